package com.evravex.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.QueryHongBaoBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.FenRunActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.HongBaoActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.activity.MenDianSheZhiActivity;
import com.evravex.pay.view.activity.The_bindingZFBActivity;
import com.evravex.pay.view.frag.hongbao.WeiToReceiveFramgnet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets (issue 10): the list from home, claiming, the payout account and the staff share. */
public class RedPacketTest extends ScreenTestBase {

    private static final String PHONE = "13900000010";
    private ActivityController<HomeActivity> home;

    /** A paid Huabei order of amount fen, sent through App.iApiTwo as the Huabei capture screen sends it. */
    private static long huabeiOrder(int amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("typeCode", "HB");
        map.put("activeType", "2");
        map.put("amount", String.valueOf(amount));
        map.put("limit", String.valueOf(amount));
        map.put("authCode", "286612345678901234");
        map.put("extendParams", Collections.singletonMap("fqNum", "3"));
        return App.iApiTwo.QueryScanCollection(map).blockingFirst().data.orderId;
    }

    private static void bindAccount(String account) {
        GetSmsBean sms = new GetSmsBean();
        sms.setPhone(PHONE);
        sms.setMsgType("STARFF_MODIFY_REC_ACCOUNT");
        App.iApiTwo.getSms(sms).blockingFirst();
        Map<String, Object> map = new HashMap<>();
        map.put("alipayName", "张三");
        map.put("alipayAccount", account);
        map.put("authCode", PayServer.smsCode(PHONE, "STARFF_MODIFY_REC_ACCOUNT"));
        assertEquals(0, App.iApiTwo.BindHongBao(map).blockingFirst().code);
    }

    private static QueryHongBaoBean packets(String status) {
        return App.iApiTwo.QueryHB(status, 1, 100).blockingFirst();
    }

    private static void claim(QueryHongBaoBean.RowsBean row) {
        App.iApiTwo.ToReceiveRedEnvelope(Collections.<String, Object>singletonMap("activityLogId", row.activityLogId)).blockingFirst();
    }

    private static void claimAll() {
        for (QueryHongBaoBean.RowsBean row : packets("0").rows) claim(row);
    }

    /** A merchant admin with a password, so home does not ask for one. */
    private static void signUp() throws Exception {
        signUpMerchant(PHONE, true, true);
        App.iApiTwo.FirstSetPwd(Collections.<String, Object>singletonMap("password", "x")).blockingFirst();
    }

    /** Home, once its user data shows the given payout account, with a tile tapped: the screen the tile starts. */
    private <A extends Activity> A fromHome(int tile, Class<A> screen, String account) throws Exception {
        SPUtils.getInstance().put("alipayAccount", "-"); // home writes the loaded account here
        if (home == null) home = Robolectric.buildActivity(HomeActivity.class).setup();
        else home.pause().stop().restart().start().resume();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf((Application) App.context).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) started[0] = next;
            if (started[0] != null || !account.equals(SPUtils.getInstance().getString("alipayAccount"))) return started[0] != null;
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
            home.get().findViewById(tile).performClick();
            return false;
        });
        return launch(screen, started[0]);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void rowsShown(Activity a, int id, int count) throws Exception {
        waitFor(() -> list(a, id).getAdapter().getItemCount() == count && list(a, id).getChildCount() == count);
    }

    private static void pull(Activity a, int id, boolean refresh) {
        SmartRefreshLayout srl = a.findViewById(id);
        if (refresh) srl.autoRefresh(); else srl.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Job 1: home's red-packet tile shows the total claimed and the three tabs, paged, with refresh. */
    @Test
    public void redPacketsFromHomeShowTotalAndTabs() throws Exception {
        signUp();
        bindAccount("pay@example.com");
        long refunded = 0;
        for (int i = 0; i < 13; i++) refunded = huabeiOrder(100000); // 1% bonus, staff share 30%: 3.00 each
        claim(packets("0").rows.get(1));
        GetSmsBean sms = new GetSmsBean();
        sms.setPhone(PHONE);
        sms.setMsgType("ORDER_REFUND_AUTH_CODE");
        App.iApiTwo.getSms(sms).blockingFirst();
        Map<String, Object> refund = new HashMap<>();
        refund.put("orderId", String.valueOf(refunded));
        refund.put("authCode", PayServer.smsCode(PHONE, "ORDER_REFUND_AUTH_CODE"));
        assertEquals(0, App.iApiTwo.ARefund(refund).blockingFirst().code);

        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "pay@example.com");
        waitFor(() -> "已领取3元".equals(((TextView) a.findViewById(R.id.hb_sum_money)).getText().toString()));
        assertEquals("pay@example.com(张三)", ((TextView) a.findViewById(R.id.hb_name)).getText().toString());
        rowsShown(a, R.id.weito_rv, 10);
        pull(a, R.id.wei_srf, false);
        rowsShown(a, R.id.weito_rv, 11);
        ((ViewPager) a.findViewById(R.id.hongbao_viewpager)).setCurrentItem(1);
        rowsShown(a, R.id.yito_rv, 1);
        claimAll();
        pull(a, R.id.yi_srf, true);
        rowsShown(a, R.id.yito_rv, 10);
        ((ViewPager) a.findViewById(R.id.hongbao_viewpager)).setCurrentItem(2);
        rowsShown(a, R.id.thecancellation_rv, 1);
        View row = list(a, R.id.thecancellation_rv).getChildAt(0);
        assertEquals(String.valueOf(refunded), ((TextView) row.findViewById(R.id.thecancellation_itme_number)).getText().toString());
        assertEquals("3.00", ((TextView) row.findViewById(R.id.thecancellation_itme_money)).getText().toString());
    }

    /** Job 2: without a payout account a tap leads to binding; with one it claims the packet, with its sound. */
    @Test
    public void claimNeedsAccountThenMovesPacketToClaimed() throws Exception {
        signUp();
        huabeiOrder(100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "");
        rowsShown(a, R.id.weito_rv, 1);
        list(a, R.id.weito_rv).getChildAt(0).performClick();
        follow(The_bindingZFBActivity.class);
        assertEquals(1, packets("0").rows.size());

        bindAccount("pay@example.com");
        HongBaoActivity b = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "pay@example.com");
        rowsShown(b, R.id.weito_rv, 1);
        list(b, R.id.weito_rv).getChildAt(0).performClick();
        rowsShown(b, R.id.weito_rv, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("领取成功，已转入支付宝pay@example.com", ShadowToast.getTextOfLatestToast());
        assertTrue(packets("0").rows.isEmpty());
        assertEquals(300, packets("1").rows.get(0).faceValue);
        Field sp = WeiToReceiveFramgnet.class.getDeclaredField("sp");
        sp.setAccessible(true);
        for (Fragment f : b.getSupportFragmentManager().getFragments())
            if (f instanceof WeiToReceiveFramgnet) assertTrue(shadowOf((SoundPool) sp.get(f)).wasResourcePlayed(R.raw.a));
    }

    /** Job 3: the payout account is bound from the red-packet screen with name, account and SMS code. */
    @Test
    public void bindPayoutAccount() throws Exception {
        signUp();
        HongBaoActivity hb = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "");
        assertEquals("请绑定红包账号", ((TextView) hb.findViewById(R.id.hb_name)).getText().toString());
        hb.findViewById(R.id.update_account).performClick();
        The_bindingZFBActivity a = follow(The_bindingZFBActivity.class);
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.bind_userphone)).getText().toString());
        ((TextView) a.findViewById(R.id.bindzfb_name)).setText("张三");
        a.findViewById(R.id.bt1).performClick();
        assertEquals("确认信息是否输入完整", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.bindzfb_phone)).setText("pay@example.com");
        a.findViewById(R.id.yzm_text).performClick();
        waitFor(() -> PayServer.smsCode(PHONE, "STARFF_MODIFY_REC_ACCOUNT") != null);
        ((TextView) a.findViewById(R.id.bindzfb_code)).setText(PayServer.smsCode(PHONE, "STARFF_MODIFY_REC_ACCOUNT"));
        a.findViewById(R.id.bt1).performClick();
        waitFor(a::isFinishing);
        assertEquals("pay@example.com", App.iApiTwo.getUserMessage().blockingFirst().data.alipayAccount);
    }

    /** Job 4: store management leads to the share, which shows the current share and saves a picked one. */
    @Test
    public void shareFromStoreManagement() throws Exception {
        signUp();
        MenDianActivity store = fromHome(R.id.mendianGuanli_home, MenDianActivity.class, "");
        ((ViewGroup) store.findViewById(R.id.mendian_tittle)).getChildAt(2).performClick();
        FenRunActivity a = follow(FenRunActivity.class);
        waitFor(() -> "30%".equals(((TextView) a.findViewById(R.id.add_number)).getText().toString()));
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(page.getChildCount() - 1).performClick();
        follow(MenDianSheZhiActivity.class);
        a.findViewById(R.id.add_js).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("50%(50)元", ((TextView) a.findViewById(R.id.yuangong_bili)).getText().toString());
        a.findViewById(R.id.hb_fenr).performClick();
        waitFor(a::isFinishing);
        assertEquals(0.5, App.iApiTwo.HBProportion().blockingFirst().data.userBonusRatio, 0);
        huabeiOrder(100000);
        assertEquals(500, packets("0").rows.get(0).faceValue);
    }

    /** Saving without picking sends the share that was loaded, not 0. */
    @Test
    public void savingWithoutPickingKeepsTheLoadedShare() throws Exception {
        signUp();
        FenRunActivity a = launch(FenRunActivity.class, null);
        waitFor(() -> "30%".equals(((TextView) a.findViewById(R.id.add_number)).getText().toString()));
        a.findViewById(R.id.hb_fenr).performClick();
        waitFor(a::isFinishing);
        assertEquals(0.3, App.iApiTwo.HBProportion().blockingFirst().data.userBonusRatio, 0);
    }

    /** A refresh that finds nothing empties the shown list (no stale row to tap) and a later one pages again. */
    @Test
    public void unclaimedTabFollowsTheServerOnRefresh() throws Exception {
        signUp();
        bindAccount("pay@example.com");
        for (int i = 0; i < 11; i++) huabeiOrder(100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "pay@example.com");
        rowsShown(a, R.id.weito_rv, 10);
        claimAll();
        pull(a, R.id.wei_srf, true);
        rowsShown(a, R.id.weito_rv, 0);
        // the list is cleared as the refresh starts; "no data" shows once the empty reply is in
        waitFor(() -> ((View) a.findViewById(R.id.wei_srf).getParent()).findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 11; i++) huabeiOrder(100000);
        pull(a, R.id.wei_srf, true);
        rowsShown(a, R.id.weito_rv, 10);
        pull(a, R.id.wei_srf, false);
        rowsShown(a, R.id.weito_rv, 11);
    }

    /** A claim that gets no reply closes its loading popup. */
    @Test
    public void failedClaimClosesItsPopup() throws Exception {
        signUp();
        bindAccount("pay@example.com");
        huabeiOrder(100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class, "pay@example.com");
        rowsShown(a, R.id.weito_rv, 1);
        PayServer.stop();
        list(a, R.id.weito_rv).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
