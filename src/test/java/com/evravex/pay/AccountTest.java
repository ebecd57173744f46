/*
 * Drives the account flows on the app's own screens under Robolectric: merchant registration,
 * sign-in by password and by SMS code with the saved account list, first and changed passwords,
 * reset by SMS code, sign-out, and staying put when offline. Each test uses its own phone number
 * and acts through the ScreenTestBase helpers. Results are checked on toasts, SPUtils storage,
 * AccountDao rows and direct calls through App.iApiTwo, and SMS codes are read back from
 * PayServer.
 */
package com.evravex.pay;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.AuthorizationActivity;
import com.evravex.pay.view.activity.ForgetActivity;
import com.evravex.pay.view.activity.ForgetPasswordActivity;
import com.evravex.pay.view.activity.GeRenXinXiActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.LoginActivity;
import com.evravex.pay.view.activity.MerchantsZcActivity;
import com.evravex.pay.view.activity.UpdatePwdActivity;
import com.evravex.pay.view.activity.Update_PwdActivity;
import com.evravex.pay.view.activity.accountDao.AccountDao;
import com.evravex.pay.view.util.MD5Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and account jobs through the app's own screens, against the server replacement. */
public class AccountTest extends ScreenTestBase {

    @Test
    public void merchantRegistersFromTheLoginScreen() throws Exception {
        // A phone number that no other test in this file uses, so accounts from one test don't
        // meet another's.
        String phone = "13800000021";
        tap(launch(LoginActivity.class, null).findViewById(R.id.login_register));
        MerchantsZcActivity zc = follow(MerchantsZcActivity.class);
        // The form is only touched once the screen's first load has reported success.
        waitFor(() -> "操作成功".equals(toast())); // MCC list from getMcc
        View codeDialog = zc.findViewById(R.id.dialog_yanzhengma), form = zc.findViewById(R.id.merchants_li3);
        // The code dialog must be showing over a dimmed form (alpha below 1) before any code is
        // typed.
        assertTrue(codeDialog.isShown() && form.getAlpha() < 1); // the code dialog over the dimmed form
        // A wrong code gives an error toast and leaves the dialog up. Only after "123456" does the
        // flow move on to AuthorizationActivity.
        type(zc, R.id.verify_code_view, "000000");
        assertEquals("验证码错误", toast());
        type(zc, R.id.verify_code_view, "123456");
        follow(AuthorizationActivity.class);
        // Closing the dialog must bring the form back to full opacity.
        tap(zc, R.id.dialog_cha);
        assertTrue(!codeDialog.isShown() && form.getAlpha() == 1);
        // An empty form is refused before anything is uploaded.
        tapForToast(zc.findViewById(R.id.merchants_jj), "请完善信息");
        type(zc, R.id.merchants_name, "测试商户", R.id.merchants_bie_name, "测试小店", R.id.forget_yanzhengm, "91440300MA5F000000",
                R.id.merchants_FaRen_name, "张三", R.id.merchants_fa_phone, phone, R.id.merchants_SF_tel, "440301199001010000",
                R.id.merchants_address_xx, "福华路1号", R.id.merchants_ZFB_number, phone, R.id.merchants_ZFB_renzhengr, "张三",
                R.id.merchants_QuDao_number, "A001", R.id.merchants_email, "a@b.cn");
        choose(zc.findViewById(R.id.LeiBie_number), "百货商店");
        tap(zc, R.id.check_shanghu);
        tap(zc, R.id.merchants_xuanze);
        // The region picker takes province, city and district in turn, and the screen joins them
        // into one address line.
        for (String place : new String[]{"江苏省", "南京市", "玄武区"}) choose(place);
        assertEquals("江苏省南京市玄武区", text(zc, R.id.merchants_address));
        // The checks run in a fixed order: the shop photo, then the licence photo, then the SMS
        // code. Each missing piece gives its own toast.
        tapForToast(zc.findViewById(R.id.merchants_jj), "门头户照片上传失败"); // none taken yet
        photo(zc, R.id.merchants_im);
        photo(zc, R.id.zc_business_license_photo);
        tapForToast(zc.findViewById(R.id.merchants_jj), "请先获取短信验证码");
        tapForToast(zc.findViewById(R.id.btn_dx), "短信发送成功");
        type(zc, R.id.merchants_YZM, "000000");
        tapForToast(zc.findViewById(R.id.merchants_jj), "验证码错误");
        assertFalse(zc.isFinishing());
        // The code PayServer recorded for this phone under VENDOR_REGISTER_CODE.
        type(zc, R.id.merchants_YZM, PayServer.smsCode(phone, "VENDOR_REGISTER_CODE"));
        offline();
        // A submission that gets no reply must give the network toast and dismiss its progress
        // dialog (checked next).
        tapForToast(zc.findViewById(R.id.merchants_jj), "网络异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        online();
        tap(zc, R.id.merchants_jj);
        // A successful submission closes the screen, opens Home and saves the phone as the
        // username.
        waitFor(zc::isFinishing);
        follow(HomeActivity.class);
        assertEquals(phone, SPUtils.getInstance().getString("username"));
        assertEquals("0", App.iApiTwo.getQueryMer().blockingFirst().data.indirectStatus); // complete: review passed
    }

    @Test
    public void signInByPasswordAndBySmsCodeKeepsTheAccount() throws Exception {
        String phone = "13800000031";
        // The account exists but SPUtils is cleared, so the login screen starts with no saved
        // session.
        merchant(phone, false, false);
        SPUtils.getInstance().clear();
        LoginActivity login = launch(LoginActivity.class, null);
        // With no saved accounts, the dropdown arrow is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.login_more).getVisibility());
        // A 7-digit phone fails the format check before any request is made.
        type(login, R.id.login_phone, "1380000", R.id.login_password, "abc123");
        tapForToast(login.findViewById(R.id.login_btn), "手机号不符合规范");
        type(login, R.id.login_phone, phone, R.id.login_password, "abc124");
        tapForToast(login.findViewById(R.id.login_btn), "账号或密码错误");
        type(login, R.id.login_password, "abc123");
        signIn(login);

        // A second launch finds the account saved by the first sign-in. Clicking its row in the
        // dropdown fills the phone field.
        login = launch(LoginActivity.class, null);
        tap(login, R.id.login_more);
        ListView list = accounts();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(phone, text(login, R.id.login_phone));
        tap(login, R.id.login_sms_tab);
        tapForToast(login.findViewById(R.id.login_send_sms), "短信发送成功");
        type(login, R.id.login_code, "000000");
        tapForToast(login.findViewById(R.id.login_btn), "验证码错误");
        // The code PayServer holds for this phone under APP_USER_LOGIN_CODE.
        type(login, R.id.login_code, PayServer.smsCode(phone, "APP_USER_LOGIN_CODE"));
        signIn(login);

        login = launch(LoginActivity.class, null);
        tap(login, R.id.login_more);
        // Deleting the only saved account must empty AccountDao and hide the dropdown arrow again.
        tap(accounts().getChildAt(0).findViewById(R.id.delImage));
        assertTrue(new AccountDao(login).queryAll().isEmpty());
        assertEquals(View.GONE, login.findViewById(R.id.login_more).getVisibility());
    }

    @Test
    public void firstPasswordFromHomeThenChangedPasswordSignIn() throws Exception {
        String phone = "13800000041";
        // A new merchant has no password yet, so opening Home sends it straight on to
        // UpdatePwdActivity.
        signUpMerchant(phone, true, true);
        launch(HomeActivity.class, null);
        UpdatePwdActivity first = follow(UpdatePwdActivity.class); // hasPassword "0"
        // btn_first_pwd is the second password field, typed with the same value as the first.
        type(first, R.id.first_pwd, "abc123", R.id.btn_first_pwd, "abc123");
        ViewGroup form = (ViewGroup) first.findViewById(R.id.first_pwd).getParent();
        tap(form.getChildAt(form.getChildCount() - 1)); // its confirm button (android:onClick="btn1")
        HomeActivity home = follow(HomeActivity.class);
        // Checked through the API, not the screen, so it shows what the server stored.
        assertTrue(signsIn(phone, "abc123"));

        tap(home, R.id.gerenziliao_my);
        tap(follow(GeRenXinXiActivity.class).findViewById(R.id.update_pwd));
        Update_PwdActivity change = follow(Update_PwdActivity.class);
        type(change, R.id.update_pass, "xyz789", R.id.update_pass1, "xyz789");
        tap(change, R.id.update_btn);
        waitFor(change::isFinishing);
        assertTrue(signsIn(phone, "xyz789"));
        // The old password must stop working once it is changed.
        assertFalse(signsIn(phone, "abc123"));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String phone = "13800000051";
        signUpMerchant(phone, false, false);
        SPUtils.getInstance().clear();
        ForgetActivity entry = launch(ForgetActivity.class, null);
        // The first child of the screen's root opens the reset screen. The same screen is then
        // reached again from the login link.
        tap(((ViewGroup) ((ViewGroup) entry.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)); // 找回密码
        follow(ForgetPasswordActivity.class);

        tap(launch(LoginActivity.class, null).findViewById(R.id.login_forget));
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.forget_name, phone);
        tapForToast(forget.findViewById(R.id.send_sms), "短信发送成功");
        type(forget, R.id.forget_yanzhengm, PayServer.smsCode(phone, "APP_USER_CHANGE_PWD_CODE"),
                R.id.forget_password, "new123", R.id.forget_pwd, "new124");
        tapForToast(forget.findViewById(R.id.forget_submit), "请确认密码是否一致");
        type(forget, R.id.forget_pwd, "new123");
        tapForToast(forget.findViewById(R.id.forget_submit), "密码修改成功");
        // The reset is confirmed by signing in with the new password through the API.
        assertTrue(signsIn(phone, "new123"));
    }

    /** Off the network each account screen gives its request up and stays, whatever the failure says. */
    @Test
    public void accountScreensOutlastALostConnection() throws Exception {
        String phone = "13800000071";
        // The account and session are set up before going offline, so every screen below starts
        // with a valid token.
        merchant(phone, true, true);
        offline();
        MerchantsZcActivity zc = launch(MerchantsZcActivity.class, null);
        type(zc, R.id.merchants_fa_phone, "13800000072");
        tap(zc, R.id.btn_dx);
        // The licence photo upload fails offline with its own toast.
        photo(zc, R.id.zc_business_license_photo, "营业执照照片上传失败");
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_phone, phone, R.id.login_code, "123456");
        tap(login, R.id.login_sms_tab);
        tap(login, R.id.login_send_sms);
        tap(login, R.id.login_btn);
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, null);
        type(forget, R.id.forget_name, phone, R.id.forget_yanzhengm, "123456", R.id.forget_password, "new123", R.id.forget_pwd, "new123");
        tap(forget, R.id.send_sms);
        tap(forget, R.id.forget_submit);
        HomeActivity home = launch(HomeActivity.class, null);
        settle();
        // After all pending work has run, none of the four screens may have closed.
        assertFalse(zc.isFinishing() || login.isFinishing() || forget.isFinishing() || home.isFinishing());
    }

    @Test
    public void signOutEndsTheSessionAndOpensLogin() throws Exception {
        String phone = "13800000061";
        merchant(phone, true, true);
        String token = SPUtils.getInstance().getString("token");
        HomeActivity home = launch(HomeActivity.class, null);
        tap(home, R.id.gerenziliao_my);
        tap(follow(GeRenXinXiActivity.class).findViewById(R.id.my_close_login_exit));
        follow(LoginActivity.class);
        // Sign-out clears every SPUtils entry, not just the token.
        assertTrue(SPUtils.getInstance().getAll().isEmpty());
        // The old token is put back by hand. A -1 reply shows the server no longer accepts it
        // after sign-out.
        SPUtils.getInstance().put("token", token);
        assertEquals(-1, App.iApiTwo.getUserMessage().blockingFirst().code);
    }

    // ---- helpers ----

    /** Taps the login button and checks the session the login screen keeps. */
    private static void signIn(LoginActivity login) throws Exception {
        // Read before the tap, because the screen closes on success.
        String phone = text(login, R.id.login_phone);
        tap(login, R.id.login_btn);
        waitFor(login::isFinishing);
        follow(HomeActivity.class);
        assertEquals(phone, SPUtils.getInstance().getString("username"));
        assertEquals(0, App.iApiTwo.getUserMessage().blockingFirst().code);
        // The signed-in account must be the first row in AccountDao.
        assertEquals(phone, new AccountDao(login).queryAll().get(0).getPhone());
    }

    private static ListView accounts() {
        // The saved-account dropdown is the latest popup window, and its content is the ListView.
        ListView list = (ListView) shadowOf((Application) App.context).getLatestPopupWindow().getContentView();
        // Idling the main looper lets the list lay out its rows, so getChildAt finds them.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /**
     * Tries a sign-in through the API alone and returns true only for reply code 0. The password
     * goes out as the lowercase MD5 of phone then password, e.g. of "13800000041abc123".
     */
    private static boolean signsIn(String phone, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", MD5Tools.StringMD5(phone + password));
        return App.iApiTwo.Login(body).blockingFirst().code == 0;
    }
}
