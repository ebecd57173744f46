package com.evravex.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.model.bean.PaymentCodeInquiryBean;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.model.bean.ShopBeanUser;
import com.evravex.pay.view.activity.EquipmentDetailsActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.camera.CaptureActivity;
import com.evravex.pay.view.frag.AddDianPuActivity;
import com.evravex.pay.view.frag.Stores_XinXiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store management: the store list, adding, editing and deleting stores, and the QR plates. */
public class StoreTest extends ScreenTestBase {

    @Before
    public void forgetEarlierTests() { fresh(); }

    /** Forget any screen not brought up by an earlier test. */
    static void fresh() {
        next = null;
    }

    // ---- shared with StaffTest ----

    /** An admin merchant (review passed, authorised) in store management, opened as home opens it. */
    static ActivityController<MenDianActivity> menDian(String phone) throws Exception {
        signUpMerchant(phone, true, true);
        Intent home = new Intent(App.context, MenDianActivity.class).putExtra("shop_name", (String) null)
                .putExtra("storeId", App.iApiTwo.getUserMessage().blockingFirst().data.currentStoreId);
        ActivityController<MenDianActivity> c = Robolectric.buildActivity(MenDianActivity.class, home).setup();
        waitFor(() -> rows(c.get(), R.id.query_recy) > 0);
        return c;
    }


    /** Taps the part of a title bar: 0 left, 2 right. */
    static void tapTitle(Activity a, int bar, int part) { tap(((ViewGroup) a.findViewById(bar)).getChildAt(part)); }

    static void tapRow(Activity a, int list, int row) {
        settle(); // a reply may still replace the list's rows
        tap(((RecyclerView) a.findViewById(list)).getChildAt(row));
    }

    static int rows(Activity a, int list) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((RecyclerView) a.findViewById(list)).getChildCount();
    }

    /** Every text the screen shows. */
    static String shown(Activity a) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder b = new StringBuilder();
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** Picks an item of the list dialog on top. */
    static void choose(String item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        int i = Arrays.asList(shadowOf(d).getItems()).indexOf(item);
        assertTrue(item, i >= 0);
        shadowOf(d).clickOnItem(i);
        shadowOf(getMainLooper()).idle();
    }

    static void confirm() {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static Intent next;

    /** Whether the app has started the screen (skipping others it started meanwhile, e.g. home's password screen). */
    static boolean startedNow(Class<?> screen) {
        for (Intent i; (i = shadowOf((Application) App.context).getNextStartedActivity()) != null; )
            if (screen.getName().equals(i.getComponent().getClassName())) { next = i; return true; }
        return false;
    }

    /** The screen the app started, brought up as the app started it. */
    static <A extends Activity> ActivityController<A> started(Class<A> screen) throws Exception {
        waitFor(() -> next != null && screen.getName().equals(next.getComponent().getClassName()) || startedNow(screen));
        Intent i = next;
        next = null;
        return Robolectric.buildActivity(screen, i).setup();
    }

    /** Taps until done: home's tiles act only once its replies have arrived. */
    static void tapUntil(View v, Callable<Boolean> done) throws Exception {
        waitFor(() -> { tap(v); return done.call(); });
    }

    /** The dialog on top, if it is showing and lists the item. */
    static boolean listed(String item) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && Arrays.asList(shadowOf(d).getItems()).contains(item);
    }

    /** Returns the scanner's reading to the screen that started it, as Android would. */
    static void scan(Activity screen, String content) {
        Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
        shadowOf(getMainLooper()).idle();
    }

    static QueryShopBean.DataBean shop(String name) {
        for (QueryShopBean.DataBean s : App.iApiTwo.QueryShop().blockingFirst().getData()) if (name.equals(s.getStoreName())) return s;
        return null;
    }

    static DetailedShopBean.DataBean detail(int storeId) {
        return App.iApiTwo.getDetailShop(String.valueOf(storeId)).blockingFirst().data;
    }

    // ---- jobs ----

    @Test
    public void storeManagementOpensFromHomeWithStoresAndPlatesTabs() throws Exception {
        signUpMerchant("13800000701", true, true);
        HomeActivity home = launch(HomeActivity.class, null);
        tapUntil(home.findViewById(R.id.mendianGuanli_home), () -> startedNow(MenDianActivity.class));
        MenDianActivity men = started(MenDianActivity.class).get();
        waitFor(() -> rows(men, R.id.query_recy) == 1);
        String shown = shown(men);
        assertTrue(shown, shown.contains("店铺|设备|") && shown.contains("测试小店|广东省深圳市福田区福华路1号|员工:0位|"));
        ((ViewPager) men.findViewById(R.id.mendian_viewpager)).setCurrentItem(1);
        waitFor(() -> men.findViewById(R.id.equipment_re1a).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addedStoreShowsInTheListAndInHomesStoreMenu() throws Exception {
        ActivityController<MenDianActivity> c = menDian("13800000702");
        tap(c.get(), R.id.tianjia_dianpu);
        AddDianPuActivity add = started(AddDianPuActivity.class).get();
        tap(add, R.id.adddianpu_xuanze);
        choose("浙江省");
        choose("杭州市");
        choose("西湖区");
        assertEquals("浙江省杭州市西湖区", text(add, R.id.addDianpu_address));
        tap(button(add, "提交"));
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast()); // no name
        type(add, R.id.add_shopName, "西湖店");
        tap(button(add, "提交"));
        HomeActivity home = started(HomeActivity.class).get();
        assertTrue(add.isFinishing());
        tapUntil(home.findViewById(R.id.lin1), () -> listed("西湖店"));
        assertTrue(listed("测试小店"));
        c.pause().resume();
        waitFor(() -> rows(c.get(), R.id.query_recy) == 2);
        assertTrue(shown(c.get()).contains("西湖店|浙江省杭州市西湖区|员工:0位|"));
    }

    @Test
    public void storeDetailsShowStaffAndAreEditedSavedAndDeleted() throws Exception {
        ActivityController<MenDianActivity> c = menDian("13800000703");
        StaffTest.addStaff(c.get().getIntent().getIntExtra("storeId", 0), "王五", "13900000703", "2");
        ShopBeanUser b = new ShopBeanUser();
        b.setStoreName("西湖店");
        b.setStoreAddress("文三路1号");
        b.setProvinceId("330000");
        b.setCityId("330100");
        b.setCountyId("330106");
        App.iApiTwo.addShop(b).blockingFirst();
        c.pause().resume();
        MenDianActivity men = c.get();
        waitFor(() -> rows(men, R.id.query_recy) == 2);
        // the current store shows its staff and cannot be deleted
        tapRow(men, R.id.query_recy, 0);
        Stores_XinXiActivity first = started(Stores_XinXiActivity.class).get();
        waitFor(() -> rows(first, R.id.msg_employees) == 1);
        assertTrue(shown(first).contains("王五|13900000703|"));
        tapTitle(first, R.id.title_bar_msg, 2);
        assertEquals("不可删除当前门店", ShadowToast.getTextOfLatestToast());
        // the other store: edit and save
        int id = shop("西湖店").getStoreId();
        tapRow(men, R.id.query_recy, 1);
        Stores_XinXiActivity st = started(Stores_XinXiActivity.class).get();
        waitFor(() -> text(st, R.id.update_name).equals("西湖店"));
        settle(); // the screen asks for the details twice
        assertEquals("浙江省杭州市西湖区|文三路1号", text(st, R.id.update_address) + "|" + text(st, R.id.update_address_xx));
        type(st, R.id.update_name, "玄武店");
        type(st, R.id.update_address_xx, "玄武大道2号");
        tap(st, R.id.address_xx);
        choose("江苏省");
        choose("南京市");
        choose("玄武区");
        assertEquals("江苏省南京市玄武区", text(st, R.id.update_address));
        tap(button(st, "保存"));
        waitFor(st::isFinishing);
        DetailedShopBean.DataBean d = detail(id);
        assertEquals("玄武店|江苏省|南京市|玄武区|玄武大道2号", d.storeName + "|" + d.provinceName + "|" + d.cityName + "|" + d.countyName + "|" + d.storeAddress);
        // delete after confirming
        tapRow(men, R.id.query_recy, 1);
        Stores_XinXiActivity again = started(Stores_XinXiActivity.class).get();
        tapTitle(again, R.id.title_bar_msg, 2);
        confirm();
        waitFor(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, App.iApiTwo.QueryShop().blockingFirst().getData().size());
    }

    @Test
    public void plateIsBoundFromAScanListedWithItsTypeAndItsTypeChanged() throws Exception {
        ActivityController<MenDianActivity> c = menDian("13800000704");
        MenDianActivity men = c.get();
        ((ViewPager) men.findViewById(R.id.mendian_viewpager)).setCurrentItem(1);
        waitFor(() -> men.findViewById(R.id.equipment_re1a).getVisibility() == View.VISIBLE);
        tap(men, R.id.equipment_re1a);
        scan(men, "https://qr.example.com/plate/P0001");
        EquipmentDetailsActivity bind = started(EquipmentDetailsActivity.class).get();
        assertEquals("P0001", text(bind, R.id.equipment_details_t1));
        tap(bind, R.id.equipment_details_btn2);
        assertEquals("请确认是否输入完整", ShadowToast.getTextOfLatestToast()); // no type picked
        tap(bind, R.id.equipment_details_t3);
        choose("商家贴息");
        tap(bind, R.id.equipment_details_btn2);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        waitFor(() -> rows(men, R.id.query_equipment) == 1);
        assertTrue(shown(men).contains("二维码牌|产品:商家贴息|设备号:P0001|"));
        tapRow(men, R.id.query_equipment, 0);
        EquipmentDetailsActivity plate = started(EquipmentDetailsActivity.class).get();
        assertEquals("P0001|商家贴息", text(plate, R.id.equipment_details_t1) + "|" + text(plate, R.id.equipment_details_t2));
        tap(plate, R.id.equipment_details_t3);
        choose("优惠费率");
        tap(plate, R.id.equipment_details_btn1);
        waitFor(plate::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, plates().get(0).activeType);
    }

    /** A re-scan on the bind screen binds the code it shows; a plate saved without picking keeps its own type. */
    @Test
    public void rescannedCodeIsBoundAndUnpickedTypeIsKept() throws Exception {
        ActivityController<MenDianActivity> c = menDian("13800000705");
        EquipmentDetailsActivity bind = launch(EquipmentDetailsActivity.class,
                new Intent(App.context, EquipmentDetailsActivity.class).putExtra("result", "A0001")); // as after a scan
        tap(bind, R.id.equipment_details_sao);
        scan(bind, "B0002");
        assertEquals("B0002", text(bind, R.id.equipment_details_t1));
        tap(bind, R.id.equipment_details_t3);
        choose("优惠费率");
        tap(bind, R.id.equipment_details_btn2);
        waitFor(bind::isFinishing);
        assertEquals("B0002|2", plates().get(0).qrKey + "|" + plates().get(0).activeType);
        c.pause().resume();
        ((ViewPager) c.get().findViewById(R.id.mendian_viewpager)).setCurrentItem(1);
        waitFor(() -> rows(c.get(), R.id.query_equipment) == 1);
        tapRow(c.get(), R.id.query_equipment, 0);
        EquipmentDetailsActivity plate = started(EquipmentDetailsActivity.class).get();
        tap(plate, R.id.equipment_details_btn1);
        waitFor(plate::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, plates().get(0).activeType);
    }

    static java.util.List<PaymentCodeInquiryBean.DataBean> plates() {
        return App.iApiTwo.PaymentCodeInquiry().blockingFirst().data;
    }

    static View button(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
