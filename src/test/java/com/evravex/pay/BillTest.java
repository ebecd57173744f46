/*
 * Exercises the reconciliation centre, order details and refund screens against orders created
 * through the API. Static helpers create an unpaid order, build the centre's launch Intent from
 * the shop list, read the bill rows and their count, drive load-more and the filter menus, and
 * fetch and submit a refund SMS code. The tests combine these with orders made by pay from
 * ScreenTestBase, then check the screen text and the order state again through App.iApiTwo.
 */
package com.evravex.pay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.ReconciliationCenterActivity;
import com.evravex.pay.view.activity.TuiKuanActivity;
import com.evravex.pay.view.activity.ZhangDanXQActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills and refunds: reconciliation centre, order details and refund, through the app's screens. */
public class BillTest extends ScreenTestBase {
    /**
     * BOSS is the merchant whose phone receives refund codes. CLERK is added as staff and signed
     * in for the filter test.
     */
    static final String BOSS = "13900000009", CLERK = "13900000010";

    static void awaitingOrder() {
        // A ZFB order of amount 500 that is never paid, so each bill list gains one row in the
        // awaiting state.
        Map<String, Object> m = new HashMap<>();
        m.put("typeCode", "ZFB");
        m.put("amount", 500);
        // blockingFirst waits for the reply, so the order exists before any screen loads.
        App.iApiTwo.AggregatePay(m).blockingFirst();
    }

    static Intent centre() {
        // The centre takes its shop list as JSON in the "list" extra. Filling it from QueryShop
        // lets a test open the centre without going through Home.
        return new Intent(App.context, ReconciliationCenterActivity.class)
                .putExtra("list", new Gson().toJson(App.iApiTwo.QueryShop().blockingFirst().getData()));
    }

    static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The customer each bill row shows. */
    static List<String> customers(Activity a) {
        List<String> l = new ArrayList<>();
        // Reads the cone_where_phone text of each bill row that is laid out.
        for (View row : rows(a, R.id.query_bill_rv)) l.add(((TextView) row.findViewById(R.id.cone_where_phone)).getText().toString());
        return l;
    }

    static int count(Activity a) {
        // The adapter count covers every loaded row, including rows scrolled out of view.
        return ((RecyclerView) a.findViewById(R.id.query_bill_rv)).getAdapter().getItemCount();
    }

    /**
     * Fires one load-more and waits until exactly the expected number of rows is loaded. Pages
     * hold 10, so 12 bills take the first page plus one load.
     */
    static void loadMore(Activity a, int expected) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the footer of the last load closes
        // Fails the test if the refresh layout does not start a load.
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.reconcioliation_SmartRefres)).autoLoadMore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> count(a) == expected);
    }

    /** Chooses an item of a filter row's menu and waits for the rows it reloads. */
    static void filter(Activity a, int row, String item, int expected) throws Exception {
        // Each menu choice reloads the list, so the wait is for the new row count, not for a
        // change from the old one.
        choose(a.findViewById(row), item);
        waitFor(() -> count(a) == expected);
    }

    /** Asks for the refund code from the screen and reads it off the phone. */
    static String refundCode(TuiKuanActivity tk) throws Exception {
        tk.findViewById(R.id.yzm_text).performClick();
        // Waits until PayServer has recorded a code for BOSS under ORDER_REFUND_AUTH_CODE, so the
        // request has surely reached it before the code is read.
        waitFor(() -> PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE") != null);
        return PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE");
    }

    static void refund(TuiKuanActivity tk, String code) throws Exception {
        // Fills in the code and a reason, submits, and returns only once the refund screen has
        // closed.
        type(tk, R.id.ARefund_smsCode, code, R.id.ARefund_text, "顾客退货");
        tk.findViewById(R.id.back_moeny).performClick();
        waitFor(tk::isFinishing);
    }

    @Test
    public void reconciliationCentreFromHomeShowsTheMonthsBillsAndPagesWithoutRepeats() throws Exception {
        merchant(BOSS, true, true);
        // Eleven paid orders of 100 and one unpaid make 12 bills. The paid total, 11 × 1.00, is
        // the 11.00 expected on the first page.
        for (int i = 0; i < 11; i++) pay("ZFB", 100);
        awaitingOrder();
        tap(home(), R.id.reconciliation_center);
        ReconciliationCenterActivity rc = follow(ReconciliationCenterActivity.class);
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("11.00"));
        assertEquals("来自支付宝用户", customers(rc).get(0));
        offline(); // a page that does not come is asked for again by the next load-more
        // Offline, the load brings nothing and the list stays at 10 rows.
        loadMore(rc, 10);
        waitFor(() -> "网络异常".equals(toast()));
        online();
        loadMore(rc, 12);
        List<String> all = customers(rc);
        assertEquals(12, all.size());
        // The unpaid bill's row plus labels (0001) to (0011) make 12 distinct rows, so the retried
        // page added no repeats.
        for (int i = 1; i <= 11; i++) assertTrue(all.contains(String.format("来自支付宝用户(%04d)", i)));
        rows(rc, R.id.query_bill_rv).get(1).performClick();
        follow(ZhangDanXQActivity.class);
    }

    @Test
    public void everyFilterReloadsFromPageOneAndTheMonthEndsToday() throws Exception {
        signUpMerchant(BOSS, true, true);
        // The merchant's token is kept so it can be put back after the clerk pays under the
        // clerk's own session.
        String boss = SPUtils.getInstance().getString("token");
        addStaff("李四", CLERK, "3");
        staffSignIn(CLERK);
        pay("WX", 300);
        SPUtils.getInstance().put("token", boss);
        for (int i = 0; i < 10; i++) pay("ZFB", 100);
        // Total paid: 3.00 + 10 × 1.00 + 100.00 = 113.00 over 12 paid bills, plus the unpaid one
        // for 13 rows.
        pay("HB", 10000);
        awaitingOrder();

        ReconciliationCenterActivity rc = launch(ReconciliationCenterActivity.class, centre());
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("113.00"));
        loadMore(rc, 13);
        // Choosing the shop starts again at page one (10 rows), and a further load-more reaches
        // all 13 again.
        filter(rc, R.id.reaconcilShop, "测试小店", 10);
        loadMore(rc, 13); // the filter started the pages over
        filter(rc, R.id.all_employees, "李四", 1);
        // The only bill the clerk took is the single WX payment.
        assertEquals("来自微信用户(0001)", customers(rc).get(0));
        filter(rc, R.id.all_employees, "全部员工", 10);
        filter(rc, R.id.recon_bill, "支付宝花呗", 1);
        filter(rc, R.id.recon_bill, "全部账单", 10);
        // Each filter choice returns the list to 10 rows before the next one, so a count of 1
        // reflects only the filter just chosen.
        filter(rc, R.id.query_allyg, "待支付", 1);
        for (int i = 0; i < 2; i++) { // chosen twice before the first reply: the rows are replaced, not doubled
            rc.findViewById(R.id.query_allyg).performClick();
            // Item 5 of the status menu is picked twice before any reply arrives. The final count
            // of exactly 10 shows that the second reply replaced the rows rather than adding to
            // them.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        }
        waitFor(() -> count(rc) >= 10);
        settle();
        assertEquals(10, count(rc));

        rc.findViewById(R.id.reconciliation_data).performClick();
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker may not offer any date after now.
        assertTrue("the range ends today", month.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // The first day of last month holds none of this test's bills, so both the total and the
        // row count drop to zero.
        month.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
        month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(rc, R.id.sum_moneyt).equals("0.00"));
        assertEquals(0, count(rc));
        rc.findViewById(R.id.reconciliation_data).performClick();
        month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // Back to this month restores the first page and the full total.
        month.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("113.00"));
    }

    @Test
    public void orderDetailsShowEveryFieldAndOfferRefundOnlyWhenPaid() throws Exception {
        signUpMerchant(BOSS, true, true);
        // An amount of 12345 shows as +123.45, so amounts are given in hundredths of the shown
        // unit.
        long paid = pay("HB", 12345);
        awaitingOrder();
        ReconciliationCenterActivity rc = launch(ReconciliationCenterActivity.class, centre());
        waitFor(() -> count(rc) == 2);
        // Row 1 is the paid order. The unpaid order, made last, is in row 0.
        rows(rc, R.id.query_bill_rv).get(1).performClick();
        ZhangDanXQActivity xq = follow(ZhangDanXQActivity.class);
        waitFor(() -> !text(xq, R.id.details_number).isEmpty());
        String[][] fields = {{"details_money", "+123.45"}, {"details_results_of", "已支付"}, {"details_type", "花呗分期"},
                {"details_name", "手机"}, {"details_number", String.valueOf(paid)}, {"details_coding", "860000000000001"},
                {"details_shopname", "测试商户"}, {"details_name1", "测试小店"}, {"details_comephone", "花呗分期用户(0001)"},
                {"details_phone", "花呗分期用户(0001)"}, {"details_Shou_phone", BOSS}, {"details_the_cashier", "张三"}};
        // Each pair is a view id name and its expected text. getIdentifier turns the name into the
        // id at run time, and the name is reported when a value differs.
        for (String[] f : fields) assertEquals(f[0], f[1], text(xq, xq.getResources().getIdentifier(f[0], "id", xq.getPackageName())));
        assertTrue(text(xq, R.id.details_time).startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // The refund button is offered for the paid order.
        assertTrue(visible(xq, R.id.close_money));
        xq.findViewById(R.id.open).performClick();
        // Expanding the details shows the two extra rows.
        assertTrue(visible(xq, R.id.bianma_number) && visible(xq, R.id.beizhu_name));

        rows(rc, R.id.query_bill_rv).get(0).performClick();
        ZhangDanXQActivity waiting = follow(ZhangDanXQActivity.class);
        waitFor(() -> text(waiting, R.id.details_results_of).equals("待支付"));
        // The unpaid order offers no refund.
        assertEquals(View.GONE, waiting.findViewById(R.id.close_money).getVisibility());
    }

    @Test
    public void refundWithTheSmsCodeMarksTheOrderRefunded() throws Exception {
        signUpMerchant(BOSS, true, true);
        String order = String.valueOf(pay("ZFB", 2500));
        ZhangDanXQActivity xq = launch(ZhangDanXQActivity.class, new Intent(App.context, ZhangDanXQActivity.class).putExtra("orderId", order));
        waitFor(() -> text(xq, R.id.details_results_of).equals("已支付"));
        xq.findViewById(R.id.close_money).performClick();
        TuiKuanActivity tk = follow(TuiKuanActivity.class);
        waitFor(() -> visible(tk, R.id.back_tui));
        // 2500 shows as +25.00.
        assertEquals("+25.00", text(tk, R.id.ARefund_money));
        // The refund code goes to the merchant's phone, shown on the screen.
        assertTrue(text(tk, R.id.ARefund_phone).contains(BOSS));
        refund(tk, refundCode(tk));
        assertEquals("退款成功", toast());
        // Status "3" and the typed reason are read back from the server, not from the screen.
        assertEquals("3", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
        assertEquals("顾客退货", App.iApiTwo.QueryDetails(order).blockingFirst().data.remark);
    }

    @Test
    public void aMissingOrWrongRefundCodeIsRefused() throws Exception {
        signUpMerchant(BOSS, true, true);
        String order = String.valueOf(pay("ZFB", 2500));
        TuiKuanActivity tk = launch(TuiKuanActivity.class, new Intent(App.context, TuiKuanActivity.class).putExtra("orderId", order));
        waitFor(() -> visible(tk, R.id.back_tui));
        tk.findViewById(R.id.back_moeny).performClick();
        // Submitting without a code is refused at once and leaves the screen open.
        assertEquals("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", toast());
        assertTrue(!tk.isFinishing());
        offline(); // the code and the refund get no reply: the wait ends, told, and the screen stays
        tk.findViewById(R.id.yzm_text).performClick();
        type(tk, R.id.ARefund_smsCode, "123456");
        tk.findViewById(R.id.back_moeny).performClick();
        waitFor(() -> "网络异常".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!tk.isFinishing());
        TuiKuanActivity early = launch(TuiKuanActivity.class, new Intent(App.context, TuiKuanActivity.class).putExtra("orderId", order));
        // A second refund screen is asked for a code before its order details have arrived, and it
        // refuses.
        early.findViewById(R.id.yzm_text).performClick(); // before the order's details have come
        assertEquals("\u672c\u8ba2\u5355\u4e0d\u53ef\u4ee5\u9000\u6b3e", toast());
        online();
        refundCode(tk);
        // A wrong code is refused, and the order keeps status "2" rather than taking the "3" a
        // successful refund leaves.
        refund(tk, "000000");
        assertEquals("验证码错误", toast());
        assertEquals("2", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
    }

    @Test
    public void claimedRedPacketsAreReturnedThroughTheirQrBeforeTheRefund() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the test clock, so the screen's timed checks run
        // only when the test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        signUpMerchant(BOSS, true, true);
        String order = String.valueOf(pay("HB", 10000));
        bindAccount(BOSS, BOSS);
        // The first packet listed under status "0" is claimed, so the refund has a packet to
        // return first.
        claim(packets("0").rows.get(0));

        TuiKuanActivity tk = launch(TuiKuanActivity.class, new Intent(App.context, TuiKuanActivity.class).putExtra("orderId", order));
        waitFor(() -> visible(tk, R.id.ARefund_lin));
        assertEquals("0.3", text(tk, R.id.tuikuan_moeny));
        // While a claimed packet is outstanding, only the packet section shows and the refund
        // section stays hidden.
        assertTrue(visible(tk, R.id.back_hongbao) && !visible(tk, R.id.back_tui));
        tk.findViewById(R.id.back_moeny1).performClick();
        confirm();
        waitFor(() -> shadowOf(tk).peekNextStartedActivity() != null);
        // The started activity carries the QR content as the "url" query parameter of its data
        // URI.
        String qr = shadowOf(tk).getNextStartedActivity().getData().getQueryParameter("url");
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        // Five seconds of checks before the packet is returned leave the screen waiting.
        assertTrue("still waiting", visible(tk, R.id.back_hongbao));
        open(qr);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // After the QR is opened, the next two seconds let a check see the return and swap the
        // packet section for the refund section.
        waitFor(() -> visible(tk, R.id.back_tui) && !visible(tk, R.id.back_hongbao));

        refund(tk, refundCode(tk));
        assertEquals("3", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
        // The returned packet now shows in the status "2" list.
        assertEquals(1, packets("2").rows.size());
    }
}
