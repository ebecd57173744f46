/*
 * Tests the merchant data form and the "my" tab against the live server. The form is first filled
 * from the server's data. An SMS code, read back from PayServer, must match before update saves
 * anything. After a save the stored "indirectStatus" decides where home's tiles lead. "1" leads to
 * the review screen, "2" to a toast naming the missing field plus the form, and "0" to the tile's
 * own screen. The "my" tab tests cover shown merchant details, the head image, about, help and
 * feedback, including offline failures.
 */
package com.evravex.pay;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ModifyTheDataBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.AuditActivity;
import com.evravex.pay.view.activity.GeRenXinXiActivity;
import com.evravex.pay.view.activity.GuanYuuOurActivity;
import com.evravex.pay.view.activity.Helper_ServiceActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.ModifyTheDataActivity;
import com.evravex.pay.view.activity.ReconciliationCenterActivity;
import com.evravex.pay.view.activity.UpdatePhotoActivity;
import com.evravex.pay.view.activity.YiJianFKActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantDataTest extends ScreenTestBase {

    /**
     * Returns the form only once the merchant name from the server reply shows, so the following
     * steps act on a filled form.
     */
    static ModifyTheDataActivity modifyScreen(ModifyTheDataActivity m) throws Exception {
        waitFor(() -> text(m, R.id.ModifyTheData_name).equals("测试商户"));
        return m;
    }

    /** Asks for the SMS code from the screen and reads it off the phone. */
    static String code(ModifyTheDataActivity m, String phone) throws Exception {
        tap(m, R.id.ModifyTheData_btn_dx);
        waitFor(() -> PayServer.smsCode(phone, "VENDOR_INFO_MODIFY_CODE") != null);
        return PayServer.smsCode(phone, "VENDOR_INFO_MODIFY_CODE");
    }

    static void submit(ModifyTheDataActivity m, String code) {
        // Typing the code and tapping update are the only steps that save; callers then check home
        // or the server.
        type(m, R.id.ModifyTheData__YZM, code);
        tap(m, R.id.ModifyTheData_update);
    }

    @Test
    public void sentBackDataIsCompletedAndResubmittedForReview() throws Exception {
        // The first flag false gives a merchant whose data is incomplete, so the tiles toast and
        // send the user to the form.
        merchant("13800000021", false, true);
        tap(home(), R.id.reconciliation_center);
        assertTrue(toast().startsWith("资料不全"));
        ModifyTheDataActivity m = modifyScreen(follow(ModifyTheDataActivity.class));
        type(m, R.id.ModifyTheData_forget_yanzhengm, "91440300MA5F000001", R.id.ModifyTheData__SF_tel, "440301199001010001",
                R.id.ModifyTheData__address_xx, "深南大道2号", R.id.ModifyTheData__email, "b@c.cn",
                R.id.ModifyTheData_ZFB_renzhengr, "张三", R.id.ModifyTheData_ZFB_number, "13800000021");
        choose(m.findViewById(R.id.ModifyTheData_LeiBie_number), "餐饮"); // the menu opens once the category list has come
        assertEquals("餐饮", text(m, R.id.ModifyTheData__LeiBiem));
        tap(m, R.id.ModifyTheData__xuanze);
        // The region picker takes three levels. The address field then shows only province and
        // city, as the assertion below checks.
        for (String place : new String[]{"江苏省", "南京市", "鼓楼区"}) choose(place);
        assertEquals("江苏省南京市", text(m, R.id.ModifyTheData__address));
        photo(m, R.id.ModifyTheData__im1);
        photo(m, R.id.ModifyTheData__business_license_photo1);
        // A real code lets update save and return to home, which loaded waits for.
        submit(m, code(m, "13800000021"));

        HomeActivity after = loaded(follow(HomeActivity.class));
        // The server's copy confirms the save: the picked category maps to mccId 3, and the two
        // photos become two uploaded files.
        ModifyTheDataBean.DataBean data = App.iApiTwo.ModifyTheData_Query().blockingFirst().data;
        assertEquals("b@c.cn", data.email);
        assertEquals(3, data.mccId);
        assertEquals("南京市", data.cityName);
        assertEquals(2, data.filelist.size());
        // under review for a while: the tiles open the review screen
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("1"));
        tap(after, R.id.reconciliation_center);
        follow(AuditActivity.class);
        // The server later moves the status to "0" by itself, but home only learns of it on
        // refresh, which copies it into the stored value.
        waitFor(() -> "0".equals(App.iApiTwo.getQueryMer().blockingFirst().data.indirectStatus));
        ((SmartRefreshLayout) after.findViewById(R.id.homepager_smart)).autoRefresh();
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("0"));
        tap(after, R.id.reconciliation_center);
        follow(ReconciliationCenterActivity.class);
    }

    @Test
    public void aWrongCodeChangesNothingAndAnEmptyRequiredFieldIsSentBack() throws Exception {
        merchant("13800000022", true, true);
        home();
        ModifyTheDataActivity m = modifyScreen(launch(ModifyTheDataActivity.class, null));
        // The email is emptied so the later successful save sends the data back with a missing
        // field.
        type(m, R.id.ModifyTheData__email, "");
        // The real code is requested before the wrong one is tried and reused afterwards. This
        // shows a failed try leaves the issued code usable.
        String code = code(m, "13800000022");
        submit(m, "000000");
        settle();
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals("a@b.cn", App.iApiTwo.ModifyTheData_Query().blockingFirst().data.email);

        submit(m, code);
        HomeActivity home = loaded(follow(HomeActivity.class));
        // Status "2" marks the data as sent back, and the scan tile's toast names the missing
        // email before opening the form.
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("2"));
        tap(home, R.id.SaoYiSao);
        assertEquals("资料不全，请补充：邮箱", toast());
        follow(ModifyTheDataActivity.class);
    }

    /** Neither the category list nor the data has come: update still sends what the form holds. */
    @Test
    public void updateWithoutTheCategoryListOrTheDataKeepsTheScreen() throws Exception {
        merchant("13800000026", true, true);
        // Going offline before launch means the category list and the data never arrive. Update
        // must then not finish the screen.
        offline();
        ModifyTheDataActivity m = launch(ModifyTheDataActivity.class, null);
        settle();
        tap(m, R.id.ModifyTheData_update);
        assertFalse(m.isFinishing());
    }

    /** The "my" tab of home. */
    static HomeActivity myTab(ActivityController<HomeActivity> c) throws Exception {
        HomeActivity home = loaded(c.setup().get());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigationBar)).getChildAt(1);
        tap(tabs.getChildAt(1));
        waitFor(() -> text(home, R.id.my_name).equals("测试商户"));
        return home;
    }

    @Test
    public void myTabShowsMerchantDetailsAndTheChosenHeadImage() throws Exception {
        merchant("13800000023", true, true);
        bindAccount("13800000023", "zs@alipay.cn");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = myTab(c);
        // The six shown details are joined with "|" so one assertion compares them all.
        assertEquals("测试小店|张三|13800000023|广东省深圳市福田区|福华路1号|91440300MA5F000000", text(home, R.id.my_name_bie) + "|"
                + text(home, R.id.my_name_guanli) + "|" + text(home, R.id.my_phone_guanli) + "|" + text(home, R.id.my_address) + "|"
                + text(home, R.id.my_address_xx) + "|" + text(home, R.id.my_number));

        tap(home, R.id.gerenziliao_my);
        // started returns a controller, kept so the info screen can be paused and resumed after
        // the image changes.
        ActivityController<GeRenXinXiActivity> info = started(GeRenXinXiActivity.class);
        GeRenXinXiActivity me = info.get();
        assertEquals("张三|13800000023|管理员", text(me, R.id.my_geren_name) + "|" + text(me, R.id.my_geren_phone) + "|" + text(me, R.id.my_geren_type));
        ((View) me.findViewById(R.id.mt_geren_photo).getParent()).performClick();
        UpdatePhotoActivity photo = follow(UpdatePhotoActivity.class);
        rows(photo, R.id.recycler_head).get(2).findViewById(R.id.iv_item_head).performClick();
        // submit_photo is called directly after picking the third head image, and the photo screen
        // must finish.
        photo.submit_photo(null);
        assertTrue(photo.isFinishing());
        // Resuming each screen makes it reload the head image, so both image views must now hold a
        // drawable.
        info.pause().resume();
        assertNotNull(((ImageView) me.findViewById(R.id.mt_geren_photo)).getDrawable());
        c.pause().resume();
        assertNotNull(((ImageView) home.findViewById(R.id.my_photo)).getDrawable());
        assertEquals("支付宝收款账户:zs@alipay.cn", text(home, R.id.my_zfb_phone));
    }

    @Test
    public void myTabOpensAboutHelpAndFeedback() throws Exception {
        merchant("13800000024", true, true);
        HomeActivity home = myTab(Robolectric.buildActivity(HomeActivity.class));
        // The same version string shows on the tab and, with a "Version:" prefix, on the about
        // screen.
        assertEquals("1.0", text(home, R.id.version_number));
        tap(home, R.id.guanyuOur_my);
        assertEquals("Version:1.0", text(follow(GuanYuuOurActivity.class), R.id.ablout_version_id));

        tap(home, R.id.my_help_of_the_service);
        String help = shadowOf((WebView) follow(Helper_ServiceActivity.class).findViewById(R.id.helper_web)).getLastLoadedUrl();
        assertEquals(App.context.getString(R.string.base_url) + "help.html", help);

        tap(home, R.id.yijianFanKui_my);
        YiJianFKActivity fk = follow(YiJianFKActivity.class);
        assertEquals("13800000024", text(fk, R.id.YJFK_phone));
        tap(fk, R.id.xuanze_problem_type);
        choose("程序错误");
        assertEquals("程序错误", text(fk, R.id.problem_type));
        type(fk, R.id.et_content, "扫码后页面卡住");
        offline();
        // Offline, the picture upload fails with its toast and submitting gives the network toast.
        // Back online, a fresh picture and submit close the screen.
        photo(fk, R.id.yjfk_img, "图片上传失败");
        tapForToast(fk.findViewById(R.id.submission_yjfk), "网络异常");
        online();
        photo(fk, R.id.yjfk_img);
        tap(fk, R.id.submission_yjfk);
        waitFor(fk::isFinishing);
    }

    @Test
    public void feedbackRefusesEmptyContentAndGoesWithoutAPicture() throws Exception {
        merchant("13800000025", true, true);
        home();
        YiJianFKActivity fk = launch(YiJianFKActivity.class, null);
        tap(fk, R.id.xuanze_problem_type);
        choose("功能建议");
        tap(fk, R.id.submission_yjfk);
        assertEquals("请确认填写是否完整", toast());
        assertFalse(fk.isFinishing());
        type(fk, R.id.et_content, "希望增加导出账单");
        tap(fk, R.id.submission_yjfk);
        waitFor(fk::isFinishing);
    }
}
