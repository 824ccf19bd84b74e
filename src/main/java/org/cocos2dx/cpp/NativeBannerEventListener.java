/*
 * Receives the event callbacks for one native banner ad on behalf of the NativeBannerHandler
 * passed in, and logs exposure, clicks and errors. A status change relabels that handler's action
 * button from its current ad data through updateAdAction, so the button follows download progress
 * or install state.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

class NativeBannerEventListener implements NativeADEventListener {
    final NativeBannerHandler bannerHandler;

    NativeBannerEventListener(NativeBannerHandler bannerHandler) {
        this.bannerHandler = bannerHandler;
    }
    //广告曝光回调
    @Override
    public void onADExposed() {
        Log.i("rakuen.unityplugin", "原生广告onADExposed");
    }
    //广告状态变化回调
    @Override
    public void onADStatusChanged() {
        NativeBannerHandler.updateAdAction(bannerHandler.mBtnDownload, bannerHandler.nativeBannerData);
    }

    //广告点击回调
    @Override
    public void onADClicked() {
        Log.i("rakuen.unityplugin", "原生广告被点击");
    }

    //广告错误回调
    @Override
    public void onADError(AdError error) {
        Log.i("rakuen.unityplugin", "原生广告错误信息:" + error.getErrorMsg() + ";错误代码:" + error.getErrorCode());
    }
}
