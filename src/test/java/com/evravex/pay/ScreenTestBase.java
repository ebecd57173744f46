package com.evravex.pay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.util.AntiShake;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Common ground of the screen tests: a fresh server replacement on the app's configured address for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void startServer() {
        // SPUtils keeps its preferences in a static field, which outlives each test's application
        SPUtils.getInstance().clear();
        // so does AntiShake its last tap, while the clock starts over
        ReflectionHelpers.setStaticField(AntiShake.class, "lastId", 0);
        PayServer.stop();
        PayServer.start(Uri.parse(App.context.getString(R.string.base_url)).getPort());
        shadowOf((Application) App.context).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        PayServer.stop();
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
            String[][] fields = {{"licenceCode", "91440300MA5F000000"}, {"legalCertNo", "440301199001010000"},
                    {"provinceId", "440000"}, {"cityId", "440300"}, {"countyId", "440304"}, {"address", "福华路1号"},
                    {"alipayAccount", phone}, {"alipayAuthenticator", "张三"}, {"email", "a@b.cn"}, {"mccId", "1"}};
            for (String[] f : fields) reg.put(f[0], f[1]);
            List<Map<String, String>> files = new ArrayList<>();
            for (String type : new String[]{"out_door_image", "cert_image"}) {
                Map<String, String> file = new HashMap<>();
                file.put("fileType", type);
                file.put("fileId", App.iApiTwo.postDoorFirstImage(MultipartBody.Part.createFormData("file", "a.png",
                        RequestBody.create(MediaType.parse("image/*"), new byte[]{1}))).blockingFirst().data.fileId);
                files.add(file);
            }
            reg.put("filelist", files);
        }
        reg.put("authCode", sms(phone, "VENDOR_REGISTER_CODE"));
        SPUtils.getInstance().put("token", App.iApiTwo.Register1(reg).blockingFirst().data.data.userToken.token);
        SPUtils.getInstance().put("username", phone);
        if (authorised) open(App.iApiTwo.f2FAuthor().blockingFirst().data);
    }

    /** Asks for an SMS code as the screens do, and reads it off the phone. */
    protected static String sms(String phone, String type) {
        GetSmsBean sms = new GetSmsBean();
        sms.setPhone(phone);
        sms.setMsgType(type);
        App.iApiTwo.getSms(sms).blockingFirst();
        return PayServer.smsCode(phone, type);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens an address of the server as a customer's or merchant's phone would (a QR's content). */
    protected static void open(String address) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().close();
    }

    /** Lets the screen take in the replies still on their way: until nothing new reaches the main looper for 100 ms. */
    protected static void settle() {
        for (int quiet = 0; quiet < 5; ) {
            LockSupport.parkNanos(20_000_000);
            quiet = shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A tap as a person makes it: on a settled screen, later than AntiShake's one second after the last one. */
    protected static void tap(View v) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Runs the main looper until the condition holds: replies come on OkHttp threads and are posted to it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }

    protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(App.context, screen) : intent).setup().get();
    }

    /** The screen the app started last, brought up as the app started it. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Class<A> screen) {
        Intent next = shadowOf((Application) App.context).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!screen.getName().equals(next.getComponent().getClassName())) fail("started " + next.getComponent());
        return launch(screen, next);
    }
}
