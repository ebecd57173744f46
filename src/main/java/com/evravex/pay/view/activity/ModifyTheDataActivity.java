/*
 * Lets a logged-in merchant review and edit its stored profile, then send the changes back to the
 * server. On start it fires two requests together: one for the merchant category list and one for
 * the saved profile. Their replies fill the form and fields such as the category id, the region
 * ids and the image ids, and because the replies may arrive in either order, each copes with the
 * other missing. Photos picked through a camera or gallery menu are uploaded at once, and only the
 * returned file ids are kept for the save. A GPS listener keeps the latest coordinates, a handler
 * geocodes them into a province and city, and the save button gathers everything into one map,
 * posts it and opens the home screen on success.
 */
package com.evravex.pay.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.gps.GPSLocationListener;
import com.evravex.pay.gps.GPSLocationManager;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AdviceFeedbackBean;
import com.evravex.pay.model.bean.DoorFristBean;
import com.evravex.pay.model.bean.ExitLoginBean;
import com.evravex.pay.model.bean.GetSmsBean;
import com.evravex.pay.model.bean.MCCBean;
import com.evravex.pay.model.bean.ModifyTheDataBean;
import com.evravex.pay.model.bean.SMSBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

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
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifyTheDataActivity extends BaseActivity implements View.OnClickListener {
    private String f2fStatus;
    private String indirectStatus;
    /**
     * Bitmap decoded from the last picked photo; it is only held here, because the upload decodes
     * the same path again to build its file.
     */
    private Bitmap bitmapFromUri;
    /**
     * Image slot the next picked photo belongs to. It is set when that slot's menu opens, and the
     * photo callback compares it by reference to choose which upload to run.
     */
    private ImageView selectImageView;
    /**
     * Shared GPS manager obtained in GPS(); the location listener needs this reference to start
     * the timer task after the first fix.
     */
    private GPSLocationManager gpsManager;
    private Dialog dialog;
    private TitleBar modifyTheData_tb_main_bar;
    private EditText modifyTheData_name;
    private EditText modifyTheData_bie_name;
    private CheckBox modifyTheData_check_shanghu;
    private CheckBox modifyTheData_check_qiye;
    /**
     * Merchant type sent as vendorType: 1 or 2, set by the checkboxes or by the loaded profile,
     * and 0 if neither has set it.
     */
    private int check_number;
    private EditText modifyTheData_forget_yanzhengm;
    private ImageView modifyTheData__business_license_photo;
    private TextView modifyTheData__leiBiem;
    private TextView modifyTheData_leiBie_number;
    private EditText modifyTheData__faRen_name;
    private EditText modifyTheData_fa_phone;
    private EditText modifyTheData__sf_tel;
    private TextView modifyTheData__address;
    private TextView modifyTheData__xuanze;
    private EditText modifyTheData__address_xx;
    private ImageView modifyTheData__im;
    private EditText modifyTheData__email;
    private EditText modifyTheData_zfb_renzhengr;
    private EditText modifyTheData_zfb_number;
    private EditText modifyTheData__yzm;
    private TextView modifyTheData_btn_dx;
    private Button modifyTheData_update;
    /**
     * Category names for the bottom menu. They are rebuilt from getmcc_data each time the menu
     * opens, so menu index i always matches getmcc_data.get(i).
     */
    private String[] strings;
    /**
     * Category list from getMcc. It stays null until that request succeeds with data, and every
     * reader below checks for null first.
     */
    private List<MCCBean.DataBean> getmcc_data;
    private ImageView modifyTheData__business_license_photo1;
    private ImageView ModifyTheData__im1;
    private TextView ModifyTheData_btn;
    private TextView ModifyTheData_btn2;
    private String userPhone;
    /**
     * URL and id of the licence image (file type cert_image). The URL is only ever set by the
     * profile query; the id is set by the query or by a later upload.
     */
    private String fileUrl;
    private String fileId;
    /**
     * Id of the storefront image (file type out_door_image), set by the query or by an upload and
     * sent with the save.
     */
    private String ossImageId;
    private String theData_fa_phone;
    /**
     * URL of the storefront image from the profile query, which the second image viewer opens.
     */
    private String head_url;
    /**
     * Category id kept as a string. It is written by the query, by the menu and by the name match
     * on save, and parsed to an int only when the save map is built.
     */
    private String mccId;
    /**
     * True from GPS() until the first non-null location arrives, so the timer task is started once
     * per GPS() call. As a boxed Boolean it is null before GPS() runs.
     */
    Boolean GPS_FIRST_FIX;
    /**
     * Written by the location listener and read by the geocoding thread; both are 0.0 until the
     * first fix.
     */
    private double lng;
    private double lat;
    /**
     * Province and city from the reverse geocode. They stay null until a lookup succeeds and are
     * sent as gpsProvince and gpsCity.
     */
    private String adminArea;
    private String locality;
    /**
     * Merchant record id from the profile query; it stays 0 if a save happens before that reply.
     */
    private int vendorId;
    /**
     * Region ids as strings, either from the city picker or from the query's ints through
     * String.valueOf; null until one of them sets them.
     */
    private String provinceId;
    private String cityId;
    private String countyId;

    @Override
    protected BasePresenter setPresenter() {
        // Returns a plain BasePresenter; every request in this screen goes straight through
        // App.iApiTwo instead.
        return new BasePresenter();
    }

    @Override
    protected void initView() {
        // The loading dialog closes when getMcc succeeds, when getMcc fails, or when the profile
        // query succeeds. A failing query, or a non-zero category code alone, leaves it open.
        WaitDialog.show(me, "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });
        // Both requests start before any view is looked up. This works because
        // observeOn(mainThread) delivers results through the main looper, so no callback can run
        // until initView has returned and every field below is assigned.
        getMcc();
        ModifyTheData_Query();
        StatusBarUtil.darkMode(this);
        // Padding is applied by looking the bar up directly, since the field is assigned on the
        // next line.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ModifyTheData_tb_main_bar));
        modifyTheData_tb_main_bar = findViewById(R.id.ModifyTheData_tb_main_bar);
        modifyTheData_name = findViewById(R.id.ModifyTheData_name);
        modifyTheData_bie_name = findViewById(R.id.ModifyTheData_bie_name);
        modifyTheData_check_shanghu = findViewById(R.id.ModifyTheData_check_shanghu);
        modifyTheData_check_qiye = findViewById(R.id.ModifyTheData_check_qiye);
        modifyTheData_forget_yanzhengm = findViewById(R.id.ModifyTheData_forget_yanzhengm);
        modifyTheData__business_license_photo = findViewById(R.id.ModifyTheData__business_license_photo);
        modifyTheData__leiBiem = findViewById(R.id.ModifyTheData__LeiBiem);
        modifyTheData_leiBie_number = (TextView) findViewById(R.id.ModifyTheData_LeiBie_number);
        modifyTheData__faRen_name = (EditText) findViewById(R.id.ModifyTheData__FaRen_name);
        modifyTheData_fa_phone = (EditText) findViewById(R.id.ModifyTheData_fa_phone);
        modifyTheData__sf_tel = (EditText) findViewById(R.id.ModifyTheData__SF_tel);
        modifyTheData__address = (TextView) findViewById(R.id.ModifyTheData__address);
        modifyTheData__xuanze = (TextView) findViewById(R.id.ModifyTheData__xuanze);
        modifyTheData__address_xx = (EditText) findViewById(R.id.ModifyTheData__address_xx);
        modifyTheData__im = (ImageView) findViewById(R.id.ModifyTheData__im);
        modifyTheData__email = (EditText) findViewById(R.id.ModifyTheData__email);
        modifyTheData_zfb_renzhengr = (EditText) findViewById(R.id.ModifyTheData_ZFB_renzhengr);
        modifyTheData_zfb_number = (EditText) findViewById(R.id.ModifyTheData_ZFB_number);
        modifyTheData__yzm = (EditText) findViewById(R.id.ModifyTheData__YZM);
        modifyTheData_btn_dx = (TextView) findViewById(R.id.ModifyTheData_btn_dx);
        modifyTheData_update = (Button) findViewById(R.id.ModifyTheData_update);
        modifyTheData__business_license_photo1 = findViewById(R.id.ModifyTheData__business_license_photo1);
        ModifyTheData__im1 = findViewById(R.id.ModifyTheData__im1);
        ModifyTheData_btn = findViewById(R.id.ModifyTheData_btn);
        ModifyTheData_btn2 = findViewById(R.id.ModifyTheData_btn2);

        // Every clickable view shares onClick, which dispatches by view id.
        modifyTheData_leiBie_number.setOnClickListener(this);
        modifyTheData__business_license_photo1.setOnClickListener(this);
        ModifyTheData__im1.setOnClickListener(this);
        modifyTheData__xuanze.setOnClickListener(this);
        modifyTheData_check_shanghu.setOnClickListener(this);
        modifyTheData_check_qiye.setOnClickListener(this);
        modifyTheData_btn_dx.setOnClickListener(this);
        modifyTheData_update.setOnClickListener(this);
        ModifyTheData_btn.setOnClickListener(this);
        ModifyTheData_btn2.setOnClickListener(this);


        // These are static settings on TakePhotoUtil. They are set before getInstance, so this
        // screen picks single photos, compresses them, and stores them as quality-90 JPEGs no
        // larger than 800 by 800.
        TakePhotoUtil.ALLOW_MULTIPLE = false;
        TakePhotoUtil.COMPRESSED_PICS = true;
        TakePhotoUtil.DEFAULT_QUALITY = 90;
        TakePhotoUtil.DEFAULT_MAX_WIDTH = 800;
        TakePhotoUtil.DEFAULT_MAX_HEIGHT = 800;
        TakePhotoUtil.DEFAULT_PIC_TYPE = Bitmap.CompressFormat.JPEG;

        // This callback fires after onActivityResult forwards the camera or gallery result.
        // Multiple selection is off, so only paths[0] is read.
        TakePhotoUtil.getInstance(this).setReturnPhoto(new TakePhotoUtil.ReturnPhoto() {
            @Override
            public void onGetPhotos(String[] paths) {    //得到的是要调用多张时的photoURI数组
                bitmapFromUri = TakePhotoUtil.getBitmapFromUri(ModifyTheDataActivity.this, paths[0]);
                // If selectImageView matches neither slot, for example because no menu was opened,
                // the bitmap is kept but nothing is shown or uploaded.
                if (selectImageView == modifyTheData__business_license_photo1) {

                    modifyTheData__business_license_photo1.setImageBitmap(bitmapFromUri);
                    File newFile = BitmapUtil.getFile(TakePhotoUtil.getBitmapFromUri(ModifyTheDataActivity.this, paths[0]));

                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), newFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", newFile.getName(), requestFile);
                    // The licence upload stores the returned id in fileId, which the save sends as
                    // cert_image.
                    The_business_license(body);
                } else if (selectImageView == ModifyTheData__im1) {
                    ModifyTheData__im1.setImageBitmap(bitmapFromUri);
                    File newFile = BitmapUtil.getFile(TakePhotoUtil.getBitmapFromUri(ModifyTheDataActivity.this, paths[0]));

                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), newFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", newFile.getName(), requestFile);
                    // The storefront upload stores the returned id in ossImageId. Both uploads hit
                    // the same endpoint and differ only in which field receives the id.
                    The_door_head_of_household(body);

                }
            }

            @Override
            public void onError(Exception e) {
                // A failed pick only prints the trace; the slot image and the stored ids keep
                // their old values.
                e.printStackTrace();
            }
        });

        // The picker must be initialised with a context before showCityPicker is called in
        // onClick.
        mPicker.init(ModifyTheDataActivity.this);
        // GPS starts once here, and onPause stops it.
        GPS();
        // Stored login phone, which is the number the SMS verification code is sent to.
        userPhone = SPUtils.getInstance().getString("userPhone");
        f2fStatus = SPUtils.getInstance().getString("f2fStatus");
        indirectStatus = SPUtils.getInstance().getString("indirectStatus");
        modifyTheData_tb_main_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // The back arrow closes the screen without saving anything.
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

    private void GPS() {
        // The handler is attached before start so that messages from the manager reach the
        // geocoder. The first-fix flag is reset so the next fix starts the timer task.
        gpsManager = GPSLocationManager.getInstances(this);
        gpsManager.setHandler(handler);
        GPS_FIRST_FIX = true;
        gpsManager.start(new MyListener(), true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the same singleton that gpsManager refers to.
        GPSLocationManager.getInstances(this).stop();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_modify_the_data;
    }

    @Override
    public void onClick(View v) {
        // AntiShake is keyed by view id, so quick repeated taps on the same view are dropped.
        if (AntiShake.check(v.getId())) {    //判断是否多次点击

            return;
        }
        // 检测网络状态
        if (!NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            ToastUtils.show("请检查你的网络状态");
            return;
        }

        switch (v.getId()) {
            // The default branch is placed first, which Java allows; ids not listed here simply
            // break.
            default:
                break;
            case R.id.ModifyTheData_btn_dx:

                //发送短信
                GetSmsBean getSmsBean = new GetSmsBean();
                // The code goes to the stored login phone, not to the legal person phone typed in
                // the form.
                getSmsBean.setPhone(userPhone);
                getSmsBean.setMsgType("VENDOR_INFO_MODIFY_CODE");
                bingGetSms(getSmsBean);

                break;
            case R.id.ModifyTheData__xuanze:
                // Closes the soft keyboard before the wheel picker opens so the keyboard does not
                // stay open over it.
                hideSoftKeyboard(this);
                CityConfig cityConfig = new CityConfig.Builder().titleTextSize(20)
                        .setLineHeigh(5).provinceCyclic(false).cityCyclic(false).districtCyclic(false).build();
                mPicker.setConfig(cityConfig);
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // Picked ids replace the ones loaded by the query at once and are sent on
                        // the next save.
                        provinceId = province.getId();
                        Log.i("123123", "onSelected: " + provinceId);
                        cityId = city.getId();
                        Log.i("123123", "onSelected: " + cityId);
                        countyId = district.getId();
                        Log.i("123123", "onSelected: " + countyId);
                        String province1 = province.getName();
                        String city1 = city.getName();
                        String district1 = district.getName();
                        // Both branches show only province and city names. For example, picking X
                        // province, Y city and Z district shows "XY", while countyId still holds
                        // Z's id.
                        if (district1.equals("全部")) {
                            modifyTheData__address.setText(province1 + city1);
                        } else {
                            modifyTheData__address.setText(province1 + city1);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                //显示
                mPicker.showCityPicker();
                break;
            case R.id.ModifyTheData_LeiBie_number:
                // DialogSettings.style is static, so this iOS style also applies to dialogs shown
                // later.
                DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
                // Until the category list has loaded, tapping this view does nothing.
                if (getmcc_data != null) {
                    strings = new String[getmcc_data.size()];
                    for (int i = 0, l = getmcc_data.size(); i < l; i++) {
                        strings[i] = getmcc_data.get(i).name;
                    }
                    BottomMenu.show(me, strings, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            modifyTheData__leiBiem.setText(text);
                            // The index points into the same list the menu strings were built
                            // from, so the label and the id always match.
                            mccId = getmcc_data.get(index).mccId;
                        }
                    });
                }
                break;
            case R.id.ModifyTheData__im1:
                // The menu dialog does not block. The assignment below runs before the user picks
                // anything, so the photo callback sees the right slot.
                showMenu();
                selectImageView = ModifyTheData__im1;
                break;
            case R.id.ModifyTheData__business_license_photo1:
                showMenu();
                selectImageView = modifyTheData__business_license_photo1;
                break;

            case R.id.ModifyTheData_check_shanghu:
                // Checking one box unchecks the other. Unchecking a box leaves check_number at its
                // previous value, so both boxes can be empty while the old type is still sent.
                if (modifyTheData_check_shanghu.isChecked()) {
                    check_number = 1;
                    modifyTheData_check_qiye.setChecked(false);
                }
                break;

            case R.id.ModifyTheData_check_qiye:
                if (modifyTheData_check_qiye.isChecked()) {
                    check_number = 2;
                    modifyTheData_check_shanghu.setChecked(false);
                }

                break;
            case R.id.ModifyTheData_update:
                //修改商户信息
                String vendor_name = modifyTheData_name.getText().toString().trim();
                String alias_name = modifyTheData_bie_name.getText().toString().trim();
                String licenceCode = modifyTheData_forget_yanzhengm.getText().toString().trim();
                String lei_bie_name = modifyTheData__leiBiem.getText().toString().trim();
                String faRen_name = modifyTheData__faRen_name.getText().toString().trim();
                // Also kept in a field, but it is read again here on every save.
                theData_fa_phone = modifyTheData_fa_phone.getText().toString().trim();
                String sf_tel = modifyTheData__sf_tel.getText().toString().trim();

                String address = modifyTheData__address.getText().toString().trim();
                String address_xx = modifyTheData__address_xx.getText().toString().trim();
                String email = modifyTheData__email.getText().toString().trim();
                String zfb_renzhengr = modifyTheData_zfb_renzhengr.getText().toString().trim();
                String zfb_number = modifyTheData_zfb_number.getText().toString().trim();
                String msgCode = modifyTheData__yzm.getText().toString().trim();


                // The category id is recomputed from the label text, so a category loaded by the
                // query and never re-picked still produces its id; when several names match, the
                // last one wins. Without the list (not come or failed) the id stays as it is.
                for (int i = 0; getmcc_data != null && i < getmcc_data.size(); i++) {
                    if (lei_bie_name.equals(getmcc_data.get(i).name)) {

                        mccId = getmcc_data.get(i).mccId;
                    }
                }
                List<Map<String, String>> filelist = new ArrayList<>();

                // The storefront entry goes first and the licence entry second. Either fileId may
                // be null if neither the query nor an upload supplied it.
                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("fileId", ossImageId);
                map1.put("fileType", "out_door_image");

                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("fileId", fileId);
                map2.put("fileType", "cert_image");

                // The category id travels as an integer; it is set from the picker, from the name
                // match above, or stays as last chosen. None at all (the query failed) goes as 0.
                int mccIdNumber = mccId == null ? 0 : Integer.parseInt(mccId);

                filelist.add(map1);
                filelist.add(map2);
                HashMap<String, Object> stringObjectMap = new HashMap<>();

                // The keys are the server's field names. The address key carries only the detail
                // line, while the region itself travels as the three ids below.
                stringObjectMap.put("vendorId", vendorId);
                stringObjectMap.put("email", email);
                stringObjectMap.put("vendorType", check_number);
                stringObjectMap.put("vendorName", vendor_name);
                stringObjectMap.put("licenceCode", licenceCode);
                stringObjectMap.put("address", address_xx);
                stringObjectMap.put("legalPersonName", faRen_name);
                stringObjectMap.put("alipayAuthenticator", zfb_renzhengr);
                stringObjectMap.put("alipayAccount", zfb_number);
                stringObjectMap.put("legalPersonPhone", theData_fa_phone);
                stringObjectMap.put("legalCertNo", sf_tel);
                // Region ids are sent as strings, and vendorId, vendorType and mccId are sent as
                // ints.
                stringObjectMap.put("provinceId", provinceId);
                stringObjectMap.put("cityId", cityId);
                stringObjectMap.put("countyId", countyId);

                stringObjectMap.put("mccId", mccIdNumber);
                stringObjectMap.put("filelist", filelist);
                // These stay null if no reverse geocode has succeeded before the save.
                stringObjectMap.put("gpsProvince", adminArea);
                stringObjectMap.put("gpsCity", locality);
                stringObjectMap.put("aliasName", alias_name);
                stringObjectMap.put("authCode", msgCode);
                // On success the home screen opens; see ModifyTheData_Update.
                ModifyTheData_Update(stringObjectMap);
                break;
            case R.id.ModifyTheData_btn:
                // The viewer loads fileUrl, which only the profile query sets. A photo picked
                // afterwards shows in the ImageView, but the viewer still opens the loaded URL, or
                // null if none was loaded.
                new XPopup.Builder(this)

                        .asImageViewer(modifyTheData__business_license_photo1, fileUrl, new ImageLoader())//传入ImageView
                        .show();
                break;
            case R.id.ModifyTheData_btn2:
                // Same as above for the storefront image and head_url.
                new XPopup.Builder(this)

                        .asImageViewer(ModifyTheData__im1, head_url, new ImageLoader())//传入ImageView
                        .show();
                break;

        }

    }

    /**
     * Uses the focused view's window token. When nothing has focus there is no token, so nothing
     * happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        //隐藏软件盘
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Adapter that lets the XPopup image viewer load its pictures through Glide.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @androidx.annotation.NonNull Object uri, @androidx.annotation.NonNull ImageView imageView) {
            Log.i("1321313", "loadImage: " + uri);
            // Glide is bound to the target view, so the load follows that view's lifecycle.
            Glide.with(imageView).load(uri).into(imageView);
        }

        @Override
        public File getImageFile(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until Glide has the cached file. Any
                // failure is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
            //返回图片加载过后的缓存文件
        }
    }


    /**
     * Three items map to indices 0, 1 and 2 below. Index 2 does nothing except close the dialog.
     */
    private void showMenu() {
        String[] items = {"使用相机拍摄", "从相册中选择", "删除"};

        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //启动相机拍照
                        TakePhotoUtil.getInstance(ModifyTheDataActivity.this).doOpenCamera();
                        break;
                    case 1:
                        //启动相册
                        TakePhotoUtil.getInstance(ModifyTheDataActivity.this).doOpenGallery();
                        break;
                    //注意这里的case2对应items数组的第三项（相当于第2项）
                    case 2:
                        break;
                }
                // The dialog is dismissed after any choice, including index 2.
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to TakePhotoUtil is what delivers camera and gallery results. Without it,
        // onGetPhotos would never fire.
        super.onActivityResult(requestCode, resultCode, data);
        //在这个接口中调用TakePhotoutil的onActivityResult就可以了
        TakePhotoUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }


    //地区选择器
    CityPickerView mPicker = new CityPickerView();


    /**
     * Fetches the category list used by the menu and by the name matching on save. This reply does
     * not set the category label, so a label left blank by an earlier profile reply stays blank
     * until a category is picked.
     */
    public void getMcc() {
        App.iApiTwo.getMcc().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MCCBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MCCBean mccBean) {
                        // The code is compared as the string "0". A non-zero code leaves the list
                        // null, and the dialog open unless the query closes it.
                        if (mccBean.code.equals("0")) {
                            WaitDialog.dismiss();
                            if (mccBean.data != null) {
                                getmcc_data = mccBean.data;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure closes the loading dialog and shows a network error toast; the
                        // list stays null.
                        WaitDialog.dismiss();
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uploads the licence photo. On code 0 it shows the server message and stores the id in
     * fileId; an error changes nothing and shows nothing.
     */
    public void The_business_license(MultipartBody.Part b) {
        App.iApiTwo.postDoorFirstImage(b).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoorFristBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoorFristBean doorFriestBean) {
                        if (doorFriestBean.code == 0) {
                            ToastUtils.show(doorFriestBean.msg);
                            fileId = doorFriestBean.data.fileId;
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
     * Uploads the storefront photo through the same endpoint, storing the returned id in
     * ossImageId instead.
     */
    public void The_door_head_of_household(MultipartBody.Part b) {
        App.iApiTwo.postDoorFirstImage(b).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoorFristBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoorFristBean doorFriestBean) {
                        if (doorFriestBean.code == 0) {
                            ToastUtils.show(doorFriestBean.msg);
                            ossImageId = doorFriestBean.data.fileId;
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
     * Loads the saved profile and fills every form field, the region ids, vendorId, the category
     * id and both image slots.
     */
    public void ModifyTheData_Query() {
        App.iApiTwo.ModifyTheData_Query().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModifyTheDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModifyTheDataBean infoBean) {
                        // A non-zero code or an error leaves the form empty, with the dialog still
                        // open unless getMcc has closed it.
                        if (infoBean.code == 0) {
                            WaitDialog.dismiss();
                            ModifyTheDataBean.DataBean data = infoBean.data;
//                            列表获得的id
                            provinceId = String.valueOf(data.provinceId);
                            cityId = String.valueOf(data.cityId);
                            countyId = String.valueOf(data.countyId);
                            // vendorId tells the update request which merchant record to change.
                            vendorId = data.vendorId;
                            modifyTheData_name.setText(data.vendorName);
                            modifyTheData_bie_name.setText(data.aliasName);
                            int vendorType = data.vendorType;
//                            商户类型
                            if (vendorType == 1) {
                                modifyTheData_check_shanghu.setChecked(true);
                                check_number = 1;
                            } else if (vendorType == 2) {
                                modifyTheData_check_qiye.setChecked(true);
                                check_number = 2;
                            }
                            modifyTheData_forget_yanzhengm.setText(data.licenceCode);
                            List<ModifyTheDataBean.DataBean.FilelistBean> filelist = data.filelist;
                            // Each entry is matched by fileType, and the placeholder view is
                            // hidden in favour of the real image view. If two entries share a
                            // type, the later one wins.
                            if (filelist != null && filelist.size() > 0) {
                                for (int i = 0; i < filelist.size(); i++) {
                                    String fileType = filelist.get(i).fileType;
                                    if (fileType.equals("out_door_image")) {
                                        modifyTheData__im.setVisibility(View.GONE);
                                        ModifyTheData__im1.setVisibility(View.VISIBLE);
                                        ossImageId=filelist.get(i).fileId;
                                        head_url = filelist.get(i).fileUrl;
                                        Glide.with(getApplicationContext()).load(head_url).into(ModifyTheData__im1);
                                    } else if (fileType.equals("cert_image")) {
                                        fileUrl = filelist.get(i).fileUrl;
                                        fileId = filelist.get(i).fileId;
                                        modifyTheData__business_license_photo.setVisibility(View.GONE);
                                        modifyTheData__business_license_photo1.setVisibility(View.VISIBLE);

                                        Glide.with(getApplicationContext()).load(fileUrl).into(modifyTheData__business_license_photo1);

                                    }

                                }
                            }
                            int mccId = data.mccId;
                            // The int is stored as a string, for example 5411 becomes "5411", and
                            // the save parses it back.
                            ModifyTheDataActivity.this.mccId = String.valueOf(mccId);
                            // The getmcc_data null check is in the loop condition because this
                            // reply can arrive before the category list. In that case the label
                            // stays blank until a category is picked, but the loaded id is kept.
                            for (int i = 0; getmcc_data != null && i < getmcc_data.size(); i++) {
                                // Each list id is parsed to an int before it is compared with the
                                // profile's id.
                                if (mccId == Integer.parseInt(getmcc_data.get(i).mccId)) {
                                    String name = getmcc_data.get(i).name;
                                    modifyTheData__leiBiem.setText(name);
                                }
                            }
                            modifyTheData__faRen_name.setText(data.legalPersonName);

                            modifyTheData_fa_phone.setText(data.legalPersonPhone);
                            String provinceName = data.provinceName;
                            String cityName = data.cityName;
                            String countyName = data.countyName;
                            Log.i("4564656454564", "onNext: " + provinceName + cityName + countyName);
                            // The region label joins all three names, while the picker's label
                            // shows only two.
                            modifyTheData__address.setText(provinceName + cityName + countyName);
                            modifyTheData__address_xx.setText(data.address);
                            modifyTheData_zfb_renzhengr.setText(data.alipayAuthenticator);
                            modifyTheData_zfb_number.setText(data.alipayAccount);
                            modifyTheData__sf_tel.setText(data.legalCertNo);
                            modifyTheData__email.setText(data.email);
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
     * Posts the collected map. On code 0 it opens the home screen without calling finish, so this
     * screen stays in the back stack; a failure is only logged.
     */
    public void ModifyTheData_Update(HashMap map) {
        App.iApiTwo.ModifyTheData_Update(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdviceFeedbackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdviceFeedbackBean updateBean) {
                        if (updateBean.getCode() == 0) {
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("4456464", "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Asks the server to send a verification code to the given phone.
     */
    public void bingGetSms(GetSmsBean phone) {
        App.iApiTwo.getSms(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SMSBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SMSBean sms) {
                        // Only a code of 0 starts the 60000 ms countdown with 1000 ms ticks, which
                        // is 60 steps. Any other code, or an error, leaves the button active.
                        if (sms.code==0){
                            new CountDownTimerUtils(modifyTheData_btn_dx, 60000, 1000).start();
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
     * Sends a request with no body; code 0 opens the home screen, and any failure is ignored.
     */
    public void SubmitPayment(){
        App.iApiTwo.SubmitPayment().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ExitLoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ExitLoginBean submitPaymentBean) {
                        if (submitPaymentBean.code==0){
                            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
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
     * Keeps the latest coordinates in lng and lat, which the handler later geocodes.
     */
    class MyListener implements GPSLocationListener {

        @Override
        public void UpdateLocation(Location location) {
            // Null locations are skipped, and each fix overwrites the previous coordinates.
            if (location != null) {
                lng = location.getLongitude();
                lat = location.getLatitude();
                // The flag makes the manager's timer task start on the first fix only.
                if (GPS_FIRST_FIX) {
                    //首次定位后开启定时任务
                    gpsManager.start_TimerTask();
                    GPS_FIRST_FIX = false;
                }
                Log.e("gps==", "经度：" + location.getLongitude() + "\n纬度：" + location.getLatitude());
            }
        }

        @Override
        public void UpdateStatus(String provider, int status, Bundle extras) {
            // This method only logs and changes no state.
            if (LocationManager.GPS_PROVIDER == provider) {
                Log.e("UpdateStatus--gps", "定位类型：" + provider);
            }
        }

        /**
         * GPS开关状态
         */
        @Override
        public void UpdateGPSProviderStatus(int status) {
        }
    }


    //根据经纬度解析省、市
    Handler handler = new Handler() {
        // Any message from the GPS manager triggers a new reverse lookup of the current lat and
        // lng on a new thread. The message contents are never read.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Geocoding waits on the network, so it runs off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lookup uses the device locale and asks for at most one result.
                    Geocoder gc = new Geocoder(ModifyTheDataActivity.this, Locale.getDefault());
                    List<Address> adds = null;
                    try {
                        // 解析经纬度获取地理位置，获取化成功返回地理位置集合
                        adds = gc.getFromLocation(lat, lng, 1);
                    } catch (IOException e) {
                        // A failed lookup prints the trace, and the earlier adminArea and locality
                        // stay in place.
                        e.printStackTrace();
                    }
                    //adds：获得的经纬度对应的地理位置
                    if (adds != null && adds.size() > 0) {
                        //取第一个
                        Address address = adds.get(0);
                        //得到省
                        adminArea = address.getAdminArea();
                        //得到市
                        locality = address.getLocality();
                        //得到完整的地址
                        String address1 = address.getAddressLine(0);
                        // The province and city are written from this worker thread and read later
                        // on the main thread when the save map is built.
                        Log.e("motejia", "handleMessage: " + "=====" + adminArea + "=========" + locality + "asdasda" + address1);

                    }
                }
            }).start();
        }
    };

}
