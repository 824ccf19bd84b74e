// Stand-in for the ad network's SDK (not served by any registry here): serves only the ads that a
// run or test has queued, and answers "no ad" when none is queued.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NativeUnifiedAD {
    private static final LinkedList<NativeUnifiedADData> queued = new LinkedList<>();
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    /** The network's part: an ad that the next load hands out. */
    public static synchronized void queue(NativeUnifiedADData ad) {
        queued.add(ad);
    }

    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        synchronized (NativeUnifiedAD.class) {
            while (ads.size() < count && !queued.isEmpty()) {
                ads.add(queued.removeFirst());
            }
        }
        if (ads.isEmpty()) {
            listener.onNoAD(new AdError(1, "no ad queued"));
        } else {
            listener.onADLoaded(ads);
        }
    }
}
