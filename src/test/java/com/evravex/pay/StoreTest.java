/*
 * Drives the store screens end to end against the in-memory server behind App.iApiTwo, using
 * helpers from ScreenTestBase. Each test works under its own merchant phone number and acts on the
 * screens. It then checks both what the screens show and what the server holds, through the
 * blocking App.iApiTwo calls wrapped by shop, detail and plates. scan answers the scanner that a
 * screen has just started with a reading, so the plate tests need no camera.
 */
package com.evravex.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store management: the store list, adding, editing and deleting stores, and the QR plates. */
public class StoreTest extends ScreenTestBase {

    /** Returns the scanner's reading to the screen that started it, as Android would. */
    static void scan(Activity screen, String content) {
        // Taking the next started intent checks that the screen really opened CaptureActivity, and
        // it also gives receiveResult the request to answer. Idling afterwards lets the screen
        // finish handling the result before the caller looks at it.
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", content));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Matches by name over the stores the signed-in user may see, and gives the first match, or
     * null when no store has that name.
     */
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
        merchant("13800000701", true, true);
        tap(home(), R.id.mendianGuanli_home);
        MenDianActivity men = follow(MenDianActivity.class);
        // One row is expected: the merchant has a single store and no staff yet.
        waitFor(() -> rows(men, R.id.query_recy).size() == 1);
        String shown = shown(men);
        // Each shown text is followed by |, so this checks the tab titles and then the store row's
        // name, address and staff count, in that order.
        assertTrue(shown, shown.contains("店铺|设备|") && shown.contains("测试小店|广东省深圳市福田区福华路1号|员工:0位|"));
        ((ViewPager) men.findViewById(R.id.mendian_viewpager)).setCurrentItem(1);
        // The add-plate button on the second page becoming visible shows that the page switch took
        // effect.
        waitFor(() -> men.findViewById(R.id.equipment_re1a).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addedStoreShowsInTheListAndInHomesStoreMenu() throws Exception {
        ActivityController<MenDianActivity> c = storeManagement("13800000702");
        tap(c.get(), R.id.tianjia_dianpu);
        AddDianPuActivity add = follow(AddDianPuActivity.class);
        tap(add, R.id.adddianpu_xuanze);
        // Province, city and county are picked in that order, and the address field shows their
        // names run together.
        for (String place : new String[]{"浙江省", "杭州市", "西湖区"}) choose(place);
        assertEquals("浙江省杭州市西湖区", text(add, R.id.addDianpu_address));
        tap(button(add, "提交"));
        // The screen stays open, because it refuses a submit without a name before anything is
        // saved.
        assertEquals("请输入完整信息", toast()); // no name
        type(add, R.id.add_shopName, "西湖店");
        tap(add, R.id.add_js);
        choose("50");
        tap(button(add, "提交"));
        // A successful add moves on to the home screen and finishes the add screen.
        HomeActivity home = loaded(follow(HomeActivity.class));
        assertTrue(add.isFinishing());
        tap(home, R.id.lin1);
        assertTrue(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).containsAll(Arrays.asList("西湖店", "测试小店")));
        // Pausing and resuming the store list makes it load again, and the wait below relies on
        // that.
        c.pause().resume();
        waitFor(() -> rows(c.get(), R.id.query_recy).size() == 2);
        assertTrue(shown(c.get()).contains("西湖店|浙江省杭州市西湖区|员工:0位|"));
        // the staff there get the share picked for it, not the merchant's 30%
        App.iApiTwo.SwitchStores(Collections.singletonMap("storeId", shop("西湖店").getStoreId())).blockingFirst();
        pay("HB", 100000);
        assertEquals(500, packets("0").rows.get(0).faceValue);
    }

    @Test
    public void storeDetailsShowStaffAndAreEditedSavedAndDeleted() throws Exception {
        ActivityController<MenDianActivity> c = storeManagement("13800000703");
        addStaff("王五", "13900000703", "2");
        // The second store is added straight through the server, not through the add screen, with
        // explicit region ids.
        ShopBeanUser b = new ShopBeanUser();
        b.setStoreName("西湖店");
        b.setStoreAddress("文三路1号");
        b.setProvinceId("330000");
        b.setCityId("330100");
        b.setCountyId("330106");
        App.iApiTwo.addShop(b).blockingFirst();
        c.pause().resume();
        MenDianActivity men = c.get();
        waitFor(() -> rows(men, R.id.query_recy).size() == 2);
        // scrolling binds the current store's highlighted row to the other store, which shows in its own colours
        RecyclerView list = men.findViewById(R.id.query_recy);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(Color.parseColor("#333333"), ((TextView) row.itemView.findViewById(R.id.query_item_name)).getCurrentTextColor());
        // Binding position 0 back restores the row before it is tapped below.
        list.getAdapter().bindViewHolder(row, 0);
        // the current store shows its staff and cannot be deleted
        tapRow(men, R.id.query_recy, 0);
        Stores_XinXiActivity first = follow(Stores_XinXiActivity.class);
        waitFor(() -> rows(first, R.id.msg_employees).size() == 1);
        assertTrue(shown(first).contains("王五|13900000703|"));
        // Title-bar item 2 is the delete action.
        tapTitle(first, R.id.title_bar_msg, 2);
        assertEquals("不可删除当前门店", toast());
        // the other store: edit and save
        int id = shop("西湖店").getStoreId();
        tapRow(men, R.id.query_recy, 1);
        Stores_XinXiActivity st = follow(Stores_XinXiActivity.class);
        waitFor(() -> text(st, R.id.update_name).equals("西湖店"));
        settle(); // the screen asks for the details twice
        // The region names come from the ids the store was added with, followed by the street
        // address.
        assertEquals("浙江省杭州市西湖区|文三路1号", text(st, R.id.update_address) + "|" + text(st, R.id.update_address_xx));
        type(st, R.id.update_name, "玄武店", R.id.update_address_xx, "玄武大道2号");
        tap(st, R.id.address_xx);
        for (String place : new String[]{"江苏省", "南京市", "玄武区"}) choose(place);
        assertEquals("江苏省南京市玄武区", text(st, R.id.update_address));
        tap(button(st, "保存"));
        waitFor(st::isFinishing);
        DetailedShopBean.DataBean d = detail(id);
        // The server must hold the new name, the region names resolved from the newly picked ids,
        // and the new street address.
        assertEquals("玄武店|江苏省|南京市|玄武区|玄武大道2号", d.storeName + "|" + d.provinceName + "|" + d.cityName + "|" + d.countyName + "|" + d.storeAddress);
        // delete after confirming
        tapRow(men, R.id.query_recy, 1);
        Stores_XinXiActivity again = follow(Stores_XinXiActivity.class);
        tapTitle(again, R.id.title_bar_msg, 2);
        // Deleting works here because this store has no staff, which deleteShop requires; the
        // added staff member belongs to the current store.
        confirm();
        waitFor(again::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(1, App.iApiTwo.QueryShop().blockingFirst().getData().size());
    }

    @Test
    public void plateIsBoundFromAScanListedWithItsTypeAndItsTypeChanged() throws Exception {
        ActivityController<MenDianActivity> c = storeManagement("13800000704");
        MenDianActivity men = c.get();
        ((ViewPager) men.findViewById(R.id.mendian_viewpager)).setCurrentItem(1);
        waitFor(() -> men.findViewById(R.id.equipment_re1a).getVisibility() == View.VISIBLE);
        tap(men, R.id.equipment_re1a);
        // The plate key is taken from the end of the scanned address, as the next assertion shows.
        scan(men, "https://qr.example.com/plate/P0001");
        EquipmentDetailsActivity bind = follow(EquipmentDetailsActivity.class);
        assertEquals("P0001", text(bind, R.id.equipment_details_t1));
        tap(bind, R.id.equipment_details_btn2);
        // The screen refuses this itself; the server would bind a plate without a type and give it
        // type 1.
        assertEquals("请确认是否输入完整", toast()); // no type picked
        tap(bind, R.id.equipment_details_t3);
        choose("商家贴息");
        tap(bind, R.id.equipment_details_btn2);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        c.pause().resume();
        waitFor(() -> rows(men, R.id.query_equipment).size() == 1);
        assertTrue(shown(men).contains("二维码牌|产品:商家贴息|设备号:P0001|"));
        // The plate row opens the details screen with its key and type passed on from the list.
        tapRow(men, R.id.query_equipment, 0);
        EquipmentDetailsActivity plate = follow(EquipmentDetailsActivity.class);
        assertEquals("P0001|商家贴息", text(plate, R.id.equipment_details_t1) + "|" + text(plate, R.id.equipment_details_t2));
        tap(plate, R.id.equipment_details_t3);
        choose("优惠费率");
        tap(plate, R.id.equipment_details_btn1);
        waitFor(plate::isFinishing);
        assertEquals("修改成功", toast());
        // The type picked as 优惠费率 is stored as 2.
        assertEquals(2, plates().get(0).activeType);
    }

    /** A re-scan on the bind screen binds the key the plate's address ends with; a plate saved without picking keeps its own type. */
    @Test
    public void rescannedCodeIsBoundAndUnpickedTypeIsKept() throws Exception {
        signUpMerchant("13800000705", true, true);
        EquipmentDetailsActivity bind = launch(EquipmentDetailsActivity.class,
                new Intent(App.context, EquipmentDetailsActivity.class).putExtra("result", "A0001")); // as after a scan
        tap(bind, R.id.equipment_details_sao);
        // The host differs from the first plate's, so the key is the address's last segment
        // whatever the host.
        scan(bind, "https://qr.evravex.cn/plate/B0002");
        assertEquals("B0002", text(bind, R.id.equipment_details_t1));
        tap(bind, R.id.equipment_details_t3);
        choose("优惠费率");
        tap(bind, R.id.equipment_details_btn2);
        waitFor(bind::isFinishing);
        assertEquals("B0002|2", plates().get(0).qrKey + "|" + plates().get(0).activeType);
        EquipmentDetailsActivity plate = launch(EquipmentDetailsActivity.class, new Intent(App.context, EquipmentDetailsActivity.class)
                .putExtra("qrKey", "B0002").putExtra("activeTypeName", "优惠费率").putExtra("activeType", "2")); // as the plate list opens it
        tap(plate, R.id.equipment_details_btn1);
        waitFor(plate::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(2, plates().get(0).activeType);
    }

    /**
     * Lists every plate the signed-in user may see, in the order they were bound; get(0) is the
     * only plate in these tests.
     */
    static java.util.List<PaymentCodeInquiryBean.DataBean> plates() {
        return App.iApiTwo.PaymentCodeInquiry().blockingFirst().data;
    }
}
