package com.evravex.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ModifyTheDataBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.GeRenXinXiActivity;
import com.evravex.pay.view.activity.GuanYuuOurActivity;
import com.evravex.pay.view.activity.Helper_ServiceActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.ModifyTheDataActivity;
import com.evravex.pay.view.activity.UpdatePhotoActivity;
import com.evravex.pay.view.activity.YiJianFKActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static com.evravex.pay.HomeTest.home;
import static com.evravex.pay.HomeTest.merchant;
import static com.evravex.pay.HomeTest.pickItem;
import static com.evravex.pay.HomeTest.started;
import static com.evravex.pay.HomeTest.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantDataTest extends ScreenTestBase {

    /** Takes a picture with the camera from the screen's picture menu. */
    static void photo(Activity a, int view) {
        tap(a.findViewById(view));
        pickItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent queued = shadowOf((Application) App.context).peekNextStartedActivity();
        if (queued != null && queued.getComponent() == null) shadowOf((Application) App.context).getNextStartedActivity();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
    }

    static ModifyTheDataActivity modifyScreen(ModifyTheDataActivity m) throws Exception {
        waitFor(() -> text(m, R.id.ModifyTheData_name).equals("测试商户"));
        return m;
    }

    /** Asks for the SMS code from the screen and reads it off the phone. */
    static String code(ModifyTheDataActivity m, String phone) throws Exception {
        tap(m.findViewById(R.id.ModifyTheData_btn_dx));
        waitFor(() -> PayServer.smsCode(phone, "VENDOR_INFO_MODIFY_CODE") != null);
        return PayServer.smsCode(phone, "VENDOR_INFO_MODIFY_CODE");
    }

    static void submit(ModifyTheDataActivity m, String code) {
        type(m, R.id.ModifyTheData__YZM, code);
        tap(m.findViewById(R.id.ModifyTheData_update));
    }

    @Test
    public void sentBackDataIsCompletedAndResubmittedForReview() throws Exception {
        merchant("13800000021", false, true);
        HomeActivity home = home();
        tap(home.findViewById(R.id.reconciliation_center));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("资料不全"));
        ModifyTheDataActivity m = modifyScreen(follow(ModifyTheDataActivity.class));
        type(m, R.id.ModifyTheData_forget_yanzhengm, "91440300MA5F000001");
        type(m, R.id.ModifyTheData__SF_tel, "440301199001010001");
        type(m, R.id.ModifyTheData__address_xx, "深南大道2号");
        type(m, R.id.ModifyTheData__email, "b@c.cn");
        type(m, R.id.ModifyTheData_ZFB_renzhengr, "张三");
        type(m, R.id.ModifyTheData_ZFB_number, "13800000021");
        // the MCC menu opens once the category list has come
        waitFor(() -> {
            tap(m.findViewById(R.id.ModifyTheData_LeiBie_number));
            return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pickItem(2);
        assertEquals("餐饮", text(m, R.id.ModifyTheData__LeiBiem));
        tap(m.findViewById(R.id.ModifyTheData__xuanze));
        pickItem(0);
        pickItem(0);
        pickItem(1);
        assertEquals("江苏省南京市", text(m, R.id.ModifyTheData__address));
        photo(m, R.id.ModifyTheData__im1);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        photo(m, R.id.ModifyTheData__business_license_photo1);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        submit(m, code(m, "13800000021"));
        waitStarted();

        ModifyTheDataBean.DataBean data = App.iApiTwo.ModifyTheData_Query().blockingFirst().data;
        assertEquals("b@c.cn", data.email);
        assertEquals(3, data.mccId);
        assertEquals("南京市", data.cityName);
        assertEquals(2, data.filelist.size());
        // under review for a while: the tiles open the review screen
        HomeActivity after = HomeTest.loaded(follow(HomeActivity.class));
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("1"));
        tap(after.findViewById(R.id.reconciliation_center));
        assertEquals("AuditActivity", started());
        Thread.sleep(3100);
        ((SmartRefreshLayout) after.findViewById(R.id.homepager_smart)).autoRefresh();
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("0"));
        tap(after.findViewById(R.id.reconciliation_center));
        assertEquals("ReconciliationCenterActivity", started());
    }

    @Test
    public void aWrongCodeChangesNothingAndAnEmptyRequiredFieldIsSentBack() throws Exception {
        merchant("13800000022", true, true);
        home();
        ModifyTheDataActivity m = modifyScreen(launch(ModifyTheDataActivity.class, null));
        type(m, R.id.ModifyTheData__email, "");
        String code = code(m, "13800000022");
        submit(m, "000000");
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("", started());
        assertEquals("a@b.cn", App.iApiTwo.ModifyTheData_Query().blockingFirst().data.email);

        submit(m, code);
        waitStarted();
        HomeActivity home = HomeTest.loaded(follow(HomeActivity.class));
        waitFor(() -> SPUtils.getInstance().getString("indirectStatus").equals("2"));
        tap(home.findViewById(R.id.SaoYiSao));
        assertEquals("资料不全，请补充：邮箱", ShadowToast.getTextOfLatestToast());
        assertEquals("ModifyTheDataActivity", started());
    }

    /** The "my" tab of home. */
    static HomeActivity myTab(ActivityController<HomeActivity> c) throws Exception {
        HomeActivity home = c.setup().get();
        waitFor(() -> !text(home, R.id.home_name).equals("请选择店铺"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigationBar)).getChildAt(1);
        tap(tabs.getChildAt(1));
        waitFor(() -> text(home, R.id.my_name).equals("测试商户"));
        return home;
    }

    @Test
    public void myTabShowsMerchantDetailsAndTheChosenHeadImage() throws Exception {
        merchant("13800000023", true, true);
        Map<String, Object> bind = new HashMap<>();
        sms("13800000023", "STARFF_MODIFY_REC_ACCOUNT");
        bind.put("alipayName", "张三");
        bind.put("alipayAccount", "zs@alipay.cn");
        bind.put("authCode", PayServer.smsCode("13800000023", "STARFF_MODIFY_REC_ACCOUNT"));
        App.iApiTwo.BindHongBao(bind).blockingFirst();
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = myTab(c);
        assertEquals("测试小店", text(home, R.id.my_name_bie));
        assertEquals("张三", text(home, R.id.my_name_guanli));
        assertEquals("13800000023", text(home, R.id.my_phone_guanli));
        assertEquals("广东省深圳市福田区", text(home, R.id.my_address));
        assertEquals("福华路1号", text(home, R.id.my_address_xx));
        assertEquals("91440300MA5F000000", text(home, R.id.my_number));

        tap(home.findViewById(R.id.gerenziliao_my));
        Intent next = shadowOf((Application) App.context).getNextStartedActivity();
        ActivityController<GeRenXinXiActivity> info = Robolectric.buildActivity(GeRenXinXiActivity.class, next).setup();
        GeRenXinXiActivity me = info.get();
        assertEquals("张三", text(me, R.id.my_geren_name));
        assertEquals("13800000023", text(me, R.id.my_geren_phone));
        assertEquals("管理员", text(me, R.id.my_geren_type));
        ((View) me.findViewById(R.id.mt_geren_photo).getParent()).performClick();
        UpdatePhotoActivity photo = follow(UpdatePhotoActivity.class);
        RecyclerView heads = photo.findViewById(R.id.recycler_head);
        heads.measure(0, 0);
        heads.layout(0, 0, 1000, 1000);
        heads.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_head).performClick();
        photo.submit_photo(null);
        assertTrue(photo.isFinishing());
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
        assertEquals("1.0", text(home, R.id.version_number));
        tap(home.findViewById(R.id.guanyuOur_my));
        assertEquals("Version:1.0", text(follow(GuanYuuOurActivity.class), R.id.ablout_version_id));

        tap(home.findViewById(R.id.my_help_of_the_service));
        String help = shadowOf((WebView) follow(Helper_ServiceActivity.class).findViewById(R.id.helper_web)).getLastLoadedUrl();
        assertEquals(App.context.getString(R.string.base_url) + "help.html", help);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(help).build()).execute()) {
            assertEquals(200, page.code());
        }

        tap(home.findViewById(R.id.yijianFanKui_my));
        YiJianFKActivity fk = follow(YiJianFKActivity.class);
        assertEquals("13800000024", text(fk, R.id.YJFK_phone));
        tap(fk.findViewById(R.id.xuanze_problem_type));
        pickItem(1);
        assertEquals("程序错误", text(fk, R.id.problem_type));
        type(fk, R.id.et_content, "扫码后页面卡住");
        photo(fk, R.id.yjfk_img);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(fk.findViewById(R.id.submission_yjfk));
        waitFor(fk::isFinishing);
    }

    @Test
    public void feedbackRefusesEmptyContentAndGoesWithoutAPicture() throws Exception {
        merchant("13800000025", true, true);
        home();
        YiJianFKActivity fk = launch(YiJianFKActivity.class, null);
        tap(fk.findViewById(R.id.xuanze_problem_type));
        pickItem(0);
        tap(fk.findViewById(R.id.submission_yjfk));
        assertEquals("请确认填写是否完整", ShadowToast.getTextOfLatestToast());
        assertFalse(fk.isFinishing());
        type(fk, R.id.et_content, "希望增加导出账单");
        tap(fk.findViewById(R.id.submission_yjfk));
        waitFor(fk::isFinishing);
    }
}
