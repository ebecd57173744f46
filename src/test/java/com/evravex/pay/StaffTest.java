package com.evravex.pay;

import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AddEmployeesUser;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.server.PayServer;
import com.evravex.pay.view.activity.AddYuanGongActivity;
import com.evravex.pay.view.activity.Employee_informationActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.frag.Stores_XinXiActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.evravex.pay.StoreTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Staff of a store: adding a member, changing name and role, deleting. */
public class StaffTest extends ScreenTestBase {

    @Before
    public void forgetEarlierTests() { fresh(); }

    /** Adds a member to the store through the API, as the add-staff screen does. */
    static void addStaff(int storeId, String name, String phone, String role) {
        sms(phone, "APP_ADD_STORE_STARFF");
        AddEmployeesUser u = new AddEmployeesUser();
        u.setAuthCode(PayServer.smsCode(phone, "APP_ADD_STORE_STARFF"));
        u.setRealName(name);
        u.setUserPhone(phone);
        u.setUserRole(role);
        u.setStoreId(String.valueOf(storeId));
        assertEquals(0, App.iApiTwo.addEmploryees(u).blockingFirst().getCode());
    }

    /** The current store's details, from store management, after a member was added there (if any). */
    static ActivityController<Stores_XinXiActivity> storeDetails(String phone, String name, String staffPhone, String role) throws Exception {
        ActivityController<MenDianActivity> men = menDian(phone);
        if (name != null) addStaff(men.get().getIntent().getIntExtra("storeId", 0), name, staffPhone, role);
        tapRow(men.get(), R.id.query_recy, 0);
        ActivityController<Stores_XinXiActivity> c = started(Stores_XinXiActivity.class);
        waitFor(() -> rows(c.get(), R.id.msg_employees) == (name == null ? 0 : 1));
        return c;
    }

    static DetailedShopBean.DataBean.StaffListBean member() {
        int store = App.iApiTwo.getUserMessage().blockingFirst().data.currentStoreId;
        return App.iApiTwo.getDetailShop(String.valueOf(store)).blockingFirst().data.staffList.get(0);
    }

    @Test
    public void addedMemberNeedsARoleShowsInTheStaffListAndSignsInBySms() throws Exception {
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000711", null, null, null);
        tap(c.get(), R.id.add_dianyuan);
        AddYuanGongActivity add = started(AddYuanGongActivity.class).get();
        type(add, R.id.realName, "李四");
        type(add, R.id.userPhone, "13900000711");
        tap(add, R.id.add_dianyuan_yanzhengma);
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(add, R.id.authCode, PayServer.smsCode("13900000711", "APP_ADD_STORE_STARFF"));
        tap(button(add, "确认添加"));
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast()); // no role chosen
        tap(add, R.id.add_xuanze);
        choose("营业员");
        tap(button(add, "确认添加"));
        waitFor(add::isFinishing);
        assertEquals("添加成员成功", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        waitFor(() -> rows(c.get(), R.id.msg_employees) == 1);
        assertTrue(shown(c.get()).contains("李四|13900000711|"));
        assertEquals("3", member().roleKey);
        sms("13900000711", "APP_USER_LOGIN_CODE");
        Map<String, Object> login = new HashMap<>();
        login.put("phone", "13900000711");
        login.put("authCode", PayServer.smsCode("13900000711", "APP_USER_LOGIN_CODE"));
        assertEquals(0, App.iApiTwo.CheckSms(login).blockingFirst().code);
    }

    @Test
    public void memberDetailsChangeNameAndRoleThenDelete() throws Exception {
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000712", "赵六", "13900000712", "2");
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity e = started(Employee_informationActivity.class).get();
        assertEquals("赵六|门店店长|13900000712", text(e, R.id.Employee_realName) + "|" + text(e, R.id.Employee_zhiwu_add) + "|" + text(e, R.id.Employee_userPhone));
        type(e, R.id.Employee_realName, "赵小六");
        tap(e, R.id.Employee_update_xuanze);
        choose("门店营业员");
        tap(e, R.id.Employee_btn1);
        waitFor(e::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵小六|3", member().realName + "|" + member().roleKey);
        c.pause().resume();
        waitFor(() -> shown(c.get()).contains("赵小六|"));
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity del = started(Employee_informationActivity.class).get();
        tapTitle(del, R.id.Employee_title_bar, 2);
        confirm();
        waitFor(del::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(startedNow(HomeActivity.class));
        int store = App.iApiTwo.getUserMessage().blockingFirst().data.currentStoreId;
        assertTrue(App.iApiTwo.getDetailShop(String.valueOf(store)).blockingFirst().data.staffList.isEmpty());
    }

    /** The server names a clerk as the screen's own picker does, so saving only a new name keeps the role. */
    @Test
    public void clerkSavedWithOnlyANewNameKeepsTheRole() throws Exception {
        ActivityController<Stores_XinXiActivity> c = storeDetails("13800000713", "钱七", "13900000713", "3");
        tapRow(c.get(), R.id.msg_employees, 0);
        Employee_informationActivity e = started(Employee_informationActivity.class).get();
        assertEquals("门店营业员", text(e, R.id.Employee_zhiwu_add));
        type(e, R.id.Employee_realName, "钱小七");
        tap(e, R.id.Employee_btn1);
        waitFor(e::isFinishing);
        assertEquals("钱小七|3", member().realName + "|" + member().roleKey);
    }
}
