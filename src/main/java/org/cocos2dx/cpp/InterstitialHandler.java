/*
 * Wraps one unified interstitial ad, built in the constructor from AppActivity.my and
 * AppActivity.GDTIns, and acts as that ad's listener. Load shows a valid ad or, if none is valid,
 * requests a new one. When an ad arrives, onADReceive marks it ready and shows it at once. Closing
 * the ad clears the ready flag and sets AppActivity.InsADTimes to 0, while a failed load only
 * clears the flag.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialHandler implements UnifiedInterstitialADListener {
    //日志标签
    private final String logTag = "Unity_rakuen";
    private boolean isReady = false;
    /**
     * Read once when the handler is created, so AppActivity.my must already be set by then.
     */
    private final Activity activity = AppActivity.my;
    private UnifiedInterstitialAD interstitialAD;

    public InterstitialHandler() {
        interstitialAD = new UnifiedInterstitialAD(activity, AppActivity.GDTIns, this);
    }

    public boolean IsReady() {
        return isReady;
    }

    //加载广告
    public void Load() {
        if (interstitialAD.isValid()) {
            interstitialAD.show(activity);
        } else {
            interstitialAD.loadAD();
        }
    }
    public void Show() {
        if (interstitialAD.isValid()) {
            interstitialAD.show(activity);
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADClosed() {
        isReady = false;
        Log.i(logTag, "插屏广告被关闭");
        AppActivity.InsADTimes = 0;
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADReceive() {
        isReady = true;
        Log.i(logTag, "插屏广告已接收");
        Show();
    }

    @Override
    public void onNoAD(AdError adError) {
        isReady = false;
        Log.i(logTag, "无插屏广告");
    }
}
