package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.zenbevio.gx.GxUtil;

/**
 * The app's start: creates the ad handlers and keeps them where the game's code reaches them.
 */
public class AppActivity extends Activity {
    //当前运行的Activity
    public static AppActivity my;
    //广告位ID，换成游戏自己的
    public static String GDTNative = "NATIVE_BANNER_POS_ID";
    public static String GDTIns = "INTERSTITIAL_POS_ID";
    public static String GDTReward = "REWARD_VIDEO_POS_ID";
    //插屏计数，插屏关闭时清零
    public static int InsADTimes = 0;
    //激励视频奖励标志
    public static boolean isCanReword = false;
    public static InterstitialHandler interstitialHandler;
    public static RewardVideoHandler rewardVideoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first: every handler reads it when it is built.
        my = this;
        GxUtil.init(this);
        NativeBannerHandler.Init(GDTNative);
        interstitialHandler = new InterstitialHandler();
        rewardVideoHandler = new RewardVideoHandler();
    }
}
