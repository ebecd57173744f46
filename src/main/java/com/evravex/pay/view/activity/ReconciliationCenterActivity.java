/*
 * Shows a month's bills page by page, with a total amount, and lets the user filter them by store,
 * bill type, status and staff member. The month picker, each filter menu, pull-to-refresh and
 * onResume all set the query fields and call loadPage, which picks the page number and hands off
 * to QueryBill. QueryBill sends the request and, on code 0, fills queryBillList, refreshes the
 * adapter and writes the total. Load-more raises pageNum first and appends rows instead of
 * replacing them. Picking a store also calls queryShopDetail, which fills the static staffList
 * that the staff menu reads, so that menu opens only after a store has been chosen and a staff
 * list has been loaded.
 */
package com.evravex.pay.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.model.bean.QueryBillBean;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.QueryBillAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.DateUtil;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 对账中心
 */
public class ReconciliationCenterActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar center_back;
    private LinearLayout reaconcilShop;
    private RecyclerView query_bill_rv;
    private QueryBillAdapter queryBillAdapter;
    /**
     * Backing list handed to queryBillAdapter. Every clear or addAll on it is followed by
     * notifyDataSetChanged so the RecyclerView shows the change.
     */
    private List<QueryBillBean.RowsBean> queryBillList;
    private TextView merchants_shop;
    private LinearLayout recon_bill;
    private TextView texta_all_all_employees;
    private TextView query_allyg_text;
    private LinearLayout query_allyg;
    private LinearLayout all_employees;
    private Dialog dateDialog;
    private TextView reconciliation_data;
    /*
     * 查询方法中的参数
     * */
    String productType = "";    //1:支付宝聚合  0：支付宝花呗    “”全部账单
    String status = ""; //0 = 未支付/进行中      1 = 待支付/待收款
    // 2=已支付(成功)    3=退款     4=超时取消(失败)

    private int vendorId;
    /**
     * Null until the store menu is used, "" after picking the all-stores entry, otherwise the
     * chosen store's id as text. It is sent with every query and also decides whether the staff
     * menu can open.
     */
    private String storeId;
    /**
     * Pages start at 1. loadPage(true) resets it to 1, and load-more increases it
     * before each request.
     */
    private int pageNum = 1;
    /**
     * Fixed page size sent with every request; pageNum counts pages of this size.
     */
    private int pageSize = 10;
    /**
     * Staff filter sent with every query: "" means all staff, otherwise the chosen member's
     * userPhone.
     */
    String createUser = "";
    private TextView sum_moneyt;
    /**
     * Raw total from the last successful response, before it is divided by 100 for display.
     */
    private int sumAmount;
    /**
     * Static, so one list is shared by every instance of this screen and outlives it. Only
     * queryShopDetail writes it, and only the staff menu reads it.
     */
    private static List<DetailedShopBean.DataBean.StaffListBean> staffList;
    private String[] staffNames;
    private SmartRefreshLayout reconcioliation_smartRefres;
    private LinearLayout not_data;
    /**
     * Stores parsed from the "list" extra. Their positions match the indexes of the store menu
     * entries.
     */
    private List<QueryShopBean.DataBean> storeList;
    private String curYMDTime = DateUtil.getCurYMDTime();
    private HashMap map;
    /**
     * Month sent as the first query parameter. It starts as DateUtil's current date string and
     * becomes a "yyyy-MM" string once the picker is used.
     */
    private String mothStr = curYMDTime;
    private String message;
    private String yearMonth;
    /**
     * Written by loadPage and read when the response arrives. True makes onNext replace the list.
     * False makes it append, and makes onError roll pageNum back.
     */
    private boolean refresh;
    private TextView text_recon_bill;

    @Override
    protected int initLayout() {
        return R.layout.activity_reconciliation_center;
    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.center_back));
        reconciliation_data = (TextView) findViewById(R.id.reconciliation_data);    //时间
        center_back = (TitleBar) findViewById(R.id.center_back);                    //头返回键
        reaconcilShop = (LinearLayout) findViewById(R.id.reaconcilShop);            //商户门店
        merchants_shop = (TextView) findViewById(R.id.merchants_shop);              //textView 门店名称
        query_bill_rv = (RecyclerView) findViewById(R.id.query_bill_rv);            //下面账单查询列表
        recon_bill = (LinearLayout) findViewById(R.id.recon_bill);                  //账单类型选择
        text_recon_bill = (TextView) findViewById(R.id.text_recon_bill);            //账单类型 text值
        query_allyg = (LinearLayout) findViewById(R.id.query_allyg);                //账单状态选择
        query_allyg_text = (TextView) findViewById(R.id.query_allyg_text);          //账单查询状态
        sum_moneyt = (TextView) findViewById(R.id.sum_moneyt);                      //合计
        reconcioliation_smartRefres = (SmartRefreshLayout) findViewById(R.id.reconcioliation_SmartRefres);      //smartRefresh
        all_employees = (LinearLayout) findViewById(R.id.all_employees);                                        //选择员工账单
        texta_all_all_employees = (TextView) findViewById(R.id.texta_all_all_employees);                        //员工账单
        not_data = (LinearLayout) findViewById(R.id.not_data);      //没有数据
        // A vertical LinearLayoutManager lays the bills out as a single column.
        query_bill_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //刷新
        reconcioliation_smartRefres.setEnableRefresh(true);
        reconcioliation_smartRefres.setEnableLoadMore(true);
        reconcioliation_smartRefres.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh discards the shown rows and starts again from page 1 with the
                // current filters.
                queryBillList.clear();
                loadPage(true);
                // The pull animation ends after a fixed 2000 ms, whether or not the request has
                // returned by then.
                reconcioliation_smartRefres.finishRefresh(2000);
            }
        });
        //加载
        reconcioliation_smartRefres.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent. If that request fails,
                // onError lowers it again: a failed page 3 leaves pageNum at 2, so the next pull
                // asks for page 3 once more.
                pageNum++;
                loadPage(false);
            }
        });

        //账单查询列表
        queryBillList = new ArrayList<>();
        // The list has just been created, so it is empty and the empty-state view starts visible.
        // onNext hides it once a page with rows arrives.
        if (queryBillList.size() == 0) {
            not_data.setVisibility(View.VISIBLE);
        }
        queryBillAdapter = new QueryBillAdapter(R.layout.querybill_item, queryBillList);
        query_bill_rv.setAdapter(queryBillAdapter);
        //账单列表点击详情
        queryBillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes queryBillList directly, because it is the same list the adapter
                // displays.
                String orderId = queryBillList.get(position).orderId;
                Intent intent = new Intent(ReconciliationCenterActivity.this, ZhangDanXQActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
        reconciliation_data.setText(curYMDTime);//对账中心当前年月

        Intent intent = getIntent();
        vendorId = intent.getIntExtra("vendorId", 0);
        // The "list" extra is expected to hold a JSON array of store beans. The TypeToken gives
        // Gson the generic element type, which a plain class literal could not carry.
        String list = intent.getStringExtra("list");
        Gson gson = new Gson();
        Type type = new TypeToken<List<QueryShopBean.DataBean>>() {
        }.getType();
        // Gson returns null when the "list" extra is missing, which leaves storeList null. The store
        // menu then does nothing.
        storeList = gson.fromJson(list, type);

        reaconcilShop.setOnClickListener(this);
        reconciliation_data.setOnClickListener(this);
        recon_bill.setOnClickListener(this);
        query_allyg.setOnClickListener(this);
        all_employees.setOnClickListener(this);

        center_back.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every return to this screen, including from the bill detail opened above, the list is
        // emptied and page 1 is reloaded with the current filters. This needs queryBillList to
        // have been created in initView.
        queryBillList.clear();
        loadPage(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // DialogSettings.style is a static setting, so this iOS style also applies to dialogs
        // shown later from anywhere.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;//将当前风格变为IOS
        switch (v.getId()) {
            case R.id.reaconcilShop: //门店显示
                if (storeList != null) {
                    // The loop leaves each store name at its own list position and "全部店铺" in the
                    // last slot. With two stores the array becomes [name0, name1, "全部店铺"]; with
                    // none it is just ["全部店铺"].
                    String[] storeNames = new String[storeList.size() + 1];
                    storeNames[0] = "全部店铺";
                    for (int i = 0; i < storeList.size(); i++) {
                        storeNames[i + 1] = "全部店铺";
                        storeNames[i] = storeList.get(i).getStoreName();
                    }
                    BottomMenu.show(me, storeNames, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            // The entry's text, not its index, decides "all stores". Because that
                            // entry sits last, the index of any other entry equals its position in
                            // storeList.
                            if (text.equals("全部店铺")) {
                                storeId = "";
                            } else {
                                storeId = String.valueOf(storeList.get(index).getStoreId());
                                // Loads this store's staff in the background. The staff menu reads
                                // the result from staffList once it arrives.
                                queryShopDetail(storeId);
                            }
                            queryBillList.clear();
                            merchants_shop.setText(text);
                            queryBillAdapter.notifyDataSetChanged();
                            // Store, filters and month are now fixed, so paging restarts from page
                            // 1.
                            loadPage(true);
                        }
                    });
                }
                break;
            case R.id.reconciliation_data:  //日历，
                showDate();
                break;
            case R.id.recon_bill:   //账单
                // The menu labels map to productType "1", "0" and "" in that order. Only the label
                // text is compared, so reordering the array needs no change below.
                BottomMenu.show(me, new String[]{"支付宝聚合", "支付宝花呗", "全部账单"}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (text.equals("支付宝聚合")) {
                            productType = "1";
                            text_recon_bill.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            // Each bill-type choice stores its code, updates the label, empties
                            // the list and queries page 1 again.
                            loadPage(true);
                        } else if (text.equals("支付宝花呗")) {
                            productType = "0";
                            text_recon_bill.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        } else if (text.equals("全部账单")) {
                            productType = "";
                            text_recon_bill.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        }
                    }
                });
                break;
            case R.id.query_allyg://账单状态查询  状态
                // The labels map to status "0" to "4" in this order, and "全部类型" maps to "". Each
                // choice also updates the status label.
                BottomMenu.show(me, new String[]{"未支付", "待支付", "已支付", "退款", "超时取消", "全部类型"}, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        if (text.equals("未支付")) {
                            status = "0";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            // Status changes go through loadPage(true), so they
                            // always restart at page 1.
                            loadPage(true);
                        } else if (text.equals("待支付")) {
                            status = "1";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        } else if (text.equals("已支付")) {
                            status = "2";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        } else if (text.equals("退款")) {
                            status = "3";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        } else if (text.equals("超时取消")) {
                            status = "4";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        } else if (text.equals("全部类型")) {
                            status = "";
                            query_allyg_text.setText(text);
                            queryBillList.clear();
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        }
                    }
                });
                break;
            //选择员工
            case R.id.all_employees:
                // The staff menu opens only when a store has been chosen and a staff list exists.
                // While storeId is still null, the click just clears staffNames.
                if (storeId != null && staffList != null) {
                    // Built the same way as the store menu: staff names sit at 0..n-1 and "全部员工"
                    // takes the last slot, so a picked index equals the member's position in
                    // staffList.
                    staffNames = new String[staffList.size() + 1];
                    staffNames[0] = "全部员工";
                    for (int i = 0; i < staffList.size(); i++) {
                        staffNames[i + 1] = "全部员工";
                        staffNames[i] = staffList.get(i).realName;
                    }
                    BottomMenu.show(me, staffNames, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            if (text.equals("全部员工")) {
                                createUser = "";
                            } else {
                                // The picked member's userPhone becomes the createUser filter for
                                // the next query.
                                createUser = staffList.get(index).userPhone;
                            }
                            queryBillList.clear();
                            texta_all_all_employees.setText(text);
                            queryBillAdapter.notifyDataSetChanged();
                            loadPage(true);
                        }
                    });
                } else if (storeId == null) {
                    staffNames = null;
                }
                break;
        }
    }

    /**
     * 账单列表查询
     */
    private void QueryBill(int pageNum, int pageSize) {
        // The wait dialog is shown and also set to close by itself after 2000 ms, so a slow
        // request never holds it up longer than that. A code-0 response closes it earlier.
        WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        WaitDialog.dismiss(2000);
        // The request runs on an IO thread and results come back on the main thread, which onNext
        // and onError need because they update views. Month and filters come from fields, while
        // page number and size come from the parameters.
        App.iApiTwo.QueryBill(mothStr, storeId, productType, status, createUser, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryBillBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull QueryBillBean queryBillBean) {
                        // Only code 0 changes the screen. Other codes leave the list and total
                        // untouched.
                        if (queryBillBean.code == 0) {
                            WaitDialog.dismiss();
                            //合计金额
                            if (queryBillBean.data != null) {
                                sumAmount = queryBillBean.data.sumAmount;
                                String s = String.valueOf(sumAmount);
                                if (TextUtils.isEmpty(s)) {
                                    sum_moneyt.setText("0.00");//数据为空合计金额为0.00
                                } else if (!TextUtils.isEmpty(s)) {
                                    // The total is divided by 100 and shown with two decimals:
                                    // 12345 shows as 123.45, and 5 shows as 0.05.
                                    float yuan = (float) sumAmount / 100;
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");//取两位小数
                                    String format = decimalFormat.format(yuan);
                                    sum_moneyt.setText(format);
                                }
                            } else {
                                sum_moneyt.setText("0.00");//数据为空合计金额为0.00
                                // A response without data still ends the load-more spinner, so the
                                // footer does not stay stuck.
                                reconcioliation_smartRefres.finishLoadMore();
                            }

                            //底下列表条目
                            List<QueryBillBean.RowsBean> rows = queryBillBean.rows;
                            if (rows != null && rows.size() > 0) {
                                if (rows == null) {
                                    reconcioliation_smartRefres.finishLoadMore();
                                }
                                // On a refresh the list is cleared again here, so this page
                                // replaces whatever was shown. On load-more the spinner is stopped
                                // and the rows are appended after the earlier pages.
                                if (refresh) {
                                    queryBillList.clear();
                                } else {
                                    reconcioliation_smartRefres.finishLoadMore();
                                }
                                queryBillList.addAll(rows);
                                if (rows.size() > 0) {
                                    // Once any page brings rows, the empty-state view is hidden.
                                    not_data.setVisibility(View.GONE);//有数据隐藏数据为空
                                }
                                queryBillAdapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing page stops load-more without touching the
                                // list. pageNum keeps the value load-more gave it.
                                reconcioliation_smartRefres.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed page is asked for again by the next load-more
                        if (!refresh) {
                            ReconciliationCenterActivity.this.pageNum--;
                        }
                        // Refreshes and load-mores alike stop the load-more spinner and show a
                        // network-error toast.
                        reconcioliation_smartRefres.finishLoadMore();
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 刷新下拉分页处理
     *
     * @param isGetNew true 时从第一页重新加载
     */
    public void loadPage(boolean isGetNew) {
        // Passing true restarts paging at page 1 and replaces the list. Passing false keeps the page
        // already advanced by load-more and appends.
        refresh = isGetNew;
        if (isGetNew) {
            pageNum = 1;
        }
        // QueryBill gets the page number as an argument, but it still reads month and filters from
        // the fields as they are at this moment.
        QueryBill(pageNum, pageSize);
    }

    /**
     * 商户门店查询
     */
    public static void queryShopDetail(String storeId) {
        // Static, so it cannot reach this activity's views. Its only effects are replacing
        // staffList on code 0 and toasting the server message on other codes. Network errors are
        // ignored, which leaves any earlier staffList in place.
        App.iApiTwo.getDetailShop(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DetailedShopBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DetailedShopBean detailedShopBean) {
                        if (detailedShopBean.code == 0) {
                            // The whole staffList is replaced, so the staff menu always shows the
                            // store whose detail arrived last.
                            staffList = detailedShopBean.data.staffList;
                        } else {
                            ToastUtils.show(detailedShopBean.msg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 绑定日历弹窗
     */
    private void showDate() {
        //设置日历初始年份
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so this month argument is one less than the month the
        // picker shows. This sets the earliest month that can be picked.
        startDate.set(2020, 8, 1);
        //设置日历结束年份
        Calendar endDate = Calendar.getInstance();
        // getMonth returns 1 to 12, so 1 is subtracted to get Calendar's 0-based month. The picker
        // therefore ends at today.
        endDate.set(getYear(), getMonth() - 1, getDay());

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked month, as "yyyy-MM", becomes both the query month and the label, and
                // the list restarts at page 1.
                mothStr = getTime(date);
                reconciliation_data.setText(mothStr);
                queryBillList.clear();
                queryBillAdapter.notifyDataSetChanged();
                loadPage(true);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setRangDate(startDate, endDate)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .build();
        pvTime.show();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Adds 1 so the result runs 1 to 12 instead of Calendar's 0 to 11.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private String getTime(Date date) {//日期格式化
        // Only year and month are kept, so every day of a month gives the same query value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
