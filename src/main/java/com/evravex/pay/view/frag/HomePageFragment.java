/*
 * Builds a merchant home screen. It finds its views, loads the user, merchant and store data
 * through a presenter, and fetches recent deals, turnover sums and banners straight from the API
 * on background threads, handling the results on the main thread. Each reply callback stores
 * values in fields such as roleKey, currentStoreId, vendorId, the two onboarding statuses and the
 * store list. The click handler reads those fields to decide where a tap leads. Order matters: the
 * user reply issues the store query, and the store reply uses the user's currentStoreId to pick
 * the store and send a switch request.
 */
package com.evravex.pay.view.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.BannerBean;
import com.evravex.pay.model.bean.GetUserMessageBean;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.model.bean.RecentDealBean;
import com.evravex.pay.model.bean.SumMoneyBean;
import com.evravex.pay.model.bean.SwitchStoresBean;
import com.evravex.pay.presenter.HomePresenter;
import com.evravex.pay.view.activity.AuditActivity;
import com.evravex.pay.view.activity.AuthorizationActivity;
import com.evravex.pay.view.activity.BannerActivity;
import com.evravex.pay.view.activity.HongBaoActivity;
import com.evravex.pay.view.activity.HuaBeiActivity;
import com.evravex.pay.view.activity.MenDianActivity;
import com.evravex.pay.view.activity.ModifyTheDataActivity;
import com.evravex.pay.view.activity.ReconciliationCenterActivity;
import com.evravex.pay.view.activity.SaoYiSaoActivity;
import com.evravex.pay.view.activity.ShouDanChannelActivity;
import com.evravex.pay.view.activity.Super_ShouKuanActivity;
import com.evravex.pay.view.activity.UpdatePwdActivity;
import com.evravex.pay.view.adpater.HomeRecyAdapter;
import com.evravex.pay.view.base.BaseFragment;
import com.evravex.pay.view.util.AntiShake;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the presenter's replies through the succ overloads. It is also the single click
 * listener for almost every tile, so onClick tells tiles apart by view id.
 */
public class HomePageFragment extends BaseFragment<HomePresenter> implements IMainView.getHome, View.OnClickListener {

    private LinearLayout guanliyuanhongbao_home;
    private LinearLayout mendianGuanli_home;
    private LinearLayout shoudan_channel;
    private LinearLayout reconciliation_center;
    private TextView home_name;
    private TextView home_today_money;
    private TextView home_yestoday_money;
    private TextView home_thismonth_money;
    private TextView home_thisyear_money;
    private LinearLayout home_summoney;
    private RecyclerView home_recy;
    private SmartRefreshLayout homepager_smart;
    private LinearLayout saoYiSao;
    private RelativeLayout lin1;
    private LinearLayout super_shoukuan;
    private LinearLayout huabeiFenQ;
    private LinearLayout merchants_tiexi;
    private LinearLayout changgui_feilv;
    /**
     * Last user payload. It is overwritten by every user reply, even one whose code is not 0.
     */
    private GetUserMessageBean.DataBean data;
    private HomePresenter homePresenter;
    private String[] storeNames;
    /**
     * Null until a store reply with code 0 and a non-null list arrives. onClick treats null as "no
     * stores yet" and sends every tap to the add-store screen. An empty list is not null, so it
     * passes that check.
     */
    private List<QueryShopBean.DataBean> dataQuery;
    /**
     * Store in effect. It is set from the only store, from the store matching currentStoreId, or
     * from a menu pick. It is sent to the server through SwitchStores and handed to
     * MenDianActivity.
     */
    private int storeId;
    /**
     * Store id from the user reply. It is read only when the store list has more than one entry.
     */
    private int currentStoreId;
    /**
     * Set only in the several-store branch of succ(QueryShopBean). It is passed on as "shop_name".
     */
    private String name;
    /**
     * Comes from the merchant reply and stays 0 until one arrives. It goes to every
     * ReconciliationCenterActivity launch.
     */
    private int vendorId;
    private XBanner home_xbanner;
    private List<BannerBean.DataBean> banners;
    private LinearLayout home_lin1;
    private String hasPassword;
    private String value;
    private String userPhone;
    /**
     * Onboarding statuses and their messages come from the merchant reply. onClick checks
     * indirectStatus first, then f2fStatus, before any tile acts.
     */
    private String f2fStatus;
    private String indirectStatus;
    private String alipayName;
    private String indirectStatusMsg;
    private String f2fStatusMsg;
    /**
     * Compared against "1", "2", "3" and "app_vendor_admin". When it is null, the role-gated tiles
     * do nothing.
     */
    private String roleKey;
    private String alipayAccount;

    @Override
    protected int initLayout() {
        return R.layout.homepage_fragment;
    }

    /**
     * Must run before initdata, because initdata adds listeners to views looked up here. Only some
     * tiles get their click listener here; the rest get it in initdata.
     */
    @Override
    protected void initView(View view) {
        //去除状态栏
        setTranslucentStatus(true);
        homepager_smart = view.findViewById(R.id.homepager_smart);
        saoYiSao = view.findViewById(R.id.SaoYiSao);
        lin1 = view.findViewById(R.id.lin1);
        super_shoukuan = view.findViewById(R.id.super_shoukuan);
        huabeiFenQ = view.findViewById(R.id.huabeiFenQ);
        merchants_tiexi = view.findViewById(R.id.merchants_tiexi);
        merchants_tiexi.setOnClickListener(this);

        //常规费率
        changgui_feilv = view.findViewById(R.id.changgui_feilv);
        changgui_feilv.setOnClickListener(this);
        guanliyuanhongbao_home = view.findViewById(R.id.guanliyuanhongbao_home);
        guanliyuanhongbao_home.setOnClickListener(this);
        mendianGuanli_home = view.findViewById(R.id.mendianGuanli_home);
        mendianGuanli_home.setOnClickListener(this);
        shoudan_channel = view.findViewById(R.id.shoudan_channel);
        shoudan_channel.setOnClickListener(this);
        reconciliation_center = view.findViewById(R.id.reconciliation_center);
        reconciliation_center.setOnClickListener(this);
        home_name = view.findViewById(R.id.home_name);
        home_today_money = view.findViewById(R.id.home_today_money);
        home_yestoday_money = view.findViewById(R.id.home_yestoday_money);
        home_thismonth_money = view.findViewById(R.id.home_thismonth_money);
        home_thisyear_money = view.findViewById(R.id.home_thisyear_money);
        home_summoney = view.findViewById(R.id.home_summoney);
        home_recy = view.findViewById(R.id.home_recy);
        home_lin1 = view.findViewById(R.id.home_lin1);
        // The layout manager is set up front because RecenDeal later sets only the adapter.
        home_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Sends the current store list to the reconciliation screen as JSON. If no store reply has
        // arrived yet, Gson turns the null list into the text "null".
        home_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ReconciliationCenterActivity.class);
                intent.putExtra("list", new Gson().toJson(dataQuery));
                intent.putExtra("vendorId", vendorId);
                startActivity(intent);
            }
        });
        home_xbanner = view.findViewById(R.id.home_xbanner);
        //设置banner自动轮播间隔
        home_xbanner.setAutoPalyTime(3000);
        home_xbanner.startAutoPlay();
    }

    @Override
    protected void initdata() {
        //去除状态栏
        setTranslucentStatus(true);
        // All presenter replies in this class arrive through this instance. It is the one detached
        // in onFragmentDestroy.
        homePresenter = new HomePresenter();
        homePresenter.attach(this);
        super_shoukuan.setOnClickListener(this);
        lin1.setOnClickListener(this);
        saoYiSao.setOnClickListener(this);
        huabeiFenQ.setOnClickListener(this);
        home_summoney.setOnClickListener(this);
        // Only pull-to-refresh is allowed; paging is switched off.
        homepager_smart.setEnableLoadMore(false);
        homepager_smart.setEnableRefresh(true);

        home_lin1.setOnClickListener(this);

        // No reply handler in this class closes this dialog. Its back listener returns false.
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中")
                .setOnBackClickListener(new OnBackClickListener() {
                    @Override
                    public boolean onBackClick() {
                        return false;
                    }
                }).setTipTime(3000);

        // The store list is not requested here; the user reply issues queryShop, which fills dataQuery.
        homePresenter.getUserMess();
        homePresenter.getQueryMer();
        // The sums request is chained inside the deals reply, so it is not issued separately here.
        RecenDeal("2");
        QueryBann();

        // A refresh reloads deals, merchant data and user data (and with it the store list), but
        // not the banner.
        homepager_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Either connectivity check is enough. Without a connection, the spinner stops at
                // once and a toast is shown.
                if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
                    RecenDeal("2");
                    homePresenter.getQueryMer();
                    homePresenter.getUserMess();
                    // The spinner closes after a fixed 2000 ms, whether or not the three requests
                    // have answered.
                    homepager_smart.finishRefresh(2000);
                }else {
                    homepager_smart.finishRefresh();
                    ToastUtils.show("网络异常");
                }
            }
        });
    }

    @Override
    protected HomePresenter setPresenter() {
        // Supplies a separate presenter to the base class. initdata keeps its own attached
        // instance in homePresenter.
        return new HomePresenter();
    }

    @Override
    protected void onFragmentDestroy() {
        // Detaches the instance created in initdata, so late replies are not delivered to this
        // fragment.
        homePresenter.detach();
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped whenever AntiShake.check reports the view id, before any network or
        // status check.
        if (AntiShake.check(v.getId())) {
            return;
        }
        if (NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
            // Without a store list, every tile, including the store picker, opens the add-store
            // screen.
            if (dataQuery == null) {
                Intent intent = new Intent(getContext(), AddDianPuActivity.class);
                startActivity(intent);
            } else {
                // The statuses come from succ(QueryMerchantsBean). If both are empty, a tap does
                // nothing; a status that is missing matches none of the values below.
                if (!TextUtils.isEmpty(f2fStatus) || !TextUtils.isEmpty(indirectStatus)) {
                    // indirectStatus "1" opens the audit screen whatever tile was tapped.
                    if ("1".equals(indirectStatus)) {
                        Intent intent = new Intent(getContext(), AuditActivity.class);
                        startActivity(intent);
                    } else if ("2".equals(indirectStatus) || "3".equals(indirectStatus)) {
                        ToastUtils.show(indirectStatusMsg);
                        startActivity(new Intent(getContext(), ModifyTheDataActivity.class));
                    } else if ("0".equals(indirectStatus)) {
                        if ("1".equals(f2fStatus)) {
                            ToastUtils.show(f2fStatusMsg);
                            Intent intent = new Intent(getContext(), AuthorizationActivity.class);
                            startActivity(intent);
                        } else if ("0".equals(f2fStatus)) {
                            switch (v.getId()) {
                                case R.id.reconciliation_center:
                                    Intent intent = new Intent(getContext(), ReconciliationCenterActivity.class);
                                    intent.putExtra("list", new Gson().toJson(dataQuery));
                                    intent.putExtra("vendorId", vendorId);
                                    startActivity(intent);
                                    break;
                                case R.id.shoudan_channel:
                                    // Roles "2" and "3" are refused. A null roleKey makes the tap
                                    // do nothing.
                                    if (roleKey != null) {
                                        if (roleKey.equals("2") || roleKey.equals("3")) {
                                            ToastUtils.show("暂无权限");
                                        } else {
                                            Intent intent2 = new Intent(getContext(), ShouDanChannelActivity.class);
                                            startActivity(intent2);
                                        }
                                    }
                                    break;

                                // The three rate tiles share HuaBeiActivity and differ by
                                // activeType: "3" for merchants_tiexi, "2" for huabeiFenQ and "1"
                                // for changgui_feilv. Each also puts a label extra under its own
                                // key.
                                case R.id.merchants_tiexi:
                                    Intent intent2 = new Intent(getContext(), HuaBeiActivity.class);
                                    intent2.putExtra("shanghutiexi", "商户贴息");
                                    intent2.setClass(getContext(), HuaBeiActivity.class);
                                    intent2.putExtra("activeType", "3");
                                    startActivity(intent2);
                                    break;
                                case R.id.SaoYiSao:
                                    Intent intent3 = new Intent(getContext(), SaoYiSaoActivity.class);
                                    startActivity(intent3);
                                    break;
                                // Carries the same extras as the other reconciliation entry
                                // points, so every route gets the store list and vendorId.
                                case R.id.home_summoney:
                                    Intent intent4 = new Intent(getContext(), ReconciliationCenterActivity.class);
                                    intent4.putExtra("list", new Gson().toJson(dataQuery));
                                    intent4.putExtra("vendorId", vendorId);
                                    startActivity(intent4);
                                    break;
                                case R.id.guanliyuanhongbao_home:
                                    Intent intent5 = new Intent(getContext(), HongBaoActivity.class);
                                    // The Alipay account is passed under the key "asda".
                                    intent5.putExtra("asda",alipayAccount);
                                    intent5.putExtra("alipayName",alipayName);
                                    startActivity(intent5);
                                    break;
                                case R.id.huabeiFenQ:
                                    Intent intent6 = new Intent(getContext(), HuaBeiActivity.class);
                                    intent6.putExtra("huabei", "花呗分期");
                                    intent6.putExtra("activeType", "2");
                                    intent6.setClass(getContext(), HuaBeiActivity.class);
                                    startActivity(intent6);
                                    break;
                                case R.id.changgui_feilv:
                                    Intent intent7 = new Intent(getContext(), HuaBeiActivity.class);
                                    intent7.putExtra("changguifeilv", "常规费率");
                                    intent7.putExtra("activeType", "1");
                                    intent7.setClass(getContext(), HuaBeiActivity.class);
                                    startActivity(intent7);
                                    break;
                                case R.id.mendianGuanli_home:
                                    // Only roleKey "1" opens store management. "2" and "3" get a
                                    // toast, and any other value does nothing.
                                    if (roleKey != null) {
                                        if (roleKey.equals("1")) {
                                            Intent intent8 = new Intent(getContext(), MenDianActivity.class);
                                            Bundle bundle = new Bundle();
                                            // With a single store, name is never set by
                                            // succ(QueryShopBean), so this extra holds whatever
                                            // name had before, possibly null.
                                            bundle.putString("shop_name", name);
                                            bundle.putInt("storeId", storeId);
                                            intent8.putExtras(bundle);
                                            startActivity(intent8);
                                        } else if (roleKey.equals("2") || roleKey.equals("3")) {
                                            ToastUtils.show("暂无权限");
                                        }
                                    }
                                    break;
                                case R.id.super_shoukuan:
                                    startActivity(new Intent(getContext(), Super_ShouKuanActivity.class));
                                    break;
                                case R.id.home_lin1:
                                    Intent intent8 = new Intent(getContext(), ReconciliationCenterActivity.class);
                                    intent8.putExtra("list", new Gson().toJson(dataQuery));
                                    intent8.putExtra("vendorId", vendorId);
                                    startActivity(intent8);
                                    break;
                                case R.id.lin1:
                                    // DialogSettings.style is a static setting, so this style also
                                    // applies to dialogs shown later elsewhere.
                                    DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                                    if (dataQuery != null) {
                                        // Names are copied in list order, so a menu index maps
                                        // straight back to dataQuery. Picking index 1 reads
                                        // dataQuery.get(1).
                                        storeNames = new String[dataQuery.size()];
                                        if (storeNames != null) {
                                            int size = dataQuery.size();
                                            for (int i = 0; i < size; i++) {
                                                storeNames[i] = dataQuery.get(i).getStoreName();
                                            }
                                            BottomMenu.show((AppCompatActivity) getActivity(), storeNames, new OnMenuItemClickListener() {
                                                @Override
                                                public void onClick(String text, int index) {
                                                    // A pick updates the title and storeId and tells the
                                                    // server. Deals and sums are not reloaded here.
                                                    home_name.setText(text);
                                                    storeId = dataQuery.get(index).getStoreId();
                                                    HashMap<String, Object> objectHashMap = new HashMap<>();
                                                    objectHashMap.put("storeId", storeId);
                                                    SwitchStores(objectHashMap);
                                                }
                                            });
                                        }
                                    } else {
                                        // Reached only if dataQuery is null at this point. The
                                        // earlier null check has already sent that case to the
                                        // add-store screen.
                                        home_name.setText("请选择店铺");
                                    }
                                    break;
                            }
                        }
                    }
                }
            }

        } else {
            // Offline taps stop here, after the anti-shake check but before any status check.
            ToastUtils.show("请检查网络状态");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads user and merchant data. The user reply in turn issues queryShop, so
        // the store list is reloaded too.
        homePresenter.getUserMess();
        homePresenter.getQueryMer();
        // storeNames is only filled after the store menu has been opened. Until then, the title
        // falls back to the placeholder on every start.
        if (storeNames == null) {
            home_name.setText("请选择店铺");
        }
    }

    @Override
    public void succ(GetUserMessageBean bean) {
        // The payload is stored before the code is checked. Every other field below changes only
        // when code is 0 and data is present.
        data = bean.data;
        int code = bean.code;
        if (code == 0 && data != null) {
            String realName = data.realName;
            String roleName = data.roleName;

            hasPassword = data.hasPassword;
            userPhone = data.userPhone;
            alipayAccount = data.alipayAccount;
            // Several user values are also saved with SPUtils, where other screens can read them.
            SPUtils.getInstance().put("userPhone", userPhone);

            alipayName = data.alipayName;
            SPUtils.getInstance().put("alipayName", alipayName);

            SPUtils.getInstance().put("roleName", roleName);
            SPUtils.getInstance().put("realName", realName);
            SPUtils.getInstance().put("alipayAccount", alipayAccount);
            roleKey = data.roleKey;
            // currentStoreId picks the shown store in succ(QueryShopBean) when there are several
            // stores, so the store list is asked for only once it is known.
            currentStoreId = data.currentStoreId;
            // queryShop is sent after currentStoreId is set, because succ(QueryShopBean) compares
            // store ids against it.
            homePresenter.queryShop();
            // A null hasPassword stops here. "0" opens the password screen with the phone number.
            // Since onStart reloads the user each time, that screen opens again on every start
            // while the server still returns "0".
            if (hasPassword==null){
                return;
            }
            if (hasPassword.equals("0")) {
                Intent intent = new Intent(getContext(), UpdatePwdActivity.class);
                intent.putExtra("phone", userPhone);
                startActivity(intent);
            }
        }
    }

    @Override
    public void succ(QueryMerchantsBean bean) {
        // If the code is not 0 or data is missing, the previous statuses stay, so onClick keeps
        // using the old gate values.
        int code = bean.code;
        if (code == 0) {
            QueryMerchantsBean.DataBean dataBean = bean.data;
            if (dataBean != null) {
                String vendorName = dataBean.vendorName;
                String aliasName = dataBean.aliasName;
                String legalPersonName = dataBean.legalPersonName;
                String legalPersonPhone = dataBean.legalPersonPhone;
                // Kept in a field because reconciliation launches need it. The other merchant
                // fields are only saved with SPUtils.
                vendorId = dataBean.vendorId;
                String provinceName = dataBean.provinceName;
                String cityName = dataBean.cityName;
                String countyName = dataBean.countyName;
                String address = dataBean.address;
                String licenceCode = dataBean.licenceCode;
                SPUtils.getInstance().put("vendorName", vendorName);
                SPUtils.getInstance().put("aliasName", aliasName);
                SPUtils.getInstance().put("legalPersonName", legalPersonName);
                SPUtils.getInstance().put("legalPersonPhone", legalPersonPhone);
                SPUtils.getInstance().put("provinceName", provinceName);
                SPUtils.getInstance().put("cityName", cityName);
                SPUtils.getInstance().put("countyName", countyName);
                SPUtils.getInstance().put("address", address);
                SPUtils.getInstance().put("licenceCode", licenceCode);

                f2fStatus = bean.data.f2fStatus;//当面状态
                indirectStatus = bean.data.indirectStatus;//间连状态
                indirectStatusMsg = bean.data.indirectStatusMsg;//间连返回信息
                f2fStatusMsg = bean.data.f2fStatusMsg;
                // Only the two status codes are saved. The messages stay in memory for onClick's
                // toasts.
                SPUtils.getInstance().put("f2fStatus", f2fStatus);
                SPUtils.getInstance().put("indirectStatus", indirectStatus);
            }
        }
    }

    @Override
    public void succ(QueryShopBean bean) {
        // If the code is not 0, both the title and the previous store list stay unchanged.
        int code = bean.getCode();
        List<QueryShopBean.DataBean> data = bean.getData();
        if (code == 0) {
            if (data != null) {
                dataQuery = bean.getData();
                if (dataQuery != null) {
                    // An empty list fits neither this branch nor the size > 1 branch. The title
                    // stays as it was, and dataQuery becomes a non-null empty list.
                    if (dataQuery.size() == 1) {
                        String storeName = dataQuery.get(0).getStoreName();
                        storeId = dataQuery.get(0).getStoreId();
                        home_name.setText(storeName);
                        // With a single store, the server-side switch is sent only for roleKey
                        // "app_vendor_admin". An empty roleKey skips it.
                        if (TextUtils.isEmpty(roleKey)) {
                            return;
                        } else if (roleKey.equals("app_vendor_admin")) {
                            HashMap<String, Object> objectHashMap = new HashMap<>();
                            objectHashMap.put("storeId", storeId);
                            SwitchStores(objectHashMap);
                        }

                    } else {
                        // The store matching currentStoreId becomes current and is switched to.
                        // For example, currentStoreId 12 with store ids 5 and 12 selects the
                        // second store. With no match, the title and storeId keep their previous
                        // values and no switch is sent.
                        if (dataQuery.size() > 1) {
                            for (int i = 0; i < dataQuery.size(); i++) {
                                if (currentStoreId == dataQuery.get(i).getStoreId()) {
                                    name = dataQuery.get(i).getStoreName();
                                    storeId = dataQuery.get(i).getStoreId();
                                    home_name.setText(name);
                                    HashMap<String, Object> objectHashMap = new HashMap<>();
                                    objectHashMap.put("storeId", storeId);
                                    SwitchStores(objectHashMap);
                                }
                            }
                        }
                    }
                } else {
                    home_name.setText("请选择店铺");
                }
            } else {
                // A null list resets the title, but dataQuery keeps any list from an earlier
                // reply.
                home_name.setText("请选择店铺");
            }
        }
    }


    //最近交易
    public void RecenDeal(String type) {
        // The type value is passed through to the API as given. Both callers in this class send
        // "2".
        App.iApiTwo.RecenDeal(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecentDealBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RecentDealBean bean) {
                        int code = bean.code;
                        if (code == 0) {
                            List<RecentDealBean.DataBean> list = bean.data;
                            // A new adapter is built for each reply and replaces the old one, so
                            // the rows always match the latest response.
                            HomeRecyAdapter homeRecyAdapter = new HomeRecyAdapter(R.layout.home_item, list);
                            home_recy.setAdapter(homeRecyAdapter);
                            // Sums are requested only after a successful deals reply. If the deals
                            // request fails or returns a code other than 0, the turnover labels
                            // are not refreshed.
                            SumMoney();
                            // Every row opens the same reconciliation screen. The tapped position
                            // is not used.
                            homeRecyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent(getContext(), ReconciliationCenterActivity.class);
                                    intent.putExtra("list", new Gson().toJson(dataQuery));
                                    intent.putExtra("vendorId", vendorId);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    // A failed request leaves the previous list and shows no message. Refresh and
                    // start do not retry it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //交易金额统计 今日 昨日 本月 和今年
    public void SumMoney() {
        App.iApiTwo.SumMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SumMoneyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SumMoneyBean bean) {
                        int code = bean.code;
                        if (code == 0) {
                            // Amounts arrive as whole cents in ints. Dividing by 100.0 and
                            // formatting with "0.00" turns 12345 into "123.45" and 7 into "0.07".
                            SumMoneyBean.DataBean.TopSumResponseBean topSumResponse = bean.data.topSumResponse;
                            int today_receipt = topSumResponse.todayReceipt;
                            int yestoday_receipt = topSumResponse.yestodayReceipt;
                            int thismonth_recpt = topSumResponse.thisMonthReceipt;
                            int this_year = topSumResponse.thisYearReceipt;
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            // Today's label gets the bare formatted number.
                            home_today_money.setText(decimalFormat.format(today_receipt / 100.0));
                            //昨日营业额
                            // Only yesterday's label carries its caption and the unit in text. The
                            // other three fields show the bare number.
                            home_yestoday_money.setText("昨日营业额" + decimalFormat.format(yestoday_receipt / 100.0) + "元");
                            //本月营业额
                            home_thismonth_money.setText(decimalFormat.format(thismonth_recpt / 100.0));
                            //今年营业额
                            home_thisyear_money.setText(decimalFormat.format(this_year / 100.0));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void QueryBann() {
        App.iApiTwo.QueryBann()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {

                        // The banner list is kept in a field because the image loader reads
                        // entries by position later.
                        int code = bannerBean.code;
                        if (code == 0) {
                            banners = bannerBean.data;
                            home_xbanner.setBannerData(banners);
                            home_xbanner.loadImage(new XBanner.XBannerAdapter() {
                                @Override
                                public void loadBanner(XBanner banner, Object model, View view, int position) {
                                    // Each image gets corners of radius 5 and is loaded at 300 by
                                    // 300 pixels.
                                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(5)).override(300, 300);
                                    Glide.with(getActivity()).load(banners.get(position).imageUrl).apply(options).into((ImageView) view);
                                    // The item-click listener is set again on every page load.
                                    // Each call replaces the previous one with the same behaviour.
                                    banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                                            // The target URL is read from the same reply list that
                                            // supplied the images, so positions line up with the
                                            // shown banners.
                                            String targetUrl = bannerBean.data.get(position).targetUrl;
                                            Intent intent = new Intent(getContext(), BannerActivity.class);
                                            intent.putExtra("targetUrl", targetUrl);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports the chosen store to the server. Every caller has already set the title and storeId
     * before calling, so the screen shows the chosen store whatever the reply or error.
     */
    public void SwitchStores(HashMap<String, Object> objectHashMap) {
        App.iApiTwo.SwitchStores(objectHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SwitchStoresBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SwitchStoresBean switchStoresBean) {
                        int code = switchStoresBean.code;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
