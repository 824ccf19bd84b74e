// Stand-in for the ad network's SDK (not served by any registry here): serves only the ads that a
// run or test has queued, and answers "no ad" when none is queued.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static int queued = 0;
    private static UnifiedInterstitialAD onScreen;
    private final UnifiedInterstitialADListener listener;
    private boolean received = false;
    private boolean shown = false;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** The network's part: one ad that the next load receives. */
    public static synchronized void queueAd() {
        queued++;
    }

    /** The player's part: closes the ad on screen. */
    public static void closeShown() {
        UnifiedInterstitialAD ad = onScreen;
        onScreen = null;
        if (ad != null) {
            ad.listener.onADClosed();
        }
    }

    private static synchronized boolean take() {
        if (queued == 0) return false;
        queued--;
        return true;
    }

    public void loadAD() {
        if (take()) {
            received = true;
            shown = false;
            listener.onADReceive();
        } else {
            listener.onNoAD(new AdError(1, "no ad queued"));
        }
    }

    public boolean isValid() {
        return received && !shown;
    }

    public void show(Activity activity) {
        shown = true;
        onScreen = this;
        listener.onADOpened();
        listener.onADExposure();
    }
}
