/*
 * Robolectric tests that start AppActivity and drive its ad handlers through the ad SDK classes.
 * Those classes keep static counters that decide whether the next load gets an ad. Each test
 * queues an ad, triggers a load or show, then closes what is on screen with the class's static
 * closeShown.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zenbevio.gx.GxUtil;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Starts the app as Android does; the banner's singleton from an earlier test is dropped first. */
    static AppActivity start() throws Exception {
        // The field is static, so set with a null target clears it before the onCreate that
        // follows.
        Field handler = NativeBannerHandler.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(null, null);
        // setup() runs the lifecycle through resume, so onCreate has built every handler before
        // the activity is returned.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void startPutsTheBannerRootAtTheBottom() throws Exception {
        AppActivity activity = start();
        assertSame(activity, AppActivity.my);
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
    }

    @Test
    public void interstitialIsShownAtOnceAndClosingResetsTheCounter() throws Exception {
        start();
        InterstitialHandler interstitial = AppActivity.interstitialHandler;
        interstitial.Load();
        // With nothing queued, the SDK class calls onNoAD, so no ad is ready.
        assertFalse(interstitial.IsReady());

        UnifiedInterstitialAD.queueAd();
        AppActivity.InsADTimes = 3;
        interstitial.Load();
        assertTrue(interstitial.IsReady());
        UnifiedInterstitialAD.closeShown();
        // closeShown reaches onADClosed only for an ad that show() put on screen, so a zero here
        // proves the ready ad was shown and the count was cleared.
        assertEquals(0, AppActivity.InsADTimes);
        // isValid turns false once the ad has been shown.
        assertFalse(interstitial.IsReady());
    }

    @Test
    public void rewardVideoPlaysRewardsAndLoadsAgain() throws Exception {
        start();
        RewardVideoHandler reward = AppActivity.rewardVideoHandler;
        AppActivity.isCanReword = false;
        RewardVideoAD.queueAd();
        reward.LoadRewardVideo();
        // Only showAD fires onReward, so the flag proves the load went straight on to playing.
        assertTrue(AppActivity.isCanReword);
        RewardVideoAD.closeShown();
        assertFalse(reward.IsRewardVideoLoaded());

        AppActivity.isCanReword = false;
        RewardVideoAD.queueAd();
        // Show with no video loaded still ends in a reward once a video is queued.
        reward.ShowRewardVideo();
        assertTrue(AppActivity.isCanReword);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitEndsTheProcessWithStatusZero() throws Exception {
        start();
        int[] status = {-1};
        // checkExit throws so that System.exit cannot end the test JVM, and the empty
        // checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            GxUtil.exit(AppActivity.my);
        } catch (SecurityException trapped) {
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        // Stays -1 unless exit was attempted.
        assertEquals(0, status[0]);
    }
}
