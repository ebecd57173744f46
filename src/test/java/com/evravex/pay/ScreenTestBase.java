package com.evravex.pay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.IApiTwo;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.CheckBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.QueryHongBaoBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.MD5Tools;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Common ground of the screen tests: a fresh server replacement on the app's configured address for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /** The password merchant() sets. */
    static final String PASSWORD = "abc123";
    /** Customers of pay(), numbered per test: a bill row shows the last 4 digits of the code. */
    private static int customer;
    /** What reached RxJava's global error handler (an error thrown where nothing takes it). */
    private static final List<Throwable> crashes = new ArrayList<>();
    /** The app's own API client while offline() stands in for it. */
    private static IApiTwo network;

    /**
     * Runs before each test: leftover preferences, a stale tap time, a running server or handlers
     * from an earlier test would leak into this one.
     */
    @Before
    public void startServer() {
        // SPUtils keeps its preferences in a static field, which outlives each test's application
        SPUtils.getInstance().clear();
        // so does AntiShake its last tap, while the clock starts over
        ReflectionHelpers.setStaticField(AntiShake.class, "lastId", 0);
        customer = 0;
        // Stopped first so start() never meets a server still holding the port.
        PayServer.stop();
        // The port is taken from base_url, so the app's own client reaches this server without any
        // change.
        PayServer.start(Uri.parse(App.context.getString(R.string.base_url)).getPort());
        // Granted up front so photo() reaches the camera intent and not a permission prompt.
        shadowOf((Application) App.context).grantPermissions(Manifest.permission.CAMERA);
        crashes.clear();
        // Errors nothing took are gathered here instead of going to RxJava's default handler;
        // stopServer() fails the test on any.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void stopServer() {
        // Server and handler are torn down before the assertion, so a failing check still leaves
        // the next test a clean start.
        PayServer.stop();
        RxJavaPlugins.reset();
        assertTrue("on a phone these end the app: " + crashes, crashes.isEmpty());
    }

    /**
     * Signs a merchant up through App.iApiTwo as the registration screen would, and stores its session as the login
     * screen does. complete: every field and both photos, so review passes; authorised: the merchant's Alipay has
     * opened the face-to-face authorization address.
     */
    protected static void signUpMerchant(String phone, boolean complete, boolean authorised) throws Exception {
        Map<String, Object> reg = new HashMap<>();
        reg.put("legalPersonPhone", phone);
        reg.put("legalPersonName", "张三");
        reg.put("vendorName", "测试商户");
        reg.put("aliasName", "测试小店");
        reg.put("vendorType", 1);
        if (complete) {
            // Fixed values the review accepts; the Alipay account is the merchant's own phone.
            String[][] fields = {{"licenceCode", "91440300MA5F000000"}, {"legalCertNo", "440301199001010000"},
                    {"provinceId", "440000"}, {"cityId", "440300"}, {"countyId", "440304"}, {"address", "福华路1号"},
                    {"alipayAccount", phone}, {"alipayAuthenticator", "张三"}, {"email", "a@b.cn"}, {"mccId", "1"}};
            for (String[] f : fields) reg.put(f[0], f[1]);
            List<Map<String, String>> files = new ArrayList<>();
            for (String type : new String[]{"out_door_image", "cert_image"}) {
                Map<String, String> file = new HashMap<>();
                file.put("fileType", type);
                // Each photo is uploaded first; only the fileId the upload returns goes into
                // filelist.
                file.put("fileId", App.iApiTwo.postDoorFirstImage(MultipartBody.Part.createFormData("file", "a.png",
                        RequestBody.create(MediaType.parse("image/*"), new byte[]{1}))).blockingFirst().data.fileId);
                files.add(file);
            }
            reg.put("filelist", files);
        }
        // The code is asked for right before registering, as the screen does.
        reg.put("authCode", sms(phone, "VENDOR_REGISTER_CODE"));
        SPUtils.getInstance().put("token", App.iApiTwo.Register1(reg).blockingFirst().data.data.userToken.token);
        SPUtils.getInstance().put("username", phone);
        // The address f2FAuthor returns is opened as the merchant's Alipay would open it, which
        // marks the merchant authorised.
        if (authorised) open(App.iApiTwo.f2FAuthor().blockingFirst().data);
    }

    /** A merchant as signUpMerchant makes it, whose admin has set PASSWORD already (so home asks for none). */
    protected static void merchant(String phone, boolean complete, boolean authorised) throws Exception {
        signUpMerchant(phone, complete, authorised);
        setPassword(phone, PASSWORD);
    }

    /** Sets the signed-in user's password as the password screen sends it. */
    protected static void setPassword(String phone, String password) {
        // The password is sent as MD5 of phone followed by password, e.g. "13800000711abc123",
        // never in plain form.
        assertEquals(0, App.iApiTwo.FirstSetPwd(Collections.singletonMap("password", MD5Tools.StringMD5(phone + password))).blockingFirst().code);
    }

    /** Asks for an SMS code as the screens do, and reads it off the phone. */
    protected static String sms(String phone, String type) {
        GetSmsBean sms = new GetSmsBean();
        sms.setPhone(phone);
        sms.setMsgType(type);
        App.iApiTwo.getSms(sms).blockingFirst();
        // The code is read from the server's record, since the reply to getSms does not carry it.
        return PayServer.smsCode(phone, type);
    }

    /** Signs a member in with an SMS code as the login screen does, and keeps the session. */
    protected static void staffSignIn(String phone) {
        Map<String, Object> login = new HashMap<>();
        login.put("phone", phone);
        login.put("authCode", sms(phone, "APP_USER_LOGIN_CODE"));
        CheckBean reply = App.iApiTwo.CheckSms(login).blockingFirst();
        assertEquals(0, reply.code);
        SPUtils.getInstance().put("token", reply.data.userToken.token);
    }

    /**
     * The store the signed-in user has chosen, as the server reports it.
     */
    protected static int currentStore() {
        return App.iApiTwo.getUserMessage().blockingFirst().data.currentStoreId;
    }

    /** Adds a member to the current store through the API, as the add-staff screen does. */
    protected static void addStaff(String name, String phone, String role) {
        AddEmployeesUser u = new AddEmployeesUser();
        u.setAuthCode(sms(phone, "APP_ADD_STORE_STARFF"));
        u.setRealName(name);
        u.setUserPhone(phone);
        u.setUserRole(role);
        u.setStoreId(String.valueOf(currentStore()));
        assertEquals(0, App.iApiTwo.addEmploryees(u).blockingFirst().getCode());
    }

    /** Binds the signed-in user's red-packet payout account, as the binding screen does. */
    protected static void bindAccount(String phone, String account) {
        Map<String, Object> m = new HashMap<>();
        m.put("alipayName", "张三");
        m.put("alipayAccount", account);
        m.put("authCode", sms(phone, "STARFF_MODIFY_REC_ACCOUNT"));
        assertEquals(0, App.iApiTwo.BindHongBao(m).blockingFirst().code);
    }

    /**
     * Charges a new customer's code as the scan screen does (typeCode ZFB, WX or HB: 3 instalments of a phone) and
     * returns the order. The server sums and filters orders by its clock's day and month, which the screens read within
     * seconds: a payment is made clear of midnight.
     */
    protected static long pay(String typeCode, int fen) throws Exception {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.SECOND, 30);
        // At 23:59:45, 30 seconds on is the next date, so the payment waits until after midnight
        // and stays on the day the screens read.
        if (soon.get(Calendar.DATE) != Calendar.getInstance().get(Calendar.DATE)) Thread.sleep(30_000);
        Map<String, Object> m = new HashMap<>();
        m.put("typeCode", typeCode);
        m.put("amount", fen);
        // Prefix "13" for WX and "28" for ZFB and HB, eleven zeros, then the customer number
        // padded to 4 digits: the third WX customer ends in 0003.
        m.put("authCode", String.format("%s00000000000%04d", typeCode.equals("WX") ? "13" : "28", ++customer));
        if (typeCode.equals("HB")) {
            m.put("activeType", "1");
            m.put("goodsName", "手机");
            m.put("IMEI_MEID", "860000000000001");
            // fqNum 3 is the 3 instalments of the phone.
            m.put("extendParams", Collections.singletonMap("fqNum", 3));
        }
        return App.iApiTwo.QueryScanCollection(m).blockingFirst().data.orderId;
    }

    /** The signed-in user's red packets of a status ("0" unclaimed, "1" claimed, "2" returned), first page of 100. */
    protected static QueryHongBaoBean packets(String status) {
        // Only the first 100 packets come back; a test with more would miss the rest.
        return App.iApiTwo.QueryHB(status, 1, 100).blockingFirst();
    }

    protected static void claim(QueryHongBaoBean.RowsBean row) {
        App.iApiTwo.ToReceiveRedEnvelope(Collections.singletonMap("activityLogId", row.activityLogId)).blockingFirst();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types each text into the view before it: type(a, id1, text1, id2, text2, ...). */
    protected static void type(Activity a, Object... idsAndTexts) {
        // Arguments go in id/text pairs: an odd count throws ArrayIndexOutOfBoundsException, and a
        // non-Integer id throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** Every text the screen shows, each followed by '|'. */
    protected static String shown(Activity a) {
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are collected as well.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The view showing this label. */
    protected static View button(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The first view found is taken; when none shows the label, this throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    /** The rows a list shows, laid out in full. */
    protected static List<View> rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Laid out 100000 px tall so the RecyclerView binds every row, not just those that fit one
        // screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    /** The QR content an ImageView shows, read as a phone's camera would. */
    protected static String read(ImageView v) throws Exception {
        // Only a BitmapDrawable is read; any other drawable throws ClassCastException.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Throws NotFoundException when no code can be read from the pixels.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Opens an address of the server as a customer's or merchant's phone would (a QR's content). */
    protected static void open(String address) throws Exception {
        // The reply is closed unread: only the visit counts, and closing frees the connection.
        new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().close();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the screen take in the replies still on their way: until nothing new reaches the main looper for 100 ms. */
    protected static void settle() {
        // Five quiet 20 ms rounds in a row make 100 ms; any busy round starts the count over.
        for (int quiet = 0; quiet < 5; ) {
            // Real time passes so OkHttp threads can post their replies; idleFor below only moves
            // the looper's clock.
            LockSupport.parkNanos(20_000_000);
            quiet = shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A tap as a person makes it: on a settled screen, later than AntiShake's one second after the last one. */
    protected static void tap(View v) {
        // 1100 ms of looper time puts the tap past AntiShake's one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        v.performClick();
        // Runs what the click posted before the caller checks the screen.
        shadowOf(getMainLooper()).idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Taps a row of a list once the replies that may replace its rows are in. */
    protected static void tapRow(Activity a, int list, int row) {
        settle();
        tap(rows(a, list).get(row));
    }

    /** Taps the part of a title bar: 0 left, 2 right. */
    protected static void tapTitle(Activity a, int bar, int part) {
        tap(((ViewGroup) a.findViewById(bar)).getChildAt(part));
    }

    /** Taps and waits for the new toast the tap brings. */
    protected static void tapForToast(View v, String text) throws Exception {
        int shown = ShadowToast.shownToastCount();
        tap(v);
        // The toast count is checked as well as the text, since the latest toast may already show
        // the same text from before.
        waitFor(() -> ShadowToast.shownToastCount() > shown && text.equals(toast()));
    }

    /** Picks an item of the list dialog on top. */
    protected static void choose(String item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The item's text is the failure message when the dialog does not offer it.
        int i = Arrays.asList(shadowOf(d).getItems()).indexOf(item);
        assertTrue(item, i >= 0);
        shadowOf(d).clickOnItem(i);
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the view (again, while its list is still on its way) until its list dialog offers the item, and picks it. */
    protected static void choose(View opener, String item) throws Exception {
        // Each round taps again: the dialog may have opened before its list arrived.
        waitFor(() -> {
            tap(opener);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && Arrays.asList(shadowOf(d).getItems()).contains(item);
        });
        choose(item);
    }

    /** Confirms the dialog on top. */
    protected static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Takes a picture for the view with the camera of its picture menu, and waits until it is uploaded. */
    protected static void photo(Activity a, int view) throws Exception {
        photo(a, view, "上传成功");
    }

    /** Takes a picture for the view as photo() does, and waits for the toast its upload ends with. */
    protected static void photo(Activity a, int view, String text) throws Exception {
        tap(a, view);
        // Counted before picking the camera, so any toast from the upload counts as new.
        int shown = ShadowToast.shownToastCount();
        choose("使用相机拍摄");
        // The next activity started for a result is the camera; it answers with an 8x8 bitmap
        // under "data", as a camera thumbnail comes back.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor(() -> ShadowToast.shownToastCount() > shown && text.equals(toast()));
    }

    /**
     * Cuts the named calls of App.iApiTwo (every call when none is named) off the network until online(): they fail as
     * a lost connection may, with an exception that carries no message.
     */
    protected static void offline(String... calls) {
        network = App.iApiTwo;
        List<String> cut = Arrays.asList(calls);
        App.iApiTwo = (IApiTwo) Proxy.newProxyInstance(IApiTwo.class.getClassLoader(), new Class<?>[]{IApiTwo.class},
                (proxy, call, args) -> cut.isEmpty() || cut.contains(call.getName()) ? Observable.error(new ConnectException()) : call.invoke(network, args));
    }

    protected static void online() {
        App.iApiTwo = network;
    }

    /** Runs the main looper until the condition holds: replies come on OkHttp threads and are posted to it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }

    protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        // With no intent given, the screen starts from a plain one; setup() brings it up to
        // resumed.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(App.context, screen) : intent).setup().get();
    }

    /**
     * Waits until the app has started the screen (replies come late), passing over any other it started meanwhile (e.g.
     * home's password screen once per user reply, the camera), and brings it up as the app started it.
     */
    protected static <A extends Activity> ActivityController<A> started(Class<A> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Every started activity is taken off the queue, so the ones passed over here are gone
            // for later calls; intents without a component, such as the camera's, never match.
            while ((next[0] = shadowOf((Application) App.context).getNextStartedActivity()) != null)
                if (next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName())) return true;
            return false;
        });
        // Built from the app's own intent, so the extras it passed arrive.
        return Robolectric.buildActivity(screen, next[0]).setup();
    }

    /** The screen the app starts, brought up as started() brings it. */
    protected static <A extends Activity> A follow(Class<A> screen) throws Exception {
        return started(screen).get();
    }

    /** Home with the merchant's data, the user's data and the store list arrived. */
    protected static HomeActivity home() throws Exception {
        return loaded(launch(HomeActivity.class, null));
    }

    protected static HomeActivity loaded(HomeActivity home) throws Exception {
        // f2fStatus is stored once the merchant's data is in; home_name leaves its placeholder
        // once the store list is in.
        waitFor(() -> !SPUtils.getInstance().getString("f2fStatus").isEmpty() && !text(home, R.id.home_name).equals("请选择店铺"));
        return home;
    }

    /** An admin merchant (review passed, authorised) in store management, opened as home opens it. */
    protected static ActivityController<MenDianActivity> storeManagement(String phone) throws Exception {
        signUpMerchant(phone, true, true);
        // Extras as home passes them: no shop name, the current store's id.
        Intent home = new Intent(App.context, MenDianActivity.class).putExtra("shop_name", (String) null).putExtra("storeId", currentStore());
        ActivityController<MenDianActivity> c = Robolectric.buildActivity(MenDianActivity.class, home).setup();
        // The list counts as loaded once it shows at least one store.
        waitFor(() -> rows(c.get(), R.id.query_recy).size() > 0);
        return c;
    }
}
