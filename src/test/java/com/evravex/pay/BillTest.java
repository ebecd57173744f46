package com.evravex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.ReconciliationCenterActivity;
import com.evravex.pay.view.activity.TuiKuanActivity;
import com.evravex.pay.view.activity.ZhangDanXQActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
    static final String BOSS = "13900000009", CLERK = "13900000010";
    static int customer;

    @After
    public void reset() {
        RxJavaPlugins.reset();
        customer = 0;
    }

    /** Charges a customer code as the scan screen does (typeCode ZFB, WX or HB); the row shows its last 4 digits. */
    static long pay(String typeCode, int fen) {
        Map<String, Object> m = new HashMap<>();
        m.put("typeCode", typeCode);
        m.put("amount", fen);
        m.put("authCode", String.format("2800000000000%04d", ++customer));
        if (typeCode.equals("HB")) {
            m.put("activeType", "1");
            m.put("goodsName", "手机");
            m.put("IMEI_MEID", "860000000000001");
            Map<String, Object> fq = new HashMap<>();
            fq.put("fqNum", 3);
            m.put("extendParams", fq);
        }
        return App.iApiTwo.QueryScanCollection(m).blockingFirst().data.orderId;
    }

    static void awaitingOrder() {
        Map<String, Object> m = new HashMap<>();
        m.put("typeCode", "ZFB");
        m.put("amount", 500);
        App.iApiTwo.AggregatePay(m).blockingFirst();
    }

    static Intent centre() {
        return new Intent(App.context, ReconciliationCenterActivity.class)
                .putExtra("list", new Gson().toJson(App.iApiTwo.QueryShop().blockingFirst().getData()));
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The bill rows the list shows (customer of each), laid out in full. */
    static List<View> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.query_bill_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 100000);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(rv.getChildAt(i));
        return l;
    }

    static List<String> customers(Activity a) {
        List<String> l = new ArrayList<>();
        for (View row : rows(a)) l.add(((TextView) row.findViewById(R.id.cone_where_phone)).getText().toString());
        return l;
    }

    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.query_bill_rv)).getAdapter().getItemCount();
    }

    static void loadMore(Activity a, int expected) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the footer of the last load closes
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.reconcioliation_SmartRefres)).autoLoadMore());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> count(a) == expected);
    }

    /** Opens a filter row's menu (again until it offers the item), chooses the item and waits for the rows. */
    static void pick(Activity a, int row, String item, int expected) throws Exception {
        waitFor(() -> {
            a.findViewById(row).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            int i = Arrays.asList(shadowOf(d).getItems()).indexOf(item);
            if (i >= 0) shadowOf(d).clickOnItem(i);
            return i >= 0;
        });
        waitFor(() -> count(a) == expected);
    }

    static void refund(TuiKuanActivity tk, String code) throws Exception {
        ((TextView) tk.findViewById(R.id.ARefund_smsCode)).setText(code);
        ((TextView) tk.findViewById(R.id.ARefund_text)).setText("顾客退货");
        tk.findViewById(R.id.back_moeny).performClick();
        waitFor(tk::isFinishing);
    }

    @Test
    public void reconciliationCentreFromHomeShowsTheMonthsBillsAndPagesWithoutRepeats() throws Exception {
        signUpMerchant(BOSS, true, true);
        for (int i = 0; i < 11; i++) pay("ZFB", 100);
        awaitingOrder();
        HomeActivity home = launch(HomeActivity.class, null);
        waitFor(() -> "0".equals(SPUtils.getInstance().getString("f2fStatus")) && text(home, R.id.home_name).equals("测试小店"));
        while (shadowOf((Application) App.context).getNextStartedActivity() != null) ;
        home.findViewById(R.id.reconciliation_center).performClick();
        ReconciliationCenterActivity rc = follow(ReconciliationCenterActivity.class);
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("11.00"));
        assertEquals("来自支付宝用户", customers(rc).get(0));
        loadMore(rc, 12);
        List<String> all = customers(rc);
        assertEquals(12, all.size());
        for (int i = 1; i <= 11; i++) assertTrue(all.contains(String.format("来自支付宝用户(%04d)", i)));
        rows(rc).get(1).performClick();
        Intent details = shadowOf((Application) App.context).getNextStartedActivity();
        assertEquals(ZhangDanXQActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void everyFilterReloadsFromPageOneAndTheMonthEndsToday() throws Exception {
        signUpMerchant(BOSS, true, true);
        String boss = SPUtils.getInstance().getString("token");
        int store = App.iApiTwo.QueryShop().blockingFirst().getData().get(0).getStoreId();
        AddEmployeesUser clerk = new AddEmployeesUser();
        clerk.setAuthCode(sms(CLERK, "APP_ADD_STORE_STARFF"));
        clerk.setRealName("李四");
        clerk.setUserPhone(CLERK);
        clerk.setUserRole("3");
        clerk.setStoreId(String.valueOf(store));
        App.iApiTwo.addEmploryees(clerk).blockingFirst();
        Map<String, Object> login = new HashMap<>();
        login.put("phone", CLERK);
        login.put("authCode", sms(CLERK, "APP_USER_LOGIN_CODE"));
        SPUtils.getInstance().put("token", App.iApiTwo.CheckSms(login).blockingFirst().data.userToken.token);
        pay("WX", 300);
        SPUtils.getInstance().put("token", boss);
        for (int i = 0; i < 10; i++) pay("ZFB", 100);
        pay("HB", 10000);
        awaitingOrder();

        ReconciliationCenterActivity rc = launch(ReconciliationCenterActivity.class, centre());
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("113.00"));
        loadMore(rc, 13);
        pick(rc, R.id.reaconcilShop, "测试小店", 10);
        loadMore(rc, 13);
        pick(rc, R.id.all_employees, "李四", 1);
        assertEquals("来自微信用户(0001)", customers(rc).get(0));
        pick(rc, R.id.all_employees, "全部员工", 10);
        loadMore(rc, 13);
        pick(rc, R.id.recon_bill, "支付宝花呗", 1);
        pick(rc, R.id.recon_bill, "全部账单", 10);
        loadMore(rc, 13);
        pick(rc, R.id.query_allyg, "待支付", 1);
        for (int i = 0; i < 2; i++) { // chosen twice before the first reply: the rows are replaced, not doubled
            rc.findViewById(R.id.query_allyg).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        }
        waitFor(() -> count(rc) >= 10);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(10, count(rc));
        loadMore(rc, 13);

        Calendar now = Calendar.getInstance();
        rc.findViewById(R.id.reconciliation_data).performClick();
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("the range ends today", month.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        month.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) - 1, 1);
        month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(rc, R.id.sum_moneyt).equals("0.00"));
        assertEquals(0, count(rc));
        rc.findViewById(R.id.reconciliation_data).performClick();
        month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        month.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
        month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(rc) == 10 && text(rc, R.id.sum_moneyt).equals("113.00"));
    }

    @Test
    public void orderDetailsShowEveryFieldAndOfferRefundOnlyWhenPaid() throws Exception {
        signUpMerchant(BOSS, true, true);
        long paid = pay("HB", 12345);
        awaitingOrder();
        ReconciliationCenterActivity rc = launch(ReconciliationCenterActivity.class, centre());
        waitFor(() -> count(rc) == 2);
        rows(rc).get(1).performClick();
        ZhangDanXQActivity xq = follow(ZhangDanXQActivity.class);
        waitFor(() -> !text(xq, R.id.details_number).isEmpty());
        String[][] fields = {{"details_money", "+123.45"}, {"details_results_of", "已支付"}, {"details_type", "花呗分期"},
                {"details_name", "手机"}, {"details_number", String.valueOf(paid)}, {"details_coding", "860000000000001"},
                {"details_shopname", "测试商户"}, {"details_name1", "测试小店"}, {"details_comephone", "花呗分期用户(0001)"},
                {"details_phone", "花呗分期用户(0001)"}, {"details_Shou_phone", BOSS}, {"details_the_cashier", "张三"}};
        for (String[] f : fields) assertEquals(f[0], f[1], text(xq, xq.getResources().getIdentifier(f[0], "id", xq.getPackageName())));
        assertTrue(text(xq, R.id.details_time).startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertTrue(shown(xq, R.id.close_money));
        xq.findViewById(R.id.open).performClick();
        assertTrue(shown(xq, R.id.bianma_number) && shown(xq, R.id.beizhu_name));

        rows(rc).get(0).performClick();
        ZhangDanXQActivity waiting = follow(ZhangDanXQActivity.class);
        waitFor(() -> text(waiting, R.id.details_results_of).equals("待支付"));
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
        waitFor(() -> shown(tk, R.id.back_tui));
        assertEquals("+25.00", text(tk, R.id.ARefund_money));
        assertTrue(text(tk, R.id.ARefund_phone).contains(BOSS));
        tk.findViewById(R.id.yzm_text).performClick();
        waitFor(() -> PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE") != null);
        refund(tk, PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE"));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
        assertEquals("顾客退货", App.iApiTwo.QueryDetails(order).blockingFirst().data.remark);
    }

    @Test
    public void aMissingOrWrongRefundCodeIsRefused() throws Exception {
        signUpMerchant(BOSS, true, true);
        String order = String.valueOf(pay("ZFB", 2500));
        TuiKuanActivity tk = launch(TuiKuanActivity.class, new Intent(App.context, TuiKuanActivity.class).putExtra("orderId", order));
        waitFor(() -> shown(tk, R.id.back_tui));
        tk.findViewById(R.id.back_moeny).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", ShadowToast.getTextOfLatestToast());
        assertTrue(!tk.isFinishing());
        tk.findViewById(R.id.yzm_text).performClick();
        waitFor(() -> PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE") != null);
        refund(tk, "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("2", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
    }

    @Test
    public void claimedRedPacketsAreReturnedThroughTheirQrBeforeTheRefund() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        signUpMerchant(BOSS, true, true);
        String order = String.valueOf(pay("HB", 10000));
        Map<String, Object> bind = new HashMap<>();
        bind.put("alipayName", "张三");
        bind.put("alipayAccount", BOSS);
        bind.put("authCode", sms(BOSS, "STARFF_MODIFY_REC_ACCOUNT"));
        App.iApiTwo.BindHongBao(bind).blockingFirst();
        Map<String, Object> claim = new HashMap<>();
        claim.put("activityLogId", App.iApiTwo.QueryHB("0", 1, 10).blockingFirst().rows.get(0).activityLogId);
        App.iApiTwo.ToReceiveRedEnvelope(claim).blockingFirst();

        TuiKuanActivity tk = launch(TuiKuanActivity.class, new Intent(App.context, TuiKuanActivity.class).putExtra("orderId", order));
        waitFor(() -> shown(tk, R.id.ARefund_lin));
        assertEquals("0.3", text(tk, R.id.tuikuan_moeny));
        assertTrue(shown(tk, R.id.back_hongbao) && !shown(tk, R.id.back_tui));
        tk.findViewById(R.id.back_moeny1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(tk).peekNextStartedActivity() != null);
        String qr = shadowOf(tk).getNextStartedActivity().getData().getQueryParameter("url");
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertTrue("still waiting", shown(tk, R.id.back_hongbao));
        open(qr);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        waitFor(() -> shown(tk, R.id.back_tui) && !shown(tk, R.id.back_hongbao));

        tk.findViewById(R.id.yzm_text).performClick();
        waitFor(() -> PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE") != null);
        refund(tk, PayServer.smsCode(BOSS, "ORDER_REFUND_AUTH_CODE"));
        assertEquals("3", App.iApiTwo.QueryDetails(order).blockingFirst().data.status);
        assertEquals(1, App.iApiTwo.QueryHB("2", 1, 10).blockingFirst().rows.size());
    }
}
