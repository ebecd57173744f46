/*
 * Runs the merchant registration screen: it gathers the form fields, a region picked from a city
 * wheel, a merchant category, a door photo and a business licence photo, then posts them with an
 * SMS code to the register endpoint. initView attaches registerPresenter, asks it for the category
 * list, configures photo capture and starts GPS, whose handler reverse-geocodes the position into
 * the province and city that seed the picker and the request. Photo results are routed by
 * selectImageView: the door photo is uploaded through the presenter and sets doorPhotoCode and
 * ossImageId, while the licence photo is uploaded by this class and sets fileId. Submission is
 * allowed only after both doorPhotoCode and smsCode hold 0, and a successful registration stores
 * the token and username and moves to HomeActivity.
 */
package com.evravex.pay.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.gps.GPSLocationListener;
import com.evravex.pay.gps.GPSLocationManager;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.DoorFristBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.MCCBean;
import com.evravex.pay.model.bean.RegisterBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.RegisterPresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.the_custom.VerifyCodeView;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.BitmapUtil;
import com.evravex.pay.view.util.CountDownTimerUtils;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.kongzue.takephoto.TakePhotoUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives the presenter's replies through the four succ overloads from IMainView.getMcc, and
 * handles every form click in onClick.
 */
public class   MerchantsZcActivity extends BaseActivity<RegisterPresenter> implements IMainView.getMcc,View.OnClickListener {
    private RelativeLayout merchants_xuanze;
    private TextView merchants_address;
    private ImageView dialog_cha;
    private RelativeLayout dialog_yanzhengma;
    private Button merchants_jj;
    private ImageView merchants_im, merchants_im1;
    /**
     * Built with the activity but only usable after initView calls mPicker.init; each tap on the
     * region row gives it a fresh config and listener.
     */
    CityPickerView mPicker=new CityPickerView();
    /**
     * Which photo slot the next TakePhotoUtil result belongs to; onGetPhotos compares it by
     * reference with merchants_im or zc_business_license_photo.
     */
    private ImageView selectImageView;

    private TextView merchants_leiBiem;
    private EditText merchants_email ;
    private LinearLayout merchants_li3,merchants_li,merchants_li1,merchants_li2;
    /**
     * File id returned for the door photo by succ(DoorFristBean); sent as the out_door_image entry
     * of filelist.
     */
    private String ossImageId;
    private ImageView zc_business_license_photo,zc_business_license_photo1;
    /**
     * File id returned for the licence photo by postDoorFirst; sent as the cert_image entry of
     * filelist and stays null until an upload replies with code 0.
     */
    private String fileId;
    private CheckBox check_shanghu,check_qiye;
    /**
     * vendorType in the request: 1 after ticking check_shanghu, 2 after ticking check_qiye, and
     * the int default 0 if neither was ever ticked.
     */
    private int check_number;
    private TextView zc_business_license_btn,zc_business_license_btn1;
    private TextView leiBie_number;
    private TextView btn_dx;
    private EditText merchants_fa_phone;
    /**
     * Region ids from the last city picker selection; all three stay null until the user picks a
     * region.
     */
    private String province_number;
    private String city_number;
    private String district_bumber;
    /**
     * Category list from succ(MCCBean); the category menu is built from it and indexes into it to
     * find mccId.
     */
    private List<MCCBean.DataBean> mccdata;
    private String[] strings;
    /**
     * Set only from the category menu, so it is null in the request until a category is chosen.
     */
    private String mccId;
    private Bitmap bitmapFromUri;
    private Bitmap doorBitmap;
    private Bitmap licenceBitmap;
    private TitleBar register_tb_main_bar;
    /**
     * True until the first non-null location arrives, so MyListener starts the GPS timer task
     * once.
     */
    Boolean GPS_FIRST_FIX;

    // Reply codes of the SMS request and the door photo upload; -1 until one succeeds
    private int smsCode = -1;
    private int doorPhotoCode = -1;

    //gps
    private GPSLocationManager gpsManager;
    /**
     * Province and city from reverse geocoding; they are null until geocoding finds an address,
     * and they seed the picker defaults and the gpsProvince and gpsCity request fields.
     */
    private String adminArea;
    private String locality;
    private String addressLine;
    /**
     * Written by MyListener on each location update and read by the geocoding thread; both are 0.0
     * until a fix arrives.
     */
    private double lat;
    private double lng;

    /**
     * onClick reads the form text from these annotated fields, while initView separately looks up
     * several of the same ids into the underscore-named fields with findViewById.
     */
    @BindView(R.id.merchants_li)
    LinearLayout merchantsLi;
    @BindView(R.id.merchants_li1)
    LinearLayout merchantsLi1;
    @BindView(R.id.merchants_li2)
    LinearLayout merchantsLi2;
    @BindView(R.id.merchants_li3)
    LinearLayout merchantsLi3;
    @BindView(R.id.merchants_xuanze)
    RelativeLayout merchantsXuanze;
    @BindView(R.id.merchants_address)
    TextView merchantsAddress;
    @BindView(R.id.btn_dx)
    TextView btnDx;
    @BindView(R.id.merchants_fa_phone)
    EditText merchantsFaPhone;
    @BindView(R.id.dialog_cha)
    ImageView dialogCha;
    @BindView(R.id.forget_yanzhengm)
    TextView forgetYanzhengm;
    @BindView(R.id.dialog_yanzhengma)
    RelativeLayout dialogYanzhengma;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.merchants_im)
    ImageView merchantsIm;
    @BindView(R.id.merchants_jj)
    Button merchantsJj;
    @BindView(R.id.merchants_name)
    EditText merchantsName;
    @BindView(R.id.merchants_bie_name)
    EditText merchantsBieName;
    @BindView(R.id.merchants_FaRen_name)
    EditText merchantsFaRenName;
    @BindView(R.id.merchants_SF_tel)
    EditText merchantsSFTel;
    @BindView(R.id.merchants_address_xx)
    EditText merchantsAddressXx;
    @BindView(R.id.merchants_ZFB_number)
    EditText merchantsZFBNumber;
    @BindView(R.id.merchants_ZFB_renzhengr)
    EditText merchantsZFBRenzhengr;
    @BindView(R.id.merchants_QuDao_number)
    EditText merchantsQuDaoNumber;
    @BindView(R.id.merchants_YZM)
    EditText merchantsYZM;
    @BindView(R.id.merchants_re)
    RelativeLayout merchantsRe;
    /**
     * Snapshot of the form text, refreshed at the top of every onClick so the submit check sees
     * the current values.
     */
    private String merchantsName1;
    private String merchantsBieName1;
    private String licenceCode;
    private String merchantsLeiBiem;
    private String merchantsFaRenName1;
    private String merchantsFaPhone1;
    private String merchantsSFTel1;
    private String merchants_address1;
    private String merchantsAddressXx1;
    private String merchantsZFBRenzhengr1;
    private String merchantsZFBNumber1;
    private String merchantsQuDaoNumber1;
    private String address;
    /**
     * The presenter that this class calls; initView creates and attaches it, and onDestroy
     * detaches it.
     */
    private RegisterPresenter registerPresenter;

    /**
     * 点击不晃动
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        // When AntiShake.check returns true for this view id the click is dropped before any field
        // is read.
        if (AntiShake.check(v.getId())) return;
        // Every click copies all text fields first, even clicks that do not need them, so the
        // submit branch never works on stale text.
        merchantsName1 = merchantsName.getText().toString();
        merchantsBieName1 = merchantsBieName.getText().toString();
        licenceCode = forgetYanzhengm.getText().toString();
        merchantsLeiBiem = merchants_leiBiem.getText().toString();
        merchantsFaRenName1 = merchantsFaRenName.getText().toString();
        merchantsSFTel1 = merchantsSFTel.getText().toString();
        merchants_address1 = merchants_address.getText().toString();
        merchantsAddressXx1 = merchantsAddressXx.getText().toString();
        merchantsZFBRenzhengr1 = merchantsZFBRenzhengr.getText().toString();
        merchantsZFBNumber1 = merchantsZFBNumber.getText().toString();
        merchantsQuDaoNumber1 = merchantsQuDaoNumber.getText().toString();
        merchantsFaPhone1 = merchantsFaPhone.getText().toString();
        // Each case is keyed by view id, so one handler serves the region row, the dialog close
        // icon, submit, both photo slots, the SMS button and the two checkboxes.
        switch (v.getId()) {
            case R.id.merchants_xuanze:
                hideSoftKeyboard(MerchantsZcActivity.this);
                // setLineHeigh(5) appears twice in the builder; the three Cyclic(false) calls stop
                // the province, city and district wheels from wrapping around.
                CityConfig cityConfig = new CityConfig.Builder()
                        .titleTextSize(20)
                        .setLineHeigh(5)
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .setLineHeigh(5)
                        .build();
                // Defaults come from reverse geocoding; before geocoding finishes both are null
                // and the picker falls back to its own defaults.
                cityConfig.setDefaultProvinceName(adminArea);//设置默认省市区
                cityConfig.setDefaultCityName(locality);
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Only the ids go into the request; the names are only joined for display
                        // in merchants_address.
                        province_number = province.getId().toString();
                        Log.i("1112", "onActivityResult: " + province.getName().toString() + "------" + province.getId().toString());
                        city_number = city.getId();
                        Log.i("1113", "onActivityResult: " + city_number);
                        district_bumber = district.getId();
                        Log.i("1114", "onActivityResult: " + district_bumber);
                        // A district named 全部 is left out of the shown address, so province A,
                        // city B and district 全部 display as AB instead of AB全部.
                        if (district.getName().equals("全部")) {
                            merchants_address.setText(province.getName() + city.getName());
                        } else {
                            merchants_address.setText(province.getName() + city.getName() + district.getName());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mPicker.showCityPicker();
                break;
            case R.id.merchants_im:
                showMenu();
                // showMenu only shows the dialog and returns, so the slot is recorded before any
                // photo can come back.
                selectImageView = merchants_im;
                break;
            case R.id.dialog_cha:
                // Closes the code dialog and brings the four form sections back to full opacity.
                dialog_yanzhengma.setVisibility(View.GONE);
                merchants_li.setAlpha(1);
                merchants_li1.setAlpha(1);
                merchants_li2.setAlpha(1);
                merchants_li3.setAlpha(1);
                break;
            case R.id.merchants_jj:
                String email = merchants_email.getText().toString().trim();
                // Thirteen strings must be non-empty: the twelve snapshot fields plus the trimmed
                // email; if any is empty the user only gets the 请完善信息 toast.
                if (!TextUtils.isEmpty(merchantsName1) && !TextUtils.isEmpty(merchantsBieName1) && !TextUtils.isEmpty(licenceCode) && !TextUtils.isEmpty(merchantsLeiBiem) && !TextUtils.isEmpty(merchantsFaRenName1) && !TextUtils.isEmpty(merchantsFaPhone1) && !TextUtils.isEmpty(merchantsSFTel1) && !TextUtils.isEmpty(merchants_address1) && !TextUtils.isEmpty(merchantsAddressXx1) && !TextUtils.isEmpty(merchantsZFBRenzhengr1) && !TextUtils.isEmpty(merchantsZFBNumber1) && !TextUtils.isEmpty(merchantsQuDaoNumber1) && !TextUtils.isEmpty(email)) {
                    // doorPhotoCode holds the code from the latest door photo upload reply, so a
                    // later failed upload blocks submission again.
                    if (doorPhotoCode==0){
                        // smsCode is 0 only after an SMS request was answered with code 0.
                        if (smsCode==0){
                            String authCode = merchantsYZM.getText().toString();
                            String channelCode = merchantsQuDaoNumber.getText().toString();
                            HashMap map = new HashMap();
                            map.put("authCode", authCode);//短信验证码
                            map.put("channelCode", channelCode);//渠道码
                            // An Integer value, while the other fields are strings or a list.
                            map.put("vendorType", check_number);
                            map.put("vendorName", merchantsName1);
                            map.put("aliasName", merchantsBieName1);
                            map.put("licenceCode", licenceCode);
                            map.put("address", merchantsAddressXx1);
                            map.put("legalPersonName", merchantsFaRenName1);
                            map.put("alipayAuthenticator", merchantsZFBRenzhengr1);
                            map.put("alipayAccount", merchantsZFBNumber1);
                            map.put("legalPersonPhone", merchantsFaPhone1);
                            map.put("legalCertNo", merchantsSFTel1);
                            map.put("provinceId", province_number);
                            map.put("cityId", city_number);
                            map.put("countyId", district_bumber);
                            map.put("mccId", mccId);
                            map.put("gpsProvince", adminArea);
                            map.put("gpsCity", locality);
                            map.put("email", email);
                            // filelist always holds two maps, door photo first and licence second,
                            // even when an id is still null.
                            List list = new ArrayList();
                            HashMap map1 = new HashMap();
                            map1.put("fileId", ossImageId);
                            map1.put("fileType", "out_door_image");
                            HashMap map2 = new HashMap();
                            map2.put("fileId", fileId);//营业执照id
                            map2.put("fileType", "cert_image");
                            list.add(map1);
                            list.add(map2);
                            map.put("filelist", list);
                            // The wait dialog is closed in both branches of succ(RegisterBean) and
                            // in getRegister's onError.
                            WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
                                @Override
                                public boolean onBackClick() {
                                    return false;
                                }
                            });
                            // The request goes straight to the API rather than through
                            // registerPresenter; its reply still reaches succ(RegisterBean).
                            getRegister(map);
                        }  else {
                            ToastUtils.show("请先获取短信验证码");
                        }
                    }else {
                        ToastUtils.show("门头户照片上传失败");
                    }
                } else {
                    ToastUtils.show("请完善信息");
                }
                break;
            case R.id.zc_business_license_photo:
                showMenu();
                // Same sequence as the door photo slot; onGetPhotos sends this slot's photo to
                // this class's own postDoorFirst.
                selectImageView = zc_business_license_photo;

                break;
            case R.id.btn_dx:
                if (!TextUtils.isEmpty(merchantsFaPhone1)) {
                    // A 60000 ms countdown with 1000 ms ticks runs on the button for 60 ticks; it
                    // starts before the request is sent, whatever the reply.
                    CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(btn_dx, 60000, 1000);
                    countDownTimerUtils.start();
                    GetSmsBean getSmsBean = new GetSmsBean();
                    getSmsBean.setPhone(merchantsFaPhone1);
                    getSmsBean.setMsgType("VENDOR_REGISTER_CODE");
                    registerPresenter.getSms(getSmsBean);
                } else {
                    ToastUtils.show("请确认手机号");
                }
                break;
            case R.id.check_qiye:
                if (check_qiye.isChecked()) {
                    check_shanghu.setChecked(false);
                    // The two boxes act as a pair: ticking one clears the other, while unticking a
                    // box leaves check_number at its last value, for example ticking qiye then
                    // unticking it keeps 2.
                    check_number = 2;
                }
                break;
            case R.id.check_shanghu:
                if (check_shanghu.isChecked()) {
                    check_number = 1;
                    check_qiye.setChecked(false);
                }
                break;
        }
    }

    //键盘收起
    public static void hideSoftKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so the call is skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    /*调起拍照或者选择相册*/
    private void showMenu() {
        // Indexes 0 and 1 open the camera or the gallery through TakePhotoUtil; any choice then
        // closes the dialog.
        final String[] items = {"使用相机拍摄", "从相册中选择","删除"};
        android.app.AlertDialog.Builder listDialog =
                new android.app.AlertDialog.Builder(MerchantsZcActivity.this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        TakePhotoUtil.getInstance(MerchantsZcActivity.this).doOpenCamera();
                        break;
                    case 1:
                        TakePhotoUtil.getInstance(MerchantsZcActivity.this).doOpenGallery();
                        break;
                }
                dialog.dismiss();
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are passed to TakePhotoUtil, which reports the outcome
        // through the ReturnPhoto set in initView.
        TakePhotoUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected RegisterPresenter setPresenter() {
        // The instance returned here is separate from registerPresenter, which this class creates
        // in initView.
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        // Attached before getMcc so the category reply can reach succ(MCCBean).
        registerPresenter = new RegisterPresenter();
        registerPresenter.attach(this);
        registerPresenter.getMcc();
        //拍照
        TakePhotoUtil.ALLOW_MULTIPLE = false;//配置可多选
        TakePhotoUtil.COMPRESSED_PICS = true;//配置是否压缩成Jpeg图片
        TakePhotoUtil.DEFAULT_QUALITY = 90;//设置Jpeg的压缩质量 0-100
        TakePhotoUtil.DEFAULT_MAX_WIDTH = 1080;//设置压缩后的图片宽
        TakePhotoUtil.DEFAULT_MAX_HEIGHT = 1080;//设置压缩后的图片高
        TakePhotoUtil.DEFAULT_PIC_TYPE = Bitmap.CompressFormat.JPEG;//PNG or JEPG
        // All photo picks end here; the slot recorded in selectImageView decides which preview
        // changes and which upload runs.
        TakePhotoUtil.getInstance(this).setReturnPhoto(new TakePhotoUtil.ReturnPhoto() {
            @Override
            public void onGetPhotos(String[] paths) {
                if (paths != null) {//所有处理成功返回成功所处理的路径数组
                    // Only the first path is used, which matches the single-photo setting above.
                    bitmapFromUri = TakePhotoUtil.getBitmapFromUri(MerchantsZcActivity.this, paths[0]);//获取图片的Bitmap
                    // The empty slot is hidden and the second ImageView shows the picked photo.
                    if (selectImageView==merchants_im) {
                        merchants_im.setVisibility(View.GONE);
                        merchants_im1.setVisibility(View.VISIBLE);
                        merchants_im1.setImageBitmap(bitmapFromUri);
                        doorBitmap = TakePhotoUtil.getBitmapFromUri(MerchantsZcActivity.this, paths[0]);
                        File file = BitmapUtil.getFile(doorBitmap);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        // The presenter's reply arrives in succ(DoorFristBean), which sets
                        // doorPhotoCode and ossImageId.
                        registerPresenter.postDoorFirst(body);
                    }
                    else  if (selectImageView==zc_business_license_photo){
                        zc_business_license_photo.setVisibility(View.GONE);
                        zc_business_license_photo1.setVisibility(View.VISIBLE);
                        zc_business_license_photo1.setImageBitmap(bitmapFromUri);
                        licenceBitmap = TakePhotoUtil.getBitmapFromUri(MerchantsZcActivity.this, paths[0]);
                        File file = BitmapUtil.getFile(licenceBitmap);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        // Calls this class's postDoorFirst, whose reply sets fileId; it does not
                        // touch doorPhotoCode.
                        postDoorFirst(body);
                    }

                }
            }

            @Override
            public void onError(Exception e) {
                //失败回调 有异常
                Toast.makeText(MerchantsZcActivity.this, "发生错误，请在Logcat查看详情", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

        //GPS信息
        GPS();

        //状态栏颜色
        StatusBarUtil.darkMode(MerchantsZcActivity.this);
        StatusBarUtil.setPaddingSmart(MerchantsZcActivity.this, findViewById(R.id.register_tb_main_bar));
        // Must run before the first region tap, since onClick calls setConfig and showCityPicker
        // on this picker.
        mPicker.init(MerchantsZcActivity.this);
        merchants_im = findViewById(R.id.merchants_im);
        merchants_jj = findViewById(R.id.merchants_jj);
        dialog_yanzhengma = findViewById(R.id.dialog_yanzhengma);
        merchants_li3 = findViewById(R.id.merchants_li3);
        merchants_li = findViewById(R.id.merchants_li);
        merchants_li1 = findViewById(R.id.merchants_li1);
        merchants_li2 = findViewById(R.id.merchants_li2);
        dialog_cha = findViewById(R.id.dialog_cha);

        merchants_fa_phone = findViewById(R.id.merchants_fa_phone);
        btn_dx = findViewById(R.id.btn_dx);
        merchants_xuanze = findViewById(R.id.merchants_xuanze);
        merchants_address = findViewById(R.id.merchants_address);
        verifyCodeView = findViewById(R.id.verify_code_view);
        merchants_leiBiem = findViewById(R.id.merchants_LeiBiem);
        check_shanghu = findViewById(R.id.check_shanghu);
        check_qiye = findViewById(R.id.check_qiye);
        leiBie_number = findViewById(R.id.LeiBie_number);
        zc_business_license_photo = findViewById(R.id.zc_business_license_photo);
        merchants_email = findViewById(R.id.merchants_email);
        zc_business_license_btn = findViewById(R.id.zc_business_license_btn);
        zc_business_license_btn1 = findViewById(R.id.zc_business_license_btn1);
        zc_business_license_photo1 = findViewById(R.id.zc_business_license_photo1);
        merchants_im1 = findViewById(R.id.merchants_im1);

        register_tb_main_bar = findViewById(R.id.register_tb_main_bar);
        // The left title bar button closes the screen; the title and right buttons do nothing.
        register_tb_main_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                //返回
                MerchantsZcActivity.this.finish();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {

            }
        });


        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (verifyCodeView.getEditContent().equals("123456")) {
                    startActivity(new Intent(MerchantsZcActivity.this, AuthorizationActivity.class));
                } else {
                    ToastUtils.show("验证码错误");
                }
            }

            @Override
            public void invalidContent() {
            }
        });
        //点击事件
        merchants_xuanze.setOnClickListener(this);
        // All of these go to onClick, which picks the case by view id.
        dialog_cha.setOnClickListener(this);
        merchants_jj.setOnClickListener(this);
        merchants_im.setOnClickListener(this);
        btn_dx.setOnClickListener(this);
        check_shanghu.setOnClickListener(this);
        check_qiye.setOnClickListener(this);
        // A view holds one click listener, so this one is replaced a few lines below by the
        // category menu listener.
        leiBie_number.setOnClickListener(this);
        zc_business_license_photo.setOnClickListener(this);

        // 选择类别
        leiBie_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;//将对话框样式设为 iOS 样式
                // Until succ(MCCBean) stores a list, a tap on the category row does nothing.
                if (mccdata != null) {
                    // Names are copied in list order, so the menu index maps straight back to the
                    // same entry in mccdata.
                    strings = new String[mccdata.size()];
                    for (int i = 0, size = mccdata.size(); i < size; i++) {
                        strings[i] = mccdata.get(i).name;
                    }
                    BottomMenu.show(me
                            , strings, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    merchants_leiBiem.setText(text);
                                    // The shown name and mccId are taken from the same entry, so
                                    // they stay in step.
                                    mccId = mccdata.get(index).mccId;
                                }
                            });
                }
            }
        });
    }

    /**
     * 获取GPS信息
     */
    private void GPS() {
        // GPSLocationManager is obtained by getInstances on this activity, the same call onPause
        // uses to stop it.
        gpsManager = GPSLocationManager.getInstances(this);
        gpsManager.setHandler(handler);
        // Reset on each call so the first fix after this start triggers start_TimerTask.
        GPS_FIRST_FIX = true;
        gpsManager.start(new MyListener(), true);
    }

    /**
     * Stores each non-null fix in lat and lng for the geocoding thread.
     */
    class MyListener implements GPSLocationListener {

        @Override
        public void UpdateLocation(Location location) {
            if (location != null) {
                lng = location.getLongitude();
                lat = location.getLatitude();
                // The flag is cleared right after, so start_TimerTask runs once per GPS() call.
                if (GPS_FIRST_FIX) {
                    gpsManager.start_TimerTask();
                    GPS_FIRST_FIX = false;
                }
                Log.e("gps==", "经度：" + location.getLongitude() + "\n纬度：" + location.getLatitude());
            }
        }

        @Override
        public void UpdateStatus(String str, int statusCode, Bundle bundle) {
            if (str == LocationManager.GPS_PROVIDER) {
                Log.e("UpdateStatus--gps", "定位类型：" + str);
            }
        }

        @Override
        public void UpdateGPSProviderStatus(int gpsStatus) {
        }
    }

    /**
     * Any message this handler receives starts a reverse-geocoding pass on the current lat and
     * lng.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Geocoding waits on the network, so it runs off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> list = null;
                    // A new Geocoder is created on each pass, using the device locale.
                    Geocoder geocoder = new Geocoder(MerchantsZcActivity.this, Locale.getDefault());
                    try {
                        // Asks for at most one address; an IOException leaves list null and the
                        // fields keep their earlier values.
                        list = geocoder.getFromLocation(lat, lng, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An empty or null result changes nothing, so the picker defaults and
                    // gpsProvince and gpsCity stay as before.
                    if (list != null && list.size() > 0) {
                        Address add = list.get(0);//解析地址集合获取第一组数据
                        adminArea = add.getAdminArea();    //获取省
                        locality = add.getLocality();    //获取市
                        addressLine = add.getAddressLine(0); //获取详细地址
                        Log.e("motejia", "handleMessage: =====" + adminArea + "=========" + locality + "asdasda" + addressLine);
                    }
                }
            }).start();
        }
    };

    @Override
    public void succ(MCCBean data) {
        // The toast shows only for the string code 0, but the list is stored whatever the code is.
        if (data.code.equals("0")) {
            ToastUtils.show(data.message);
        }
        mccdata = data.data;
    }

    @Override
    public void succ(DoorFristBean data) {
        // The code is stored even when it is not 0, which keeps submission blocked after a failed
        // upload.
        doorPhotoCode = data.code;
        if ( doorPhotoCode==0){
            ToastUtils.show("上传成功");
            // Read only on code 0, so a failed reply leaves the earlier file id in place.
            ossImageId = data.data.fileId;
            Log.i("12asda3", "succ: " + ossImageId);
        }

    }

    @Override
    public void succ(SMSBean data) {
        // Same pattern as the door photo: any non-zero code keeps the submit button's SMS check
        // failing.
        smsCode=data.code;
        if (smsCode==0){
            ToastUtils.show(data.msg);
        }
    }

    @Override
    public void succ(RegisterBean data) {
        // Both branches close the wait dialog opened when the form was sent.
        if ( data.code==0) {
            WaitDialog.dismiss();
            ToastUtils.show(data.msg);
            // The token and username sit three data levels deep in the reply.
            String token = data.data.data.userToken.token;
            String username = data.data.data.userToken.username;
            // Saved in the default SPUtils store under the keys username and token.
            SPUtils.getInstance().put("username", username);
            SPUtils.getInstance().put("token", token);
            Intent intent = new Intent(MerchantsZcActivity.this, HomeActivity.class);
            startActivity(intent);
            // Finishing here keeps the registration screen off the back stack once HomeActivity
            // opens.
            finish();
        }else {
            WaitDialog.dismiss();
            ToastUtils.show(data.msg);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attach in initView.
        registerPresenter.detach();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_merchants_zc;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the shared GPS manager that GPS() started in initView.
        GPSLocationManager.getInstances(MerchantsZcActivity.this).stop();
    }
    /*
     *营业执照照片上传
     * */
    public void postDoorFirst(MultipartBody.Part body) {
        // The upload runs on the IO scheduler and its reply is handled on the main thread, so
        // toasts and the fileId write happen there.
        App.iApiTwo.postDoorFirstImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoorFristBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoorFristBean mBean) {
                        // A non-zero code changes nothing and shows nothing; only a transport
                        // error shows the failure toast.
                        if ( mBean.code==0) {
                            ToastUtils.show(mBean.msg);
                             fileId = mBean.data.fileId;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("营业执照照片上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /*
     *注册
     * */
    public void getRegister(HashMap map) {
        // Same threading as postDoorFirst: network on IO, reply on the main thread.
        App.iApiTwo.Register1(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterBean mBean) {
                        // Handing the reply to succ(RegisterBean) keeps the success and failure
                        // handling in one place.
                        succ(mBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error also closes the wait dialog, so the screen is not left
                        // blocked.
                        WaitDialog.dismiss();
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
