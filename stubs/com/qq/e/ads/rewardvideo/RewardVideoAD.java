// Stand-in for the ad network's SDK (not served by any registry here): serves only the videos that
// a run or test has queued, and answers with an error when none is queued.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class RewardVideoAD {
    private static int queued = 0;
    private static RewardVideoAD onScreen;
    private final RewardVideoADListener listener;
    private boolean loaded = false;
    private boolean shown = false;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** The network's part: one video that the next load takes. */
    public static synchronized void queueAd() {
        queued++;
    }

    /** The player's part: closes the video on screen. */
    public static void closeShown() {
        RewardVideoAD ad = onScreen;
        onScreen = null;
        if (ad != null) {
            ad.listener.onADClose();
        }
    }

    private static synchronized boolean take() {
        if (queued == 0) return false;
        queued--;
        return true;
    }

    public void loadAD() {
        if (take()) {
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        } else {
            listener.onError(new AdError(1, "no ad queued"));
        }
    }

    public VideoAdValidity checkValidity() {
        if (shown) return VideoAdValidity.SHOWED;
        return loaded ? VideoAdValidity.VALID : VideoAdValidity.OVERDUE;
    }

    public boolean hasShown() {
        return shown;
    }

    /** Plays the video through to its reward. */
    public void showAD() {
        shown = true;
        onScreen = this;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
    }
}
