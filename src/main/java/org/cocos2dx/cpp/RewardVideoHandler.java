/*
 * Drives one reward video ad, built in the constructor with this handler as its listener.
 * LoadRewardVideo plays the current ad if it has not been shown and is valid or has no cache.
 * Otherwise, and on the first call, it clears adLoaded and requests a new ad. When onADLoad fires,
 * adLoaded is set and ShowRewardVideo plays the ad at once, or starts a new load if the ad was
 * already shown or has any other status. onReward sets AppActivity.isCanReword, and onADClose
 * clears both flags so the next LoadRewardVideo loads afresh.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class RewardVideoHandler implements RewardVideoADListener {
    private static final String logTag = "rakuen.unityplugin";
    /**
     * Set by the first LoadRewardVideo call and cleared on close; while it is false, a load never
     * tries to show.
     */
    private boolean loadAdCalled = false;//广告加载调用
    private boolean adLoaded = false;//广告是否加载成功
    private Activity activity = null;
    private RewardVideoAD rewardVideoAD;

    public RewardVideoHandler() {
        activity = AppActivity.my;
        //创建广告对象
        rewardVideoAD = new RewardVideoAD(activity, AppActivity.GDTReward, this);
    }

    //加载视频广告
    public void LoadRewardVideo() {
        Log.i(logTag, "尝试加载视频广告");
        if (loadAdCalled) {
            if (!rewardVideoAD.hasShown()) {
                // SHOWED and any status not listed fall through to the new load below.
                switch (rewardVideoAD.checkValidity()) {
                    case SHOWED:
                        break;
                    case VALID:
                    case NONE_CACHE:
                        Log.i(logTag, "视频广告开始播放");
                        // showAD is posted to the UI thread, and the method returns without
                        // loading.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rewardVideoAD.showAD();
                            }
                        });
                        return;
                }
            }
        } else
            loadAdCalled = true;
        //加载广告
        adLoaded = false;
        rewardVideoAD.loadAD();
    }

    //显示视频广告
    public void ShowRewardVideo() {
        Log.i(logTag, "尝试播放视频广告" + rewardVideoAD.hasShown() + "---" + rewardVideoAD.checkValidity());
        if (!rewardVideoAD.hasShown()) {
            switch (rewardVideoAD.checkValidity()) {
                case SHOWED:
                    break;
                case VALID:
                    Log.i(logTag, "视频广告开始播放");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;
                // Handled the same way as VALID; only the log text differs.
                case NONE_CACHE:
                    Log.i(logTag, "视频广告开始播放2");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAD.showAD();
                        }
                    });
                    return;
            }
        }
        //广告失效，重新加载
        LoadRewardVideo();
    }

    public boolean IsRewardVideoLoaded() {
        return adLoaded;
    }

    //视频广告显示成功回调
    @Override
    public void onADShow() {
        Log.i(logTag, "视频广告展示");
    }

    //视频广告被点击回调
    @Override
    public void onADClick() {
        Log.i(logTag, "视频广告被点击");
    }

    //视频广告被关闭回调
    @Override
    public void onADClose() {
        Log.i(logTag, "视频广告被关闭");
        //广告加载标志位复位
        loadAdCalled = false;
        //广告加载成功标志位复位
        adLoaded = false;
    }

    //视频广告展示错误回调
    @Override
    public void onError(AdError error) {
        Log.i(logTag, "视频广告展示出错" + error.getErrorMsg());
        adLoaded = false;
    }

    //广告加载成功回调，加载后立即尝试播放
    @Override
    public void onADLoad() {
        Log.i(logTag, "视频广告已加载");
        adLoaded = true;
        // Plays at once: if the status is VALID or NONE_CACHE this posts showAD, and otherwise it
        // falls back to LoadRewardVideo.
        ShowRewardVideo();
    }

    //可以展示奖励回调
    @Override
    public void onReward() {
        Log.i(logTag, "视频广告进行奖励");
        // Sets the shared flag; nothing in this class clears it.
        AppActivity.isCanReword = true;
    }

    //广告视频播放完成回调
    @Override
    public void onVideoComplete() {
        Log.i(logTag, "视频广告已完成");
    }

    @Override
    public void onVideoCached() {
        Log.i(logTag, "视频广告已缓存");
    }

    @Override
    public void onADExpose() {
        Log.i(logTag, "视频广告过期");
        // Clears adLoaded once the ad is exposed, so IsRewardVideoLoaded returns false from then
        // on.
        adLoaded = false;
    }
}
