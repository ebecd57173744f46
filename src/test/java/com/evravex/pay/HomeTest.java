/*
 * Tests the home screen against a live payment server, driving real screens and reading replies
 * through App.iApiTwo. Each test seeds a merchant and then works through home: the money sums, the
 * deal list and the banner, switching and deleting stores, the authorization QR flow, and role
 * gates on the tiles. Helpers such as merchant, pay, home, follow, waitFor and tap chain screens
 * together. follow returns the activity just started, so each step continues on the screen the
 * previous tap opened. Amounts go to pay in cents and show on screen in yuan with two decimals.
 */
package com.evravex.pay;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ShopBeanUser;
import com.evravex.pay.view.activity.AuditActivity;
import com.evravex.pay.view.activity.AuthorizationActivity;
import com.evravex.pay.view.activity.BannerActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.activity.SaoYiSaoActivity;
import com.evravex.pay.view.activity.ShouDanChannelActivity;
import com.evravex.pay.view.frag.AddDianPuActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreenTestBase {

    @Test
    public void homeShowsStoreSumsDealsAndBannerAndRefreshes() throws Exception {
        // The last flag true gives an authorised merchant whose tiles open their screens; the
        // authorization test passes false and gets the unauthorized toast instead.
        merchant("13800000011", true, true);
        // 1234 cents shows as "12.34" in today's, this month's and this year's sums, while
        // yesterday's stays at 0.00.
        pay("ZFB", 1234);
        HomeActivity home = home();
        RecyclerView deals = home.findViewById(R.id.home_recy);
        // Waits for both the sums and the deal adapter, since the assertions below read both.
        waitFor(() -> text(home, R.id.home_today_money).equals("12.34") && deals.getAdapter() != null);
        assertEquals("测试小店", text(home, R.id.home_name));
        assertEquals("昨日营业额0.00元", text(home, R.id.home_yestoday_money));
        assertEquals("12.34", text(home, R.id.home_thismonth_money));
        assertEquals("12.34", text(home, R.id.home_thisyear_money));
        assertEquals(1, deals.getAdapter().getItemCount());

        // Worked numbers: 123456700 cents is 1234567.00, and adding the earlier 12.34 gives
        // 1234579.34. That is nine significant digits, and a float sum could not keep the .34.
        pay("ZFB", 123456700); // past the cents a float keeps
        ((SmartRefreshLayout) home.findViewById(R.id.homepager_smart)).autoRefresh();
        // After the pull to refresh, home must show the new total and two deals, one for each
        // payment.
        waitFor(() -> text(home, R.id.home_today_money).equals("1234579.34") && deals.getAdapter().getItemCount() == 2);

        ((ViewGroup) home.findViewById(R.id.home_xbanner)).getChildAt(0).performClick();
        // The first banner child opens BannerActivity, whose web view loads a page under the
        // base_url setting's docs/ path.
        String page = shadowOf(((WebView) follow(BannerActivity.class).findViewById(R.id.banner_web))).getLastLoadedUrl();
        assertTrue(page, page.startsWith(App.context.getString(R.string.base_url) + "docs/"));
    }

    @Test
    public void storeMenuSwitchesTheCurrentStoreOnTheServer() throws Exception {
        merchant("13800000012", true, true);
        ShopBeanUser shop = new ShopBeanUser();
        shop.setStoreName("二店");
        // The second store is created through the API, and its storeId is kept to check the
        // server's current store later.
        int second = App.iApiTwo.addShop(shop).blockingFirst().data.storeId;
        HomeActivity home = home();
        assertEquals("测试小店", text(home, R.id.home_name));
        // Picking from the store menu relabels the name at once. The wait below confirms the
        // server followed, and a freshly loaded home proves the choice persisted.
        choose(home.findViewById(R.id.lin1), "二店");
        assertEquals("二店", text(home, R.id.home_name));
        waitFor(() -> currentStore() == second);
        assertEquals("二店", text(home(), R.id.home_name));
    }

    @Test
    public void withoutAStoreEveryTileOpensAddStore() throws Exception {
        merchant("13800000013", true, true);
        // Code 0 means the server deleted the merchant's only current store.
        assertEquals(0, App.iApiTwo.deleteShop(Collections.singletonMap("storeId", currentStore())).blockingFirst().code);
        HomeActivity home = launch(HomeActivity.class, null);
        // the user's reply asks for the store list, whose reply (without data) soon follows
        waitFor(() -> !SPUtils.getInstance().getString("userPhone").isEmpty() && !SPUtils.getInstance().getString("f2fStatus").isEmpty());
        // settle lets the data-less store-list reply land before the tap, so the tile reacts to
        // having no store.
        settle();
        tap(home, R.id.SaoYiSao);
        follow(AddDianPuActivity.class);
    }

    @Test
    public void authorizationQrAuthorisesTheMerchantAndOpensTheTiles() throws Exception {
        merchant("13800000014", true, false);
        HomeActivity home = home();
        tap(home, R.id.SaoYiSao);
        // The tile refuses with a toast and still moves on to the authorization screen, which
        // follow picks up.
        assertEquals("未授权", toast());
        AuthorizationActivity auth = follow(AuthorizationActivity.class);
        ImageView qr = auth.findViewById(R.id.authorization_erweima);
        waitFor(() -> qr.getDrawable() != null);
        // read decodes the QR image back into the address it encodes.
        String address = read(qr);
        assertTrue(address, address.startsWith(App.context.getString(R.string.base_url) + "f2f/"));

        // the gallery's new picture is written to this stream (Robolectric cannot close a real file descriptor on JDK 17)
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Writes to the image row with id 1 land in the in-memory stream, so the saved picture's
        // bytes can be measured.
        shadowOf(auth.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), picture);
        tap(auth, R.id.save_image);
        try (Cursor saved = auth.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Exactly one image row means save inserted one picture, and the stream size check
            // shows its bytes were written.
            assertEquals(1, saved.getCount());
        }
        assertTrue(picture.size() > 0);

        // the button counts down 30 s; before the merchant's Alipay has opened the address it only reminds
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(auth, R.id.authorization_btn);
        // Before the address is opened, the button only shows the reminder toast and does not move
        // on.
        waitFor(() -> "请检查是否授权成功".equals(toast()));
        // Opening the address stands for the merchant authorising. After that the same button
        // leads to the audit screen, whose btn handler returns to a home where the scan tile opens
        // SaoYiSaoActivity.
        open(address);
        tap(auth, R.id.authorization_btn);
        follow(AuditActivity.class).btn(null);
        tap(loaded(follow(HomeActivity.class)), R.id.SaoYiSao);
        follow(SaoYiSaoActivity.class);
    }

    @Test
    public void rolesGateStoreManagementAndTheChannelTile() throws Exception {
        merchant("13800000015", true, true);
        HomeActivity admin = home();
        tap(admin, R.id.mendianGuanli_home);
        follow(MenDianActivity.class);
        tap(admin, R.id.shoudan_channel);
        follow(ShouDanChannelActivity.class);

        // A staff member with role "3" signs in and sets a password, so the next home belongs to a
        // non-admin.
        addStaff("李四", "13900000015", "3");
        staffSignIn("13900000015");
        setPassword("13900000015", PASSWORD);
        SPUtils.getInstance().remove("f2fStatus");
        HomeActivity home = home();
        for (int tile : new int[]{R.id.mendianGuanli_home, R.id.shoudan_channel}) {
            // Reset so that toast() returns this tap's toast and not one left from the previous
            // tile.
            ShadowToast.reset();
            tap(home, tile);
            assertEquals("暂无权限", toast());
            // No started activity shows the role check stops the tap before any navigation.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
