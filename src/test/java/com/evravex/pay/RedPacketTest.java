/*
 * Tests red packets earned from payments: the three-tab list reached from home, claiming, binding
 * the payout account, and the staff share. Every test seeds the merchant at PHONE and makes
 * packets with pay("HB", ...). Each payment yields one packet whose face value is 1% of the amount
 * times the staff share. The tabs are unclaimed ("0"), claimed ("1") and cancelled. Lists are read
 * both on screen and straight from the server through packets and claim. Later tests cover refused
 * claims, the network being down, and roles the server rejects.
 */
package com.evravex.pay;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.QueryHongBaoBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.FenRunActivity;
import com.evravex.pay.view.activity.HongBaoActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.activity.MenDianSheZhiActivity;
import com.evravex.pay.view.activity.The_bindingZFBActivity;
import com.evravex.pay.view.frag.hongbao.WeiToReceiveFramgnet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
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

    /**
     * Claims every packet the server lists as unclaimed, outside the screen, so a later refresh
     * must reflect the change.
     */
    private static void claimAll() {
        for (QueryHongBaoBean.RowsBean row : packets("0").rows) claim(row);
    }

    /** Home, loaded, with a tile tapped: the screen the tile starts. */
    private static <A extends Activity> A fromHome(int tile, Class<A> screen) throws Exception {
        tap(home(), tile);
        return follow(screen);
    }

    /**
     * Waits until both the adapter count and the laid-out rows equal count, so a row can be
     * clicked as soon as this returns.
     */
    private static void rowsShown(Activity a, int id, int count) throws Exception {
        waitFor(() -> ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount() == count && rows(a, id).size() == count);
    }

    /**
     * Triggers refresh or load-more, then advances five seconds of main-looper time so the pull
     * animation and its request can complete.
     */
    private static void pull(Activity a, int id, boolean refresh) {
        SmartRefreshLayout srl = a.findViewById(id);
        if (refresh) srl.autoRefresh(); else srl.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Job 1: home's red-packet tile shows the total claimed and the three tabs, paged, with refresh. */
    @Test
    public void redPacketsFromHomeShowTotalAndTabs() throws Exception {
        merchant(PHONE, true, true);
        bindAccount(PHONE, "pay@example.com");
        long refunded = 0;
        // Each 100000-cent payment is 1000.00. The 1% bonus is 10.00, and the staff share of 30%
        // gives 3.00, a faceValue of 300. pay returns the order id, and the last one is kept for
        // the refund.
        for (int i = 0; i < 13; i++) refunded = pay("HB", 100000); // 1% bonus, staff share 30%: 3.00 each
        // One claimed packet of 3.00 becomes the tile's total claimed text.
        claim(packets("0").rows.get(1));
        Map<String, Object> refund = new HashMap<>();
        refund.put("orderId", String.valueOf(refunded));
        // The refund needs an SMS auth code sent to the merchant's phone for that purpose.
        refund.put("authCode", sms(PHONE, "ORDER_REFUND_AUTH_CODE"));
        assertEquals(0, App.iApiTwo.ARefund(refund).blockingFirst().code);

        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        waitFor(() -> "已领取3元".equals(text(a, R.id.hb_sum_money)));
        assertEquals("pay@example.com(张三)", text(a, R.id.hb_name));
        // 13 packets, less one claimed and one refunded, leave 11 unclaimed. The first page shows
        // 10, and load-more brings the 11th.
        rowsShown(a, R.id.weito_rv, 10);
        pull(a, R.id.wei_srf, false);
        rowsShown(a, R.id.weito_rv, 11);
        ((ViewPager) a.findViewById(R.id.hongbao_viewpager)).setCurrentItem(1);
        rowsShown(a, R.id.yito_rv, 1);
        // Claiming the remaining 11 makes 12 claimed, and a refresh shows only the first page of
        // 10.
        claimAll();
        pull(a, R.id.yi_srf, true);
        rowsShown(a, R.id.yito_rv, 10);
        ((ViewPager) a.findViewById(R.id.hongbao_viewpager)).setCurrentItem(2);
        // The refunded order's packet lands in the cancelled tab with its order id and its 3.00.
        rowsShown(a, R.id.thecancellation_rv, 1);
        View row = rows(a, R.id.thecancellation_rv).get(0);
        assertEquals(String.valueOf(refunded), ((TextView) row.findViewById(R.id.thecancellation_itme_number)).getText().toString());
        assertEquals("3.00", ((TextView) row.findViewById(R.id.thecancellation_itme_money)).getText().toString());
    }

    /** Job 2: without a payout account a tap leads to binding; with one it claims the packet, with its sound. */
    @Test
    public void claimNeedsAccountThenMovesPacketToClaimed() throws Exception {
        merchant(PHONE, true, true);
        pay("HB", 100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        rowsShown(a, R.id.weito_rv, 1);
        // With no payout account the tap opens the binding screen, and the packet stays unclaimed
        // on the server.
        rows(a, R.id.weito_rv).get(0).performClick();
        follow(The_bindingZFBActivity.class);
        assertEquals(1, packets("0").rows.size());

        bindAccount(PHONE, "pay@example.com");
        HongBaoActivity b = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        rowsShown(b, R.id.weito_rv, 1);
        rows(b, R.id.weito_rv).get(0).performClick();
        rowsShown(b, R.id.weito_rv, 0);
        // Two seconds of main-looper time pass before the success toast is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("领取成功，已转入支付宝pay@example.com", toast());
        assertTrue(packets("0").rows.isEmpty());
        // The claimed packet moves to the "1" list with its 300 face value.
        assertEquals(300, packets("1").rows.get(0).faceValue);
        // The fragment keeps its SoundPool in the private field sp. Reflection reads it to check
        // that the claim played R.raw.a.
        Field sp = WeiToReceiveFramgnet.class.getDeclaredField("sp");
        sp.setAccessible(true);
        for (Fragment f : b.getSupportFragmentManager().getFragments())
            if (f instanceof WeiToReceiveFramgnet) assertTrue(shadowOf((SoundPool) sp.get(f)).wasResourcePlayed(R.raw.a));
    }

    /** Job 3: the payout account is bound from the red-packet screen with name, account and SMS code. */
    @Test
    public void bindPayoutAccount() throws Exception {
        merchant(PHONE, true, true);
        HongBaoActivity hb = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        assertEquals("请绑定红包账号", text(hb, R.id.hb_name));
        hb.findViewById(R.id.update_account).performClick();
        The_bindingZFBActivity a = follow(The_bindingZFBActivity.class);
        assertEquals(PHONE, text(a, R.id.bind_userphone));
        type(a, R.id.bindzfb_name, "张三");
        a.findViewById(R.id.bt1).performClick();
        // With the account field still empty, confirming is refused with a toast.
        assertEquals("确认信息是否输入完整", toast());
        type(a, R.id.bindzfb_phone, "pay@example.com");
        a.findViewById(R.id.yzm_text).performClick();
        // The code is issued under the account-change purpose, and PayServer is polled until it
        // exists.
        waitFor(() -> PayServer.smsCode(PHONE, "STARFF_MODIFY_REC_ACCOUNT") != null);
        type(a, R.id.bindzfb_code, PayServer.smsCode(PHONE, "STARFF_MODIFY_REC_ACCOUNT"));
        a.findViewById(R.id.bt1).performClick();
        waitFor(a::isFinishing);
        assertEquals("pay@example.com", App.iApiTwo.getUserMessage().blockingFirst().data.alipayAccount);
    }

    /** Job 4: store management leads to the share, which shows the current share and saves a picked one. */
    @Test
    public void shareFromStoreManagement() throws Exception {
        merchant(PHONE, true, true);
        MenDianActivity store = fromHome(R.id.mendianGuanli_home, MenDianActivity.class);
        ((ViewGroup) store.findViewById(R.id.mendian_tittle)).getChildAt(2).performClick();
        FenRunActivity a = follow(FenRunActivity.class);
        waitFor(() -> "30%".equals(text(a, R.id.add_number)));
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the share page opens MenDianSheZhiActivity; the share screen a stays
        // in use afterwards.
        page.getChildAt(page.getChildCount() - 1).performClick();
        follow(MenDianSheZhiActivity.class);
        a.findViewById(R.id.add_js).performClick();
        choose("50");
        assertEquals("50%(50)元", text(a, R.id.yuangong_bili));
        a.findViewById(R.id.hb_fenr).performClick();
        waitFor(a::isFinishing);
        // The saved ratio is 0.5, so a 1000.00 payment now yields 1000.00 × 1% × 50% = 5.00, a
        // faceValue of 500.
        assertEquals(0.5, App.iApiTwo.HBProportion().blockingFirst().data.userBonusRatio, 0);
        pay("HB", 100000);
        assertEquals(500, packets("0").rows.get(0).faceValue);
    }

    /** Saving without picking sends the share that was loaded, not 0. */
    @Test
    public void savingWithoutPickingKeepsTheLoadedShare() throws Exception {
        merchant(PHONE, true, true);
        FenRunActivity a = launch(FenRunActivity.class, null);
        waitFor(() -> "30%".equals(text(a, R.id.add_number)));
        a.findViewById(R.id.hb_fenr).performClick();
        waitFor(a::isFinishing);
        // Saving without a pick sends the loaded 30%, and the server keeps 0.3.
        assertEquals(0.3, App.iApiTwo.HBProportion().blockingFirst().data.userBonusRatio, 0);
    }

    /** A refresh that finds nothing empties the shown list (no stale row to tap) and a later one fills it again. */
    @Test
    public void unclaimedTabFollowsTheServerOnRefresh() throws Exception {
        merchant(PHONE, true, true);
        bindAccount(PHONE, "pay@example.com");
        pay("HB", 100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        rowsShown(a, R.id.weito_rv, 1);
        claimAll();
        // After every packet is claimed on the server, a refresh must empty the shown list rather
        // than keep the old row.
        pull(a, R.id.wei_srf, true);
        rowsShown(a, R.id.weito_rv, 0);
        // the list is cleared as the refresh starts; "no data" shows once the empty reply is in
        waitFor(() -> ((View) a.findViewById(R.id.wei_srf).getParent()).findViewById(R.id.not_data).getVisibility() == View.VISIBLE);
        pay("HB", 100000);
        // A new payment and another refresh bring the list back to one row.
        pull(a, R.id.wei_srf, true);
        rowsShown(a, R.id.weito_rv, 1);
    }

    /** A claim that gets no reply closes its loading popup. */
    @Test
    public void failedClaimClosesItsPopup() throws Exception {
        merchant(PHONE, true, true);
        bindAccount(PHONE, "pay@example.com");
        pay("HB", 100000);
        HongBaoActivity a = fromHome(R.id.guanliyuanhongbao_home, HongBaoActivity.class);
        rowsShown(a, R.id.weito_rv, 1);
        // Stopping the server makes the claim get no reply, yet its loading popup must still close
        // with the network toast.
        PayServer.stop();
        rows(a, R.id.weito_rv).get(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络异常", toast());
        assertFalse(a.isFinishing());
    }

    /** An unclaimed list that does not come ends its wait and says so. */
    @Test
    public void unclaimedListOffTheNetworkEndsItsWait() throws Exception {
        merchant(PHONE, true, true);
        // Only the QueryHB request is taken offline, so the unclaimed list alone fails to load.
        offline("QueryHB");
        launch(HongBaoActivity.class, null);
        waitFor(() -> "网络异常".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A share the server refuses (a store manager's) is told, and the screen stays. */
    @Test
    public void aRefusedShareIsToldAndTheScreenStays() throws Exception {
        merchant(PHONE, true, true);
        // The staff member added with role "2" signs in before the share screen opens, and the
        // server refuses their save.
        addStaff("王五", "13900000011", "2");
        staffSignIn("13900000011");
        FenRunActivity a = launch(FenRunActivity.class, null);
        tapForToast(a.findViewById(R.id.hb_fenr), "暂无权限");
        assertFalse(a.isFinishing());
    }
}
