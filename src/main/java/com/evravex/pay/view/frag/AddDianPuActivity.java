/*
 * Lets the user create a store from three inputs: a typed shop name, an address picked on a
 * province/city/district wheel, and a settlement split picked in a list dialog. The picker and
 * dialog callbacks write region ids, names and the staff ratio into fields. add_btn later reads
 * those fields into a ShopBeanUser and passes it to the attached presenter. A reply with code 0 in
 * succ opens HomeActivity and closes this screen. An address must be picked before submitting,
 * because add_btn requires all three region ids.
 */
package com.evravex.pay.view.frag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.AddStoreBean;
import com.evravex.pay.model.bean.ShopBeanUser;
import com.evravex.pay.presenter.AddShopPresenter;
import com.evravex.pay.view.activity.AddYuanGongActivity;
import com.evravex.pay.view.activity.HomeActivity;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.StatusBarUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import fule.com.mydatapicker.DataPickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddDianPuActivity extends BaseActivity<AddShopPresenter> implements IMainView.addShop, View.OnClickListener {

    private LinearLayout add_js;
    private TextView add_number;
    private Dialog chooseDialog;
    /**
     * Choices for the split dialog, filled from the R.array.list resource in initView;
     * onDataSelected parses each picked entry as a whole-number staff percentage.
     */
    private List<String> list = new ArrayList<>();
    private LinearLayout add_yuangong;
    private AddShopPresenter addShopPresenter;
    private ShopBeanUser shopBeanUser;
    private TextView addDianpu_address;
    /**
     * The three region ids are set only in the city picker's onSelected callback, and add_btn
     * refuses to submit while any of them is empty.
     */
    private String province_number;
    private String city_number;
    private String district_bumber;
    /**
     * Usable only after init(this) in initView; its config and listener are set again on every
     * address click.
     */
    CityPickerView mPicker=new CityPickerView();
    private EditText add_shopName;
    /**
     * msg and code keep the last reply seen by succ; only code is acted on.
     */
    private String msg;
    private int code;

    @Override
    protected AddShopPresenter setPresenter() {
        return new AddShopPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.add_dianpu_tittle));
        add_js = findViewById(R.id.add_js);
        add_number = findViewById(R.id.add_number);

        add_js.setOnClickListener(this);
        add_yuangong = findViewById(R.id.add_yuangong);
        addDianpu_address= findViewById(R.id.addDianpu_address);
        add_yuangong.setOnClickListener(this);
        adddianpu_xuanze=  findViewById(R.id.adddianpu_xuanze);
        adddianpu_xuanze.setOnClickListener(this);
        menDian_bil = findViewById(R.id.menDian_bil);
        yuangong_bili=findViewById(R.id.yuangong_bili);
        add_shopName=findViewById(R.id.add_shopName);
        //调用数组初始化
        String[] result =getResources().getStringArray(R.array.list);
        list.addAll(Arrays.asList(result));

        //城市选择
        mPicker.init(this);

        add_dianpu_tittle=  findViewById(R.id.add_dianpu_tittle);
        add_dianpu_tittle.setOnTitleBarListener(new OnTitleBarListener() {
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

        // This presenter is separate from the one setPresenter returns; only this instance is
        // attached to the view and used in add_btn. onDestroy detaches it.
        addShopPresenter = new AddShopPresenter();
        addShopPresenter.attach(this);

    }

    private TextView adddianpu_xuanze;
    private TextView menDian_bil;
    private TextView yuangong_bili;

    private TitleBar add_dianpu_tittle;

    @Override
    public void onClick(View v) {
        // When AntiShake.check reports this view id as a repeat click, the click is ignored.
        if(AntiShake.check(v.getId())){
            return;
        }else {
            switch (v.getId()) {
                case R.id.add_js:
                    //选择结算比例
                    showChooseDialog(list);
                    break;
                case R.id.add_yuangong:
                    startActivity(new Intent(getApplication(), AddYuanGongActivity.class));
                    break;
                // The keyboard is hidden before the wheel opens, so the input method does not
                // cover the picker.
                case R.id.adddianpu_xuanze:
                    //选择地址
                    hideSoftKeyboard(this);
                    //配置选择城市所需的数据，列表展示样式
                    CityConfig cityConfig = new CityConfig.Builder()
                            .titleTextSize(20)
                            .setLineHeigh(5)
                            .provinceCyclic(false)
                            .cityCyclic(false)
                            .districtCyclic(false)
                            .build();

                    // A new config is built and applied on each click, so every opening of the
                    // picker uses the same style.
                    mPicker.setConfig(cityConfig);
                    //监听选择点击事件及返回结果
                    mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                        // Runs when the user confirms a pick. It stores the ids for add_btn and
                        // the city and province names for the gps fields, then writes the visible
                        // address.
                        @Override
                        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                            //返回结果
                            province_number = province.getId();
                            provinceName = province.getName();
                            Log.i("1112", "onActivityResult: " + province.getName() + "------" + province_number);
                            city_number = city.getId();
                            cityName = city.getName();
                            Log.i("1113", "onActivityResult: " + city.getName() + "-------" + city_number);
                            district_bumber = district.getId();
                             String districtName = district.getName();
                            // When the district entry is named 全部, only province plus city is
                            // shown, but district_bumber still takes that entry's id, so add_btn
                            // accepts the pick.
                            if(districtName.equals("全部")){
                                addDianpu_address.setText(province.getName()+city.getName());
                            }else {
                                addDianpu_address.setText(province.getName() + city.getName() + districtName);
                            }

                        }
                        // Cancelling leaves the earlier pick and the address text as they were.
                        @Override
                        public void onCancel() {

                             }
                    });
                    //显示
                    mPicker.showCityPicker();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because there is then no window token
     * to hide the keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Builds a new dialog on every call, preselects index 1 of choices, and replaces chooseDialog.
     * The picked value goes straight into the two ratio labels and into userBonusRatio.
     */
    private void showChooseDialog(List<String> choices) {
        chooseDialog = new DataPickerDialog.Builder(this)
                .setData(choices).setSelection(1).setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    // Kept as a listener field, so a value that fails to parse leaves staffPercent at
                    // the previous selection, or 0 on the first pick.
                    int staffPercent;
                    @Override
                    public void onDataSelected(String data, int position) {
                        // The label shows the raw entry text even when it is not a number.
                        add_number.setText(data + "%");
                        //防止数据为空
                        try {
                            staffPercent = Integer.parseInt(data);
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                        // Example: picking "30" gives staffPercent 30 and storePercent 70, so the
                        // labels read "70%(70)元" and "30%(30)元".
                        int storePercent = 100 - staffPercent;
                        // Float division, then two decimals: 30 gives "0.30", 5 gives "0.05", 100
                        // gives "1.00".
                        userBonusRatio = new DecimalFormat("0.00").format((float) staffPercent / 100);
                        menDian_bil.setText(storePercent+ "%"+"("+storePercent+")"+"元");
                        yuangong_bili.setText( data+ "%"+"("+data+")"+"元");
                    }

                    @Override
                    public void onCancel() {

                    }


                }).create();
        chooseDialog.show();
    }

    /**
     * Has the click-handler signature but is not registered in initView; the view is used only for
     * its id in AntiShake. userBonusRatio is not checked here and stays null until a split is
     * picked.
     */
    public void add_btn(View view) {
        if(AntiShake.check(view.getId())){
            return;
        }else {
            String shopName = add_shopName.getText().toString();
            String addAdress = addDianpu_address.getText().toString();
            // The ids are checked as well as the address text, since only the picker callback sets
            // them.
            if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(addAdress) && !TextUtils.isEmpty(city_number) && !TextUtils.isEmpty(district_bumber) && !TextUtils.isEmpty(province_number)) {
                shopBeanUser = new ShopBeanUser();
                shopBeanUser.setCityId(city_number);
                shopBeanUser.setCountyId(district_bumber);
                shopBeanUser.setProvinceId(province_number);
                shopBeanUser.setGpsCity(cityName);
                shopBeanUser.setGpsProvince(provinceName);
                shopBeanUser.setStoreAddress(addAdress);
                shopBeanUser.setStoreName(shopName);
                // The staff share picked above, as FenRunActivity sends it; none keeps the merchant's
                shopBeanUser.setUserBonusRatio(userBonusRatio);
                addShopPresenter.getAddShop(shopBeanUser);

            } else {
                ToastUtils.show("请输入完整信息");
            }
        }
    }
    /**
     * cityName and provinceName are set only by the picker callback, and userBonusRatio only by
     * the split dialog.
     */
    private String cityName;
    private String provinceName;
    private String userBonusRatio;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attach in initView, on the same presenter instance.
        addShopPresenter.detach();
    }

    @Override
    public void succ(AddStoreBean bean) {
        msg = bean.msg;
        code = bean.code;
        // Only code 0 navigates. Any other code leaves the form filled in, and the reply message
        // is stored but not shown.
        if(code==0){
            startActivity(new Intent(getApplication(), HomeActivity.class));
            finish();
        }

    }


    @Override
    protected int initLayout() {
        return R.layout.activity_add_dian_pu;
    }
}
