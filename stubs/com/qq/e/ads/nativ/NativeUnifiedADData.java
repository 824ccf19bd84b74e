// Stand-in for the ad network's SDK (not served by any registry here): one native ad built from a
// run's own values.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Holds one native ad's fixed text, icon address and app flag, and passes status changes from
 * setAppStatus and clicks on the bound views to the event listener until destroy clears it.
 */
public class NativeUnifiedADData {
    private final String iconUrl;
    private final String title;
    private final String desc;
    private final boolean appAd;
    private int appStatus;
    private int progress;
    private NativeADEventListener listener;

    public NativeUnifiedADData(String iconUrl, String title, String desc, boolean appAd) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.desc = desc;
        this.appAd = appAd;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** The player's download moves on: reports the change to the ad's listener. */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (listener != null) {
            listener.onADStatusChanged();
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
