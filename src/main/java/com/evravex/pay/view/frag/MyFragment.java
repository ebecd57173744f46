/*
 * Shows the merchant's profile page. The app version is set once in initView, and the head image
 * and Alipay account are read from local storage on every resume. Merchant details are filled in
 * when the presenter's reply reaches succ. Four rows open other screens, but only while the device
 * reports a network connection. Three views are injected through the @BindView fields and the rest
 * are looked up in initView, so gerenziliaoMy must already be bound when initView adds its
 * listener.
 */
package com.evravex.pay.view.frag;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.presenter.MyHomePresenter;
import com.evravex.pay.view.activity.GeRenXinXiActivity;
import com.evravex.pay.view.activity.GuanYuuOurActivity;
import com.evravex.pay.view.activity.Helper_ServiceActivity;
import com.evravex.pay.view.activity.YiJianFKActivity;
import com.evravex.pay.view.base.BaseFragment;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.SingleClick;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;

import java.util.List;

public class MyFragment extends BaseFragment<MyHomePresenter> implements IMainView.myHome, View.OnClickListener {


    /**
     * Filled by MyFragment_ViewBinding. guanyuOurMy and yijianFanKuiMy point at the same views as
     * guanyuOur_my and yijianFanKui_my below, which initView finds again by id.
     */
    @BindView(R.id.guanyuOur_my)
    RelativeLayout guanyuOurMy;
    @BindView(R.id.yijianFanKui_my)
    RelativeLayout yijianFanKuiMy;
    @BindView(R.id.gerenziliao_my)
    ImageView gerenziliaoMy;

    private RelativeLayout guanyuOur_my;
    private RelativeLayout yijianFanKui_my;
    private TextView version_number;
    private TextView my_name;
    private TextView my_name_bie;
    private TextView my_name_guanli;
    private TextView my_phone_guanli;
    private TextView my_address;
    private TextView my_address_xx;
    private TextView my_number;
    private TextView my_n1;
    private ImageView my_photo;
    private TextView my_zfb_phone;
    /**
     * Read again from SPUtils on every onResume, so a change made on another screen shows up on
     * return.
     */
    private String alipayAccount;


    @Override
    protected void initView(View view) {
        setTranslucentStatus(true);

        guanyuOur_my = (RelativeLayout) view.findViewById(R.id.guanyuOur_my);
        yijianFanKui_my = (RelativeLayout) view.findViewById(R.id.yijianFanKui_my);
        version_number = (TextView) view.findViewById(R.id.version_number);
        my_name = view.findViewById(R.id.my_name);
        my_name_bie = view.findViewById(R.id.my_name_bie);
        my_name_guanli = view.findViewById(R.id.my_name_guanli);
        my_phone_guanli = view.findViewById(R.id.my_phone_guanli);
        my_address = view.findViewById(R.id.my_address);
        my_address_xx = view.findViewById(R.id.my_address_xx);
        my_number = view.findViewById(R.id.my_number);
        my_n1 = view.findViewById(R.id.my_n1);
        my_zfb_phone = view.findViewById(R.id.my_zfb_phone);

        RelativeLayout my_help_of_the_service = (RelativeLayout) view.findViewById(R.id.my_help_of_the_service);
        my_help_of_the_service.setOnClickListener(this);




        yijianFanKui_my.setOnClickListener(this);
        // gerenziliaoMy is assigned only by the view binding, never in initView.
        gerenziliaoMy.setOnClickListener(this);
        guanyuOur_my.setOnClickListener(this);


        my_photo = view.findViewById(R.id.my_photo);
        // Runs in initView so the database is set up before onResume queries its user table.
        DB.init(getContext(), "headImage", true);
        String appVersionName = getAppVersionName(getContext());
        version_number.setText(appVersionName);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first row's "userhead" value is used. An empty table leaves the current image
        // in place.
        List<DBData> headImage = DB.getTable("user").find();
        if (headImage != null && headImage.size() > 0) {
            String userhead = headImage.get(0).getString("userhead");
            Log.e("MyHead", userhead);
            // A null bitmap from stringToBitmap clears the image view.
            Bitmap bitmap = stringToBitmap(userhead);
            my_photo.setImageBitmap(bitmap);
        }

        //设置支付宝账户
        alipayAccount = SPUtils.getInstance().getString("alipayAccount");
        // An unset key comes back from SPUtils getString as an empty string, so a missing account
        // shows the not-set text.
        if(alipayAccount.equals("")){
            my_zfb_phone.setText("暂未设置支付宝");
        }else {
            my_zfb_phone.setText("支付宝收款账户:"+alipayAccount);
        }
    }

    //将string类型转成bitmap
    public Bitmap stringToBitmap(String string) {

        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    protected void initdata() {
        // A separate presenter from the one setPresenter returns; its query reply arrives in succ.
        MyHomePresenter myHomePresenter = new MyHomePresenter();
        myHomePresenter.attach(this);
        myHomePresenter.getMyMessageQuery();
    }

    @Override
    protected MyHomePresenter setPresenter() {
        return new MyHomePresenter();
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if (!AntiShake.check(v.getId())) {
            // The toast and early return happen only when both isConnected and isWifiConnected are
            // false.
            if (!NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
                ToastUtils.show("请检查你的网络状态");
                return;
            } else {
                switch (v.getId()) {
                    case R.id.guanyuOur_my:
                        startActivity(new Intent(getContext(), GuanYuuOurActivity.class));
                        break;
                    case R.id.yijianFanKui_my:
                        startActivity(new Intent(getContext(), YiJianFKActivity.class));
                        break;
                    case R.id.gerenziliao_my:
                        startActivity(new Intent(getContext(), GeRenXinXiActivity.class));
                        break;
                    case R.id.my_help_of_the_service:
                        startActivity(new Intent(getContext(), Helper_ServiceActivity.class));

                        break;
                    default:
                        break;
                }
            }
        }
    }


    @Override
    protected int initLayout() {
        return R.layout.my_fragment;
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    public void succ(QueryMerchantsBean bean) {
        // Only code 0 fills the views; any other code leaves the previous text.
        if (bean.code == 0) {
            String address = bean.data.address;
            String vendorName = bean.data.vendorName;
            String aliasName = bean.data.aliasName;
            String legalPersonName = bean.data.legalPersonName;
            String legalPersonPhone = bean.data.legalPersonPhone;
            String provinceName = bean.data.provinceName;
            String cityName = bean.data.cityName;
            String countyName = bean.data.countyName;
            String licenceCode = bean.data.licenceCode;

            my_name.setText(vendorName);
            my_name_bie.setText(aliasName);
            my_name_guanli.setText(legalPersonName);
            // The legal person's name is shown in two places, my_name_guanli and my_n1.
            my_n1.setText(legalPersonName);
            my_phone_guanli.setText(legalPersonPhone);
            // Joined with no separators, so province A, city B and county C show as "ABC".
            my_address.setText(provinceName+cityName+countyName);
            my_address_xx.setText(address);
            my_number.setText(licenceCode);

        }
    }
    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 版本名称
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Looks up a fixed package name. If that package is not found, the exception is caught
            // and versionName stays "".
            PackageInfo pi = pm.getPackageInfo("com.evravex.pay", 0);
            versionName = pi.versionName;
            // A null or empty version name returns "".
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
