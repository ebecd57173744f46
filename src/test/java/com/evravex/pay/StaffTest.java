/*
 * Drives the store-staff screens under Robolectric against the PayServer replacement that
 * ScreenTestBase restarts for each test. Each test signs up an admin merchant, may add a member
 * through the API, and opens the current store's details from the first row of store management.
 * It then works the add-member or member-details screen. Results are checked twice: on screen, and
 * through the server's own staffList for the current store.
 */
package com.evravex.pay;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.AddYuanGongActivity;
import com.evravex.pay.view.activity.Employee_informationActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.frag.Stores_XinXiActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff of a store: adding a member, changing name and role, deleting. */
public class StaffTest extends ScreenTestBase {

    /** The current store's details, from store management, after a member was added there (if any). */
    static ActivityController<Stores_XinXiActivity> storeDetails(String phone, String name, String staffPhone, String role) throws Exception {
        // storeManagement returns only once the store list has a row, so tapping row 0 below
        // always has a target.
        ActivityController<MenDianActivity> men = storeManagement(phone);
        // The member is added through the API before the details screen opens, so it is already
        // there on the screen's first load.
        if (name != null) addStaff(name, staffPhone, role);
        tapRow(men.get(), R.id.query_recy, 0);
        ActivityController<Stores_XinXiActivity> c = started(Stores_XinXiActivity.class);
        // Replies come late, so this waits for the staff list to reach its expected size: 0 rows
        // without a member, 1 with one.
        waitFor(() -> rows(c.get(), R.id.msg_employees).size() == (name == null ? 0 : 1));
        return c;
    }

    /**
     * Reads the staff straight from the server rather than the screen, so a test can check what a
     * save actually stored.
     */
    static List<DetailedShopBean.DataBean.StaffListBean> staff() {
        return App.iApiTwo.getDetailShop(String.valueOf(currentStore())).blockingFirst().data.staffList;
    }

    @Test
    public void addedMemberNeedsARoleShowsInTheStaffListAndSignsInBySms() throws Exception {
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000711", null, null, null);
        tap(c.get(), R.id.add_dianyuan);
        AddYuanGongActivity add = follow(AddYuanGongActivity.class);
        type(add, R.id.realName, "李四", R.id.userPhone, "13900000711");
        offline(); // a code asked for off the network is given up; the button counts down its minute anyway
        tap(add, R.id.add_dianyuan_yanzhengma);
        online();
        // Moves the looper clock past the button's minute-long countdown so the code can be asked
        // for again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        tapForToast(add.findViewById(R.id.add_dianyuan_yanzhengma), "短信发送成功");
        type(add, R.id.authCode, PayServer.smsCode("13900000711", "APP_ADD_STORE_STARFF"));
        tap(button(add, "确认添加"));
        assertEquals("请输入完整信息", toast()); // no role chosen
        tap(add, R.id.add_xuanze);
        choose("营业员");
        tap(button(add, "确认添加"));
        waitFor(add::isFinishing);
        assertEquals("添加成员成功", toast());
        // The wait below allows for the list reply that follows the resume arriving late.
        c.pause().resume();
        waitFor(() -> rows(c.get(), R.id.msg_employees).size() == 1);
        assertTrue(shown(c.get()).contains("李四|13900000711|"));
        // Choosing 营业员 on the add screen is stored as role key "3".
        assertEquals("3", staff().get(0).roleKey);
        staffSignIn("13900000711");
    }

    @Test
    public void memberDetailsChangeNameAndRoleThenDelete() throws Exception {
        // Role "2" is the one the details screen names 门店店长, as the first check below shows.
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000712", "赵六", "13900000712", "2");
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity e = follow(Employee_informationActivity.class);
        assertEquals("赵六|门店店长|13900000712", text(e, R.id.Employee_realName) + "|" + text(e, R.id.Employee_zhiwu_add) + "|" + text(e, R.id.Employee_userPhone));
        type(e, R.id.Employee_realName, "赵小六");
        tap(e, R.id.Employee_update_xuanze);
        choose("门店营业员");
        tap(e, R.id.Employee_btn1);
        waitFor(e::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("赵小六|3", staff().get(0).realName + "|" + staff().get(0).roleKey);
        c.pause().resume();
        waitFor(() -> shown(c.get()).contains("赵小六|"));
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity del = follow(Employee_informationActivity.class);
        // Part 2 is the right-hand item of the title bar, which opens the delete confirmation.
        tapTitle(del, R.id.Employee_title_bar, 2);
        confirm();
        waitFor(del::isFinishing);
        assertEquals("删除成功", toast());
        // Deleting leads on to home; follow() takes that start before the server is checked.
        follow(HomeActivity.class);
        assertTrue(staff().isEmpty());
    }

    /** The server names a clerk as the screen's own picker does, so saving only a new name keeps the role. */
    @Test
    public void clerkSavedWithOnlyANewNameKeepsTheRole() throws Exception {
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000713", "钱七", "13900000713", "3");
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity e = follow(Employee_informationActivity.class);
        // Role "3", set through the API, shows under the picker's own name, so a save that changes
        // only the name sends the same role back.
        assertEquals("门店营业员", text(e, R.id.Employee_zhiwu_add));
        type(e, R.id.Employee_realName, "钱小七");
        tap(e, R.id.Employee_btn1);
        waitFor(e::isFinishing);
        assertEquals("钱小七|3", staff().get(0).realName + "|" + staff().get(0).roleKey);
    }
}
