/*
 * Shows and edits one store: it loads the store's details by id, fills the name and address
 * fields, and lists its staff. A province/city/district picker changes the displayed region and
 * records the chosen ids for the next save. add_btna sends the update, and the title bar's right
 * button deletes the store after a confirmation dialog, except when the store is the home store.
 * UpdateShopPresenter carries out all three requests and answers through the three succ overloads.
 * Update and delete close the screen on success, and the details are queried again on every
 * resume.
 */
package com.evravex.pay.view.frag;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.DeleteShopBean;
import com.evravex.pay.model.bean.DetailedShopBean;
import com.evravex.pay.model.bean.UpdateShopBean;
import com.evravex.pay.presenter.UpdateShopPresenter;
import com.evravex.pay.view.activity.AddYuanGongActivity;
import com.evravex.pay.view.activity.Employee_informationActivity;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店信息Activity
 */
public class Stores_XinXiActivity extends BaseActivity<UpdateShopPresenter> implements IMainView.updateShop, View.OnClickListener {

    private TitleBar title_bar_msg;
    private LinearLayout add_dianyuan;
    /**
     * Read from the "storeId" extra, with a default of 0. It is used for the detail query, the
     * update and the delete.
     */
    private int storeId;
    /**
     * Defaults to 1, unlike storeId, so when both extras are absent the two ids differ and
     * deletion is allowed.
     */
    private int theHome_storeId;
    private TextView address_xx;
    private TextView update_address;
    private RecyclerView msg_employees;
    /**
     * Set both from the detail response and by the picker. Whichever ran last is what add_btna
     * sends as gpsProvince.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    /**
     * Filled only from the detail response and used only for the displayed region text. The picker
     * never changes it.
     */
    private String proviceName;
    private String storeAddress;
    /**
     * The string form of storeId. It is set in initView and reused by the query in onResume.
     */
    private String storeIdText;
    private UpdateShopPresenter updateShopPresenter;
    private EditText update_name;
    private EditText update_address_xx;
    private String storeName;
    CityPickerView mPicker=new CityPickerView();
    /**
     * These three ids stay null until the picker's onSelected runs, and they are sent as
     * provinceId, cityId and countyId.
     */
    private String city_number;
    private String district_bumber;
    private String province_number;
    /**
     * Taken from the "status" extra and forwarded unchanged in the update request.
     */
    private String status;

    @Override
    protected int initLayout() {
        return R.layout.activity_stores__xin_xi;
    }

    @Override
    protected UpdateShopPresenter setPresenter() {
        return new UpdateShopPresenter();
    }

    @Override
    protected void initView() {
        //使状态栏字体颜色为暗色
        StatusBarUtil.darkMode(this);
        //智能设置状态栏边距
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.title_bar_msg));
        // This presenter instance handles every request on this screen. It is attached here so
        // succ callbacks reach this activity, and it is detached in onDestroy.
        updateShopPresenter = new UpdateShopPresenter();
        updateShopPresenter.attach(this);
        //接收端
        Intent intent = getIntent();
        storeId = intent.getIntExtra("storeId", 0);
        // The fallback of 1 only matters for the current-store check in onRightClick.
        theHome_storeId = intent.getIntExtra("theHome_storeId",1);
        status = intent.getStringExtra("status");
        //初始化控件
        mPicker.init(this);
        msg_employees = findViewById(R.id.msg_employees);
        msg_employees.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //省市区
        address_xx = (TextView) findViewById(R.id.address_xx);
        //默认显示的
        update_address = (TextView) findViewById(R.id.update_address);
        //店员
        add_dianyuan = (LinearLayout) findViewById(R.id.add_dianyuan);

        //门店名称
        update_name = (EditText) findViewById(R.id.update_name);
        //详细地址
        update_address_xx = (EditText) findViewById(R.id.update_address_xx);
        //导航栏
        title_bar_msg = (TitleBar) findViewById(R.id.title_bar_msg);
        title_bar_msg.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
            /**
             * 判断是否为当前门店
             */
                if (storeId == theHome_storeId) {
                    ToastUtils.show("不可删除当前门店");
                } else {
                    //弹出信息框
                    DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                    MessageDialog.show(me, "提示", "确认删除门店", "是", "否")
                            .setButtonOrientation(LinearLayout.VERTICAL)
                            .setOkButton(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    //删除该门店
                                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                                    // Only the store id is sent. The outcome arrives in
                                    // succ(DeleteShopBean).
                                    stringObjectHashMap.put("storeId", storeId);
                                    updateShopPresenter.delete(stringObjectHashMap);
                                    return false;
                                }
                            });
                }
            }
        });
        add_dianyuan.setOnClickListener(this);
        address_xx.setOnClickListener(this);
        Log.i("1232131313", "onClick: " + storeId);
        storeIdText = String.valueOf(storeId);
        // This is the first detail load. onResume repeats it, which also refreshes the staff list
        // after returning from the add-staff or employee screens.
        updateShopPresenter.QueryShopDetail(storeIdText);
    }

    /**
     * Sends the edited store; province, city and county ids stay null unless the city picker was
     * used in this session, while provinceName and cityName come from the detail response if not picked. The name
     * is sent untrimmed, the address trimmed.
     */
    public void add_btna(View view) {
        /**
         * 更新信息
         */
        storeName = update_name.getText().toString();
        storeAddress = update_address_xx.getText().toString().trim();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("storeId", storeId);
            // The status received in the Intent is sent back as-is, because this screen has no
            // control that edits it.
            stringObjectHashMap.put("status", status);
        stringObjectHashMap.put("storeName", storeName);
        stringObjectHashMap.put("storeAddress", storeAddress);
        stringObjectHashMap.put("provinceId",province_number);
        stringObjectHashMap.put("cityId",city_number);
        stringObjectHashMap.put("countyId",district_bumber);
        // The gps fields reuse the names rather than the ids. They hold the picker's names if it
        // was used after the last detail load, otherwise the server's names.
        stringObjectHashMap.put("gpsCity",cityName);
        stringObjectHashMap.put("gpsProvince",provinceName);
        updateShopPresenter.UpdateShop(stringObjectHashMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateShopPresenter.QueryShopDetail(storeIdText);
    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check returns true for this view id, the click is dropped before the
        // switch runs.
        if (AntiShake.check(v.getId())) return;
        switch (v.getId()) {
            //跳转添加店员Activity
            case R.id.add_dianyuan:
                Intent intent0 = new Intent();
                intent0.putExtra("storeId", storeId);
                Log.i("1232131313", "onClick: " + storeId);
                // AddYuanGongActivity is started with a fresh Intent that carries no extras.
                Intent intent1 = new Intent(getApplication(), AddYuanGongActivity.class);
                startActivity(intent1);
                break;
            case R.id.address_xx:

                // A default CityConfig and a new listener are set on every tap, replacing the
                // previous ones before the picker is shown.
                CityConfig cityConfig = new CityConfig.Builder().build();
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Province and city store both id and name. The district stores only its
                        // id, so countyName keeps the server value and the district name appears
                        // only in the label.
                        province_number = province.getId();
                        provinceName = province.getName();
                        Log.i("1112", "onActivityResult: " + province.getName()+"------"+province.getId());
                        city_number = city.getId();
                        cityName = city.getName();
                        Log.i("1113", "onActivityResult: " + city.getName()+"-------"+city.getId());
                        district_bumber = district.getId();
                        Log.i("1114", "onActivityResult: " + district.getName());
                        // The label shows the three names joined with no separator.
                        update_address.setText(provinceName + cityName + district.getName());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mPicker.showCityPicker();
                break;
            default:
                break;
        }

    }

    /**
     * 门店修改返回数据解析
     */
    @Override
    public void succ(UpdateShopBean bean) {
        // A non-zero code leaves the screen open with no message, so the user can edit and retry.
        if (bean.code == 0) {
            ToastUtils.show(bean.msg);
            finish();
        }
    }

    /**
     * 门店详情返回数据解析
     */
    @Override
    public void succ(DetailedShopBean bean) {
        // Because this runs after every resume, any unsaved text in the name and address fields is
        // replaced by server values. provinceName and cityName are also reset, while ids chosen in
        // the picker are kept.
        if (bean.code == 0 && bean != null) {
            storeAddress = bean.data.storeAddress;
            storeName = bean.data.storeName;
            provinceName = bean.data.provinceName;
            storeAddress = bean.data.storeAddress;
            proviceName = bean.data.provinceName;
            cityName = bean.data.cityName;
            countyName = bean.data.countyName;
            update_address.setText(proviceName + cityName + countyName);
            update_name.setText(storeName);
            update_address_xx.setText(storeAddress);
            List<DetailedShopBean.DataBean.StaffListBean> staffList = bean.data.staffList;
            //内容
            BaseQuickAdapter<DetailedShopBean.DataBean.StaffListBean, BaseViewHolder> adapter = new BaseQuickAdapter<DetailedShopBean.DataBean.StaffListBean, BaseViewHolder>(R.layout.query_item, staffList) {
                @Override
                protected void convert(BaseViewHolder helper, DetailedShopBean.DataBean.StaffListBean item) {
                    helper.setText(R.id.position_name, item.realName);
                    helper.setText(R.id.position_phone, item.userPhone);
                }
            };
            msg_employees.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click reads the row from the staffList captured from this response. That
                    // list matches the adapter's data, because both come from the same response.
                    String realName = staffList.get(position).realName;
                    String roleName = staffList.get(position).roleName;
                    String userPhone = staffList.get(position).userPhone;
                    String userId = staffList.get(position).userId;
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("realName", realName);
                    stringMap.put("roleName", roleName);
                    stringMap.put("userPhone", userPhone);
                    stringMap.put("userId", userId);
                    Intent intent = new Intent(Stores_XinXiActivity.this, Employee_informationActivity.class);
                    // HashMap implements Serializable, so the four strings travel as a single
                    // "Employee" extra.
                    intent.putExtra("Employee", (Serializable) stringMap);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 门店删除返回数据解析
     */
    @Override
    public void succ(DeleteShopBean bean) {
        // Only a successful delete shows the message and closes the screen. Failures leave it open
        // without feedback.
        if (bean.code == 0) {
            ToastUtils.show(bean.msg);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops late presenter callbacks from reaching a destroyed activity.
        updateShopPresenter.detach();
        ImmersionBar.with(this).destroy();
    }

}
