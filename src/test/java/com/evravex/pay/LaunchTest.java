/*
 * Tests the launch screen's privacy popup and the routing that follows it. The first run shows a
 * popup whose two links open policy pages built from the base_url setting. Declining finishes the
 * screen, and accepting writes the "kat_login" flag and then moves to login. Once the flag is set,
 * later launches skip the popup. They go to login, or to home once a merchant has signed up.
 */
package com.evravex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.view.activity.Guide_PageActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.LoginActivity;
import com.evravex.pay.view.activity.YinSiXYActivity;
import com.evravex.pay.view.activity.ZhengCeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends ScreenTestBase {

    /** The first run's privacy popup: both policy links open their pages on the server, declining closes the app. */
    @Test
    public void firstRunPopupLinksOpenPagesAndDeclineCloses() throws Exception {
        // Kept as a controller so pause/resume can bring the popup back after each policy page.
        ActivityController<Guide_PageActivity> guide = Robolectric.buildActivity(Guide_PageActivity.class).setup();
        popup().findViewById(R.id.popu_btn2).performClick();
        assertPage(follow(YinSiXYActivity.class).findViewById(R.id.yinsi_web), "docs/UserAgreement.html");
        guide.pause().resume(); // back from the page: the popup again
        popup().findViewById(R.id.popu_btn3).performClick();
        assertPage(follow(ZhengCeActivity.class).findViewById(R.id.zhengce_web), "docs/PrivacyAgreement.html");
        guide.pause().resume();
        popup().findViewById(R.id.popu_btn).performClick();
        assertTrue(guide.get().isFinishing());
        // Declining leaves the accept flag unwritten, so the next launch shows the popup again.
        assertEquals("", SPUtils.getInstance().getString("kat_login"));
    }

    /** Accepting stores the flag and goes on to login; later runs skip the popup: login, or home when signed in. */
    @Test
    public void acceptGoesToLoginAndLaterRunsGoToLoginOrHome() throws Exception {
        launch(Guide_PageActivity.class, null);
        popup().findViewById(R.id.popu_btn1).performClick();
        // Accepting writes "kt". The one second of idle main-looper time lets the delayed jump to
        // login run.
        assertEquals("kt", SPUtils.getInstance().getString("kat_login"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(LoginActivity.class);

        laterRun(LoginActivity.class);
        signUpMerchant("13800000011", false, false);
        laterRun(HomeActivity.class);
    }

    /**
     * Runs the launch screen with the flag already set and expects no new popup, then the given
     * screen.
     */
    private static void laterRun(Class<? extends Activity> next) throws Exception {
        // The latest dialog is captured before launching, so assertSame proves the launch created
        // no dialog of its own.
        Dialog before = ShadowDialog.getLatestDialog();
        launch(Guide_PageActivity.class, null);
        assertSame("no popup", before, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(next);
    }

    /**
     * Returns the most recent dialog, failing if it is not showing, so every button click targets
     * a visible popup.
     */
    private static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The page view loads the page from the address of the app's setting. */
    private static void assertPage(WebView web, String page) {
        assertEquals(App.context.getString(R.string.base_url) + page, shadowOf(web).getLastLoadedUrl());
    }
}
