/*
 * Builds and refreshes a native banner ad along the bottom of the screen, kept as a singleton
 * created by Init. The constructor posts its setup to the UI thread: it adds an empty FrameLayout
 * to the activity, builds the ad views and close button, requests one ad and starts a Timer that
 * requests another every 30 seconds. Each loaded ad replaces nativeBannerData, and if the banner
 * is showing, renderAdUi redraws it on the UI thread by filling in the icon and texts and binding
 * the ad to the container. Show and Hide set the isShow flag and add or clear the views.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class NativeBannerHandler implements NativeADUnifiedListener {
    private static final String logTag = "rakuen.unityplugin";
    private NativeUnifiedAD nativeBanner;  //原生广告
    /**
     * Shared instance set by Init and returned by GetInstance; it is null until Init runs.
     */
    private static volatile NativeBannerHandler handler = null;
    //关闭按钮
    private ImageView mImgCloseView;
    /**
     * Built over rootLayout in initView and used by renderAdUi to fill in the icon and text views.
     */
    private AQuery mAQuery; //View-->Data
    //新闻标题
    private TextView mTextTitleView;
    //新闻描述
    private TextView mTextDescView;
    //logo
    private ImageView mImgLogoView;
    private RelativeLayout mAdInfoContainer;
    private NativeAdContainer mNativeContainer;
    /**
     * Package-private so NativeBannerEventListener can relabel it; it is the only view registered
     * as clickable when the ad is bound.
     */
    Button mBtnDownload;
    private FrameLayout rootLayout;
    /**
     * Whether the banner should be visible. Show checks it to skip repeat calls, and onADLoaded
     * checks it to decide whether a new ad is drawn.
     */
    private boolean isShow = false;
    private Activity mainActivity = null;
    //原生广告数据
    NativeUnifiedADData nativeBannerData;

    /**
     * Returns at once because all view building and ad loading is posted to the UI thread, so
     * rootLayout and nativeBanner stay null until that task runs.
     */
    public NativeBannerHandler(String nativeBannerPosID) {
        mainActivity = AppActivity.my;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full width with height from content. Bottom-centre gravity and 25dp side margins
                // place the banner along the bottom edge, inset on both sides.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //放在底部，水平居中对齐
                rootParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                //设置左边距和右边距
                rootParams.setMargins(dip2px(mainActivity, 25), 0, dip2px(mainActivity, 25), 0);
                // Created before initView, which builds AQuery over this layout.
                rootLayout = new FrameLayout(mainActivity);
                //添加到根布局
                mainActivity.addContentView(rootLayout, rootParams);
                //原生广告控件
                initView();
                //关闭按钮
                initCloseBtn();

                // Passing this handler as the listener routes onADLoaded and onNoAD here.
                nativeBanner = new NativeUnifiedAD(mainActivity, nativeBannerPosID, NativeBannerHandler.this);
                // Asks for a single ad; the result arrives in onADLoaded.
                nativeBanner.loadData(1);
                //每30秒刷新广告
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, first after 30 000 ms and then
                        // every 30 000 ms. Exceptions are caught and printed, because an uncaught
                        // one would end the Timer thread and stop the refreshes.
                        try {
                            nativeBanner.loadData(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000 * 30, 1000 * 30);
            }
        });


    }

    //显示
    public void Show() {
        // A repeat call while already shown returns without redrawing.
        if (isShow) return;
        isShow = true;
        // View changes are posted to the UI thread. If no ad has loaded yet, renderAdUi returns
        // early, and the next onADLoaded draws the banner because isShow is already true.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //展示广告UI
                renderAdUi();
            }
        });
    }

    //隐藏
    public void Hide() {
        // Removes the views on the UI thread but keeps the built views and the loaded ad, so a
        // later Show can draw them again without a new load.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //清空所有控件
                if (null != rootLayout) {
                    rootLayout.removeAllViews();
                }
            }
        });
        // Cleared on the calling thread before the posted removal runs, so a Show right after Hide
        // is not skipped.
        isShow = false;
    }

    //广告就绪回调
    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // Only the first ad in the list is used, matching the loadData(1) requests, and each
        // refresh replaces the previous data.
        nativeBannerData = adList.get(0);
        // Each new ad gets its own event listener so its status changes relabel mBtnDownload.
        nativeBannerData.setNativeAdEventListener(new NativeBannerEventListener(this));
        // The refresh comes on the Timer's thread: the drawing goes to the UI thread, as in Show.
        if (isShow) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    renderAdUi();
                }
            });
        }
    }

    //展示广告UI并绑定点击区域
    private void renderAdUi() {
        try {
            // Draws nothing until both an ad and the root layout exist, for example when Show
            // comes before the first load.
            if (nativeBannerData == null || rootLayout == null) return;
            // addView throws on a view that already has a parent, so clearing first lets the same
            // container and close button be added again after every refresh.
            rootLayout.removeAllViews();
            List<View> clickableViews = new ArrayList<View>();
            // Only the action button is passed as a clickable area.
            clickableViews.add(mBtnDownload);
            //展示title文案
            mAQuery.id(mImgLogoView).image(nativeBannerData.getIconUrl(), false, true);
            mAQuery.id(mTextTitleView).text(nativeBannerData.getTitle());
            mAQuery.id(mTextDescView).text(nativeBannerData.getDesc());
            rootLayout.addView(mNativeContainer);
            // Added after the container, so it is drawn above it.
            rootLayout.addView(mImgCloseView);
            // Binds the ad to the container with no custom layout params and the clickable list,
            // then labels the button for the ad's current state.
            nativeBannerData.bindAdToView(mainActivity, mNativeContainer, null, clickableViews);
            updateAdAction(mBtnDownload, nativeBannerData);
        } catch (Exception e) {
            // A failure while drawing is only printed, and the banner stays as far as it got.
            e.printStackTrace();
        }
    }

    //广告出错回调
    @Override
    public void onNoAD(AdError adError) {
        // A failed load only logs. Any earlier ad stays in nativeBannerData, and the timer keeps
        // requesting.
        Log.i(logTag, "原生广告错误信息:" + adError.getErrorMsg() + ";错误代码:" + adError.getErrorCode());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the last loaded ad when this object is finalized.
        if (nativeBannerData != null) {
            nativeBannerData.destroy();
        }
    }

    /**
     * Creates the instance once. Later calls, whatever ID they pass, are ignored while handler is
     * non-null.
     */
    public static void Init(String nativeBannerPosID) {
        if (handler == null) {
            synchronized (NativeBannerHandler.class) {
                handler = new NativeBannerHandler(nativeBannerPosID);
            }
        }
    }

    /**
     * Returns null until Init has run.
     */
    public static NativeBannerHandler GetInstance() {
        return handler;
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole number: at density 2.75, 25dp gives
     * 68.75 + 0.5 = 69.25, which is cast to 69.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the same rounding as dip2px but with scaledDensity, so the user's font size setting is
     * applied.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Builds the layout once and reuses it for every ad. A 48dp logo sits on the left, a 48x24dp
     * action button on the right, and the title and description between them, all inside a white
     * RelativeLayout wrapped by the ad container.
     */
    private void initView() {
        // logo icon
        mImgLogoView = new ImageView(mainActivity);
        // 图片布局
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(dip2px(mainActivity, 48), dip2px(mainActivity, 48));
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        logoParams.topMargin = dip2px(mainActivity, 2);
        logoParams.rightMargin = dip2px(mainActivity, 2);
        logoParams.leftMargin = dip2px(mainActivity, 2);
        logoParams.bottomMargin = dip2px(mainActivity, 2);
        // The fixed IDs 1000 to 1002 let the RelativeLayout rules below refer to these views, and
        // each ID is set before any rule reads it.
        mImgLogoView.setId(1000);
        mImgLogoView.setLayoutParams(logoParams);

        //下载按钮与样式
        mBtnDownload = new Button(mainActivity);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(dip2px(mainActivity, 48), dip2px(mainActivity, 24));
        // Lines the button's top edge up with the logo.
        btnParams.addRule(RelativeLayout.ALIGN_TOP, mImgLogoView.getId());
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        btnParams.leftMargin = dip2px(mainActivity, 2);
        btnParams.rightMargin = dip2px(mainActivity, 2);
        // Gives the button a semi-transparent black background (alpha 80 of 255) with opaque white
        // text.
        mBtnDownload.setBackgroundColor(Color.argb(80, 0, 0, 0));
        mBtnDownload.setTextColor(Color.argb(255, 255, 255, 255));
        mBtnDownload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBtnDownload.setPadding(1, 1, 1, 1);
        mBtnDownload.setId(1001);
        mBtnDownload.setLayoutParams(btnParams);

        mTextTitleView = new TextView(mainActivity);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_TOP, mImgLogoView.getId());
        titleParams.leftMargin = dip2px(mainActivity, 3);
        // Placing the title between the logo and the button makes a long title end with an
        // ellipsis instead of running under the button.
        titleParams.addRule(RelativeLayout.LEFT_OF, mBtnDownload.getId());
        titleParams.addRule(RelativeLayout.RIGHT_OF, mImgLogoView.getId());
        mTextTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTextTitleView.setSingleLine(true);
        mTextTitleView.setTextColor(Color.argb(240, 0, 0, 0));
        mTextTitleView.setId(1002);
        mTextTitleView.setLayoutParams(titleParams);

        //描述
        mTextDescView = new TextView(mainActivity);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = dip2px(mainActivity, 3);
        descParams.rightMargin = dip2px(mainActivity, 3);
        // Places the description below the title and aligns its bottom with the logo, with at most
        // two lines ellipsized at the end.
        descParams.addRule(RelativeLayout.ALIGN_BOTTOM, mImgLogoView.getId());
        descParams.addRule(RelativeLayout.BELOW, mTextTitleView.getId());
        descParams.addRule(RelativeLayout.LEFT_OF, mBtnDownload.getId());
        descParams.addRule(RelativeLayout.RIGHT_OF, mImgLogoView.getId());

        mTextDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextDescView.setEllipsize(TextUtils.TruncateAt.END);
        mTextDescView.setMaxLines(2);
        mTextDescView.setTextColor(Color.argb(160, 0, 0, 0));
        mTextDescView.setLayoutParams(descParams);

        mAdInfoContainer = new RelativeLayout(mainActivity);
        RelativeLayout.LayoutParams mAdContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdInfoContainer.setLayoutParams(mAdContainerParams);
        mAdInfoContainer.addView(mImgLogoView);
        mAdInfoContainer.addView(mBtnDownload);
        mAdInfoContainer.addView(mTextTitleView);
        mAdInfoContainer.addView(mTextDescView);
        mAdInfoContainer.setBackgroundColor(Color.argb(255, 255, 255, 255));

        // This container wraps the info layout and is the view passed to bindAdToView.
        mNativeContainer = new NativeAdContainer(mainActivity);
        RelativeLayout.LayoutParams nativeContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNativeContainer.setLayoutParams(nativeContainerParams);
        mNativeContainer.addView(mAdInfoContainer);

        // Needs rootLayout to be set already, which the constructor does before calling initView.
        mAQuery = new AQuery(rootLayout);
    }

    private void initCloseBtn() {
        try {
            // Built before any ad loads and added again by each renderAdUi.
            mImgCloseView = new ImageView(mainActivity);
            // Makes the close button an 8dp square.
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dip2px(mainActivity, 8), dip2px(mainActivity, 8));
            // Looks up a raw resource named close_btn by name at runtime. If none exists,
            // getIdentifier returns 0 and openRawResource throws; the catch logs it and leaves the
            // close view with no size, image or click handler.
            InputStream inputStream = mainActivity.getResources().openRawResource(mainActivity.getResources().getIdentifier("close_btn", "raw", mainActivity.getPackageName()));
            mImgCloseView.setLayoutParams(closeParams);
            //赋值图像
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            mImgCloseView.setImageBitmap(bitmap);
            mImgCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i(logTag, "广告被关闭");
                    // Clicking only hides the banner. The timer keeps loading ads, and a later
                    // Show draws it again.
                    Hide();
                }
            });
            inputStream.close();
        } catch (Exception e) {
            Log.i(logTag, "读取图片失败");
            e.printStackTrace();
        }
    }

    /**
     * Static so that NativeBannerEventListener can call it. Ads that are not app ads get the
     * browse label. App ads are labelled by status: 0 download, 1 launch, 2 update, 4 progress as
     * a percentage such as 37%, 8 install, 16 download failed, retry, and any other value browse.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData nativeADData) {
        if (!nativeADData.isAppAd()) {
            button.setText("浏览");
            return;
        }
        switch (nativeADData.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                button.setText(nativeADData.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }
}
