/*
 * Robolectric tests of the native banner: each test launches the activity through
 * AppActivityTest.start and queues native ads so the next loadData hands them out. It then reads
 * the views under the banner root to check what Show, Hide, the close image and status changes
 * draw.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerHandlerTest {

    private static ViewGroup bannerRoot() throws Exception {
        // start() clears the banner singleton first, so GetInstance below returns the handler of
        // this launch.
        ViewGroup content = AppActivityTest.start().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /** The icon, button, title and description, inside the ad's container. */
    private static ViewGroup adInfo(ViewGroup root) {
        // The root's first child is the ad container. Inside it, index 1 is the button, 2 the
        // title and 3 the description.
        return (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void showDrawsTheAdAndHideOrTheCloseImageEmptiesIt() throws Exception {
        // Queued before start so the launch's first load receives it. As an app ad at status 0,
        // its button reads the download label.
        NativeUnifiedAD.queue(new NativeUnifiedADData("http://localhost:1/icon.png", "标题", "描述", true));
        ViewGroup root = bannerRoot();
        NativeBannerHandler banner = NativeBannerHandler.GetInstance();
        banner.Show();
        // The ad container plus the close image at index 1.
        assertEquals(2, root.getChildCount());
        assertEquals("下载", ((Button) adInfo(root).getChildAt(1)).getText().toString());
        assertEquals("标题", ((TextView) adInfo(root).getChildAt(2)).getText().toString());
        assertEquals("描述", ((TextView) adInfo(root).getChildAt(3)).getText().toString());
        banner.Hide();
        assertEquals(0, root.getChildCount());

        // Nothing new is queued, so this Show redraws the ad the handler kept.
        banner.Show();
        ImageView close = (ImageView) root.getChildAt(1);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void anAdThatTheRefreshBringsIsDrawnWhenShown() throws Exception {
        ViewGroup root = bannerRoot();
        NativeBannerHandler banner = NativeBannerHandler.GetInstance();
        banner.Show();
        // Nothing was queued before start, so Show draws nothing.
        assertEquals(0, root.getChildCount());

        // The 30 s refresh loads on the Timer's thread.
        Field field = NativeBannerHandler.class.getDeclaredField("nativeBanner");
        field.setAccessible(true);
        NativeUnifiedAD nativeBanner = (NativeUnifiedAD) field.get(banner);
        NativeUnifiedAD.queue(new NativeUnifiedADData(null, "标题", "描述", false));
        // loadData runs on another thread, as the refresh timer would. join waits for its
        // listener, then idling the main looper runs what the handler posted to the UI thread.
        Thread refresh = new Thread(() -> nativeBanner.loadData(1));
        refresh.start();
        refresh.join();
        shadowOf(getMainLooper()).idle();
        // There is no second Show: the earlier one lets the ad be drawn when it arrives.
        assertEquals(2, root.getChildCount());
    }

    @Test
    public void theButtonFollowsTheAppStatus() throws Exception {
        NativeUnifiedADData ad = new NativeUnifiedADData(null, "标题", "描述", true);
        NativeUnifiedAD.queue(ad);
        ViewGroup root = bannerRoot();
        NativeBannerHandler.GetInstance().Show();
        Button button = (Button) adInfo(root).getChildAt(1);
        // setAppStatus calls the listener the handler registered on the ad. Status 4 shows
        // progress as a percentage, so 37 gives 37%.
        ad.setAppStatus(4, 37);
        assertEquals("37%", button.getText().toString());

        int[] codes = {0, 1, 2, 8, 16, 32};
        String[] words = {"下载", "启动", "更新", "安装", "下载失败，重新下载", "浏览"};
        for (int i = 0; i < codes.length; i++) {
            ad.setAppStatus(codes[i], 0);
            assertEquals(words[i], button.getText().toString());
        }
        // A non-app ad gets the browse label, the same one as status 32.
        NativeBannerHandler.updateAdAction(button, new NativeUnifiedADData(null, "标题", "描述", false));
        assertEquals("浏览", button.getText().toString());
    }
}
