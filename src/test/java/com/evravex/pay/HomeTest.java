package com.evravex.pay;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.ShopBeanUser;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.AuditActivity;
import com.evravex.pay.view.activity.AuthorizationActivity;
import com.evravex.pay.view.activity.BannerActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ScreenTestBase {

    /** The screen the app started last (system intents skipped), or "" when none. */
    static String started() {
        Intent next;
        do next = shadowOf((Application) App.context).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next == null ? "" : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static void waitStarted() throws Exception {
        waitFor(() -> shadowOf((Application) App.context).peekNextStartedActivity() != null);
    }

    static void pickItem(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(getMainLooper()).idle();
    }

    /** A merchant as signUpMerchant makes it, whose admin has set a password already. */
    static void merchant(String phone, boolean complete, boolean authorised) throws Exception {
        signUpMerchant(phone, complete, authorised);
        Map<String, Object> pwd = new HashMap<>();
        pwd.put("password", "x");
        App.iApiTwo.FirstSetPwd(pwd).blockingFirst();
    }

    /** Home with the merchant's data, user data and store list arrived. */
    static HomeActivity home() throws Exception {
        return loaded(launch(HomeActivity.class, null));
    }

    static HomeActivity loaded(HomeActivity home) throws Exception {
        waitFor(() -> !SPUtils.getInstance().getString("f2fStatus").isEmpty() && !text(home, R.id.home_name).equals("请选择店铺"));
        return home;
    }

    static void pay(int fen) {
        Map<String, Object> m = new HashMap<>();
        m.put("amount", fen);
        m.put("typeCode", "ZFB");
        m.put("authCode", "1234567890123456");
        App.iApiTwo.QueryScanCollection(m).blockingFirst();
    }

    @Test
    public void homeShowsStoreSumsDealsAndBannerAndRefreshes() throws Exception {
        merchant("13800000011", true, true);
        pay(1234);
        HomeActivity home = home();
        RecyclerView deals = home.findViewById(R.id.home_recy);
        waitFor(() -> text(home, R.id.home_today_money).equals("12.34") && deals.getAdapter() != null);
        assertEquals("测试小店", text(home, R.id.home_name));
        assertEquals("昨日营业额0.00元", text(home, R.id.home_yestoday_money));
        assertEquals("12.34", text(home, R.id.home_thismonth_money));
        assertEquals("12.34", text(home, R.id.home_thisyear_money));
        assertEquals(1, deals.getAdapter().getItemCount());

        pay(100);
        ((SmartRefreshLayout) home.findViewById(R.id.homepager_smart)).autoRefresh();
        waitFor(() -> text(home, R.id.home_today_money).equals("13.34") && deals.getAdapter().getItemCount() == 2);

        ((ViewGroup) home.findViewById(R.id.home_xbanner)).getChildAt(0).performClick();
        String page = shadowOf(((android.webkit.WebView) follow(BannerActivity.class).findViewById(R.id.banner_web))).getLastLoadedUrl();
        assertTrue(page, page.startsWith(App.context.getString(R.string.base_url) + "docs/"));
    }

    @Test
    public void storeMenuSwitchesTheCurrentStoreOnTheServer() throws Exception {
        merchant("13800000012", true, true);
        ShopBeanUser shop = new ShopBeanUser();
        shop.setStoreName("二店");
        int second = App.iApiTwo.addShop(shop).blockingFirst().data.storeId;
        HomeActivity home = home();
        assertEquals("测试小店", text(home, R.id.home_name));
        tap(home.findViewById(R.id.lin1));
        pickItem(1);
        assertEquals("二店", text(home, R.id.home_name));
        waitFor(() -> App.iApiTwo.getUserMessage().blockingFirst().data.currentStoreId == second);
        assertEquals("二店", text(home(), R.id.home_name));
    }

    @Test
    public void withoutAStoreEveryTileOpensAddStore() throws Exception {
        merchant("13800000013", true, true);
        Map<String, Object> store = new HashMap<>();
        store.put("storeId", App.iApiTwo.QueryShop().blockingFirst().getData().get(0).getStoreId());
        assertEquals(0, App.iApiTwo.deleteShop(store).blockingFirst().code);
        HomeActivity home = launch(HomeActivity.class, null);
        // the user's reply asks for the store list, whose reply (without data) soon follows
        waitFor(() -> !SPUtils.getInstance().getString("userPhone").isEmpty() && !SPUtils.getInstance().getString("f2fStatus").isEmpty());
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        tap(home.findViewById(R.id.SaoYiSao));
        assertEquals("AddDianPuActivity", started());
    }

    @Test
    public void authorizationQrAuthorisesTheMerchantAndOpensTheTiles() throws Exception {
        merchant("13800000014", true, false);
        HomeActivity home = home();
        tap(home.findViewById(R.id.SaoYiSao));
        assertEquals("未授权", ShadowToast.getTextOfLatestToast());
        AuthorizationActivity auth = follow(AuthorizationActivity.class);
        ImageView qr = auth.findViewById(R.id.authorization_erweima);
        waitFor(() -> qr.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String address = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertTrue(address, address.startsWith(App.context.getString(R.string.base_url) + "f2f/"));

        // the gallery's new picture is written to this stream (Robolectric cannot close a real file descriptor on JDK 17)
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(auth.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), picture);
        tap(auth.findViewById(R.id.save_image));
        try (android.database.Cursor saved = auth.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
        assertTrue(picture.size() > 0);

        // the button counts down 30 s; before the merchant's Alipay has opened the address it only reminds
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        tap(auth.findViewById(R.id.authorization_btn));
        waitFor(() -> "请检查是否授权成功".equals(ShadowToast.getTextOfLatestToast()));
        open(address);
        tap(auth.findViewById(R.id.authorization_btn));
        waitStarted();
        AuditActivity audit = follow(AuditActivity.class);
        audit.btn(null);
        HomeActivity again = loaded(follow(HomeActivity.class));
        tap(again.findViewById(R.id.SaoYiSao));
        assertEquals("SaoYiSaoActivity", started());
    }

    @Test
    public void rolesGateStoreManagementAndTheChannelTile() throws Exception {
        merchant("13800000015", true, true);
        HomeActivity admin = home();
        tap(admin.findViewById(R.id.mendianGuanli_home));
        assertEquals("MenDianActivity", started());
        tap(admin.findViewById(R.id.shoudan_channel));
        assertEquals("ShouDanChannelActivity", started());

        AddEmployeesUser clerk = new AddEmployeesUser();
        clerk.setStoreId(String.valueOf(App.iApiTwo.QueryShop().blockingFirst().getData().get(0).getStoreId()));
        clerk.setRealName("李四");
        clerk.setUserPhone("13900000015");
        clerk.setUserRole("3");
        sms("13900000015", "APP_ADD_STORE_STARFF");
        clerk.setAuthCode(PayServer.smsCode("13900000015", "APP_ADD_STORE_STARFF"));
        assertEquals(0, App.iApiTwo.addEmploryees(clerk).blockingFirst().getCode());
        sms("13900000015", "APP_USER_LOGIN_CODE");
        Map<String, Object> login = new HashMap<>();
        login.put("phone", "13900000015");
        login.put("authCode", PayServer.smsCode("13900000015", "APP_USER_LOGIN_CODE"));
        SPUtils.getInstance().put("token", App.iApiTwo.CheckSms(login).blockingFirst().data.userToken.token);
        login.put("password", "x");
        App.iApiTwo.FirstSetPwd(login).blockingFirst();
        SPUtils.getInstance().remove("f2fStatus");
        HomeActivity home = home();
        for (int tile : new int[]{R.id.mendianGuanli_home, R.id.shoudan_channel}) {
            ShadowToast.reset();
            tap(home.findViewById(tile));
            assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
            assertEquals("", started());
        }
    }
}
