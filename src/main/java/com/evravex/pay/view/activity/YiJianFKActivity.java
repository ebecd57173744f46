/*
 * Collects a feedback message, a contact phone, a category and an optional picture, and sends them
 * to the server. initView sets up the views, a remaining-characters counter and the TakePhotoUtil
 * photo callback. Tapping the picture opens showMenu, and onActivityResult passes the camera or
 * gallery result on to TakePhotoUtil. The registered callback then uploads the image through
 * postDoorFirst and keeps the returned id in fileId. The category dialog sets type, and the submit
 * button checks the fields, builds a form map with fileId and the version from getAppVersionName,
 * and passes it to AdviceFeedback, which closes the screen when the result code is zero.
 */
package com.evravex.pay.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AdviceFeedbackBean;
import com.evravex.pay.model.bean.DoorFristBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.GridImageAdapter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.BitmapUtil;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.takephoto.TakePhotoUtil;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YiJianFKActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Used only to build the remaining-characters label in afterTextChanged.
    */
   private static final int MAX_COUNT=500;
    private TextView mTextCount;
    private EditText mEtContent;
    private RecyclerView mRecycler;
    private GridImageAdapter adapter;
    private int maxSelectNum = 1;
    private List<LocalMedia> selectList = new ArrayList<>();
    private Bitmap bitmap;
    private EditText yjfk_phone;
    private Button submission_yjfk;
    /**
     * Category code from "0" to "3", set only by the category dialog; while it is still null, the
     * submit check fails.
     */
    private String type;
    private TextView problemType;
    private TextView xuanze_problem_type;
    private ImageView yjfk_img;
    private PopupWindow pop;
    /**
     * Id from the most recent successful image upload; a later upload overwrites it, and it stays
     * null if no upload succeeded, yet it is put under pic1Key either way.
     */
    private String fileId;
    private RecyclerView mRecyclerView;

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

        setTranslucentStatus(true);////防止侵入状态栏方法

        StatusBarUtil.darkMode(this);

        StatusBarUtil.setPaddingSmart(YiJianFKActivity.this, findViewById(R.id.fank_back));

        TitleBar titleBar=findViewById(R.id.fank_back);
        mTextCount = (TextView) findViewById(R.id.text_count);
        mEtContent = (EditText) this.findViewById(R.id.et_content);
        problemType = (TextView) findViewById(R.id.problem_type);
        xuanze_problem_type = (TextView) findViewById(R.id.xuanze_problem_type);
        mRecyclerView=(RecyclerView) findViewById(R.id.recycler);
        submission_yjfk = (Button) findViewById(R.id.submission_yjfk);
        yjfk_phone = (EditText) findViewById(R.id.YJFK_phone);
        yjfk_img = (ImageView) findViewById(R.id.yjfk_img);

        // Pre-fills the contact field with the phone saved under the SPUtils key "userPhone".
        yjfk_phone.setText(SPUtils.getInstance().getString("userPhone"));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field uses 15sp, so the hint stays small, and any typed text switches
                // to 19sp.
                if(s.length()==0){
                    mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else {
                    mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //注意：这里的s是指改变之后的值，s.length()是获取长度。
                mTextCount.setText(MAX_COUNT - s.length() + "/" + MAX_COUNT);


            }
        });
        // These static settings are assigned before getInstance and setReturnPhoto, so they are in
        // place for this screen's capture: one picture, compressed to JPEG at quality 90 within
        // 1080 by 1080.
        TakePhotoUtil.ALLOW_MULTIPLE = false;
        TakePhotoUtil.COMPRESSED_PICS = true; //是否启用压缩
        TakePhotoUtil.DEFAULT_QUALITY = 90; //设置压缩图片质量 取值0-100
        TakePhotoUtil.DEFAULT_MAX_WIDTH = 1080;
        TakePhotoUtil.DEFAULT_MAX_HEIGHT = 1080;
        TakePhotoUtil.DEFAULT_PIC_TYPE = Bitmap.CompressFormat.JPEG;
        TakePhotoUtil.getInstance(YiJianFKActivity.this).setReturnPhoto(new TakePhotoUtil.ReturnPhoto() {
            @Override
            public void onGetPhotos(String[] file) {
                // Only file[0] is used, and its path is decoded twice: once for the preview and
                // once to produce the File that is uploaded.
                yjfk_img.setImageBitmap(TakePhotoUtil.getBitmapFromUri(YiJianFKActivity.this, file[0]));
                File picFile = BitmapUtil.getFile(TakePhotoUtil.getBitmapFromUri(YiJianFKActivity.this, file[0]));
                final RequestBody picBody = RequestBody.create(MediaType.parse("image/*"), picFile);
                // The picture is sent as the multipart form field "file", using the file's own
                // name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", picFile.getName(), picBody);
                postDoorFirst(part);

            }

            @Override
            public void onError(Exception e) {

            }
        });

        xuanze_problem_type.setOnClickListener(this);
        submission_yjfk.setOnClickListener(this);
        yjfk_img.setOnClickListener(this);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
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

    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    public void fanhui(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submission_yjfk://提交
                String yjfkContent = mEtContent.getText().toString().trim();//文本
                String yjfkUserPhone = yjfk_phone.getText().toString().trim();//电话
                String yjfkUserAppVersion =getAppVersionName(YiJianFKActivity.this);//appversion
                // All four values must be non-empty, and the version can be empty when the package
                // lookup fails, so submission needs a chosen category and a readable version as
                // well as the typed text and phone.
                if (!TextUtils.isEmpty(yjfkContent) && !TextUtils.isEmpty(yjfkUserPhone) &&
                        !TextUtils.isEmpty(yjfkUserAppVersion) && !TextUtils.isEmpty(type)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("content", yjfkContent);//反馈内容
                    hashMap.put("contact", yjfkUserPhone);//联系电话
                    hashMap.put("type", type);
                    // clientType and osType are always sent as "0".
                    hashMap.put("clientType", "0");
                    hashMap.put("osType", "0");
                    hashMap.put("version", yjfkUserAppVersion);
                    // The picture is optional here; without a successful upload, the key carries
                    // null.
                    hashMap.put("pic1Key", fileId);

                    AdviceFeedback(hashMap);
                } else {
                    ToastUtils.show("请确认填写是否完整");
                }
                break;
            //选择反馈类型
            case R.id.xuanze_problem_type:
                //定义字符串数组
                final String[] items = new String[]{"功能建议", "程序错误", "投诉", "其他"};
                //创建对话框对象
                AlertDialog.Builder builder = new AlertDialog.Builder(YiJianFKActivity.this);
                //设置对话框图标
                builder.setIcon(R.mipmap.ic_launcher_round);
                //下面的第二个参数是点击的监听事件
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //which是选中的下标
                        switch (which) {
                            case 0:
                                type="0";
                                problemType.setText(items[0]);
                                break;
                            case 1:
                                type="1";
                                problemType.setText(items[1]);
                                break;
                            case 2:
                                type="2";
                                problemType.setText(items[2]);
                                break;
                            case 3:
                                type="3";
                                problemType.setText(items[3]);
                                break;
                        }

                    }
                });
                //将对话框创建出来并显示在ui页面上
                builder.show();
                break;
            //打开系统相册以及照相机
            case R.id.yjfk_img:
                showMenu();
                break;
            default:
                break;
        }
    }
    private void showMenu() {
        String[] menuItems = {"使用相机拍摄", "从相册中选择", "删除"};
        new AlertDialog.Builder(this)
                .setItems(menuItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                TakePhotoUtil.getInstance(YiJianFKActivity.this).doOpenCamera();
                                break;
                            case 1:
                                TakePhotoUtil.getInstance(YiJianFKActivity.this).doOpenGallery();
                                break;
                            case 2:
                                break;
                        }
                        // Closes the menu after whichever item was tapped.
                        dialog.dismiss();
                    }
                })
                .show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the camera or gallery that TakePhotoUtil launched back to it, so the
        // library can process the returned picture.
        TakePhotoUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前应用的版本名
     *
     * @param context
     * @return String
     */
    private String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---  
            PackageManager pm = context.getPackageManager();
            // The package name is written out as a literal, and any lookup failure is caught and
            // printed, leaving the empty string as the result.
            PackageInfo pi = pm.getPackageInfo("com.evravex.pay", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Sends the map on the io scheduler and handles the reply on the main thread; code 0 finishes
     * the activity, any other code shows the server message, and a transport failure shows a
     * network-error toast.
     */
    public void AdviceFeedback(HashMap hashMap) {
        App.iApiTwo.AdviceFeedback(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdviceFeedbackBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdviceFeedbackBean adviceFeedbackBean) {
                        if (adviceFeedbackBean.getCode() == 0) {
                            finish();
                        } else {
                            ToastUtils.show(adviceFeedbackBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads one picture part with the same threading as AdviceFeedback; only a reply with code 0
     * changes fileId.
     */
    public void postDoorFirst(MultipartBody.Part part) {
        App.iApiTwo.postDoorFirstImage(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoorFristBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoorFristBean doorFristBean) {
                        if (doorFristBean.code == 0) {
                           ToastUtils.show(doorFristBean.msg);
                            // The success message is shown too, and the stored id is what the next
                            // submit sends as pic1Key.
                            fileId = doorFristBean.data.fileId;
                        } else {
                            ToastUtils.show(doorFristBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, fileId keeps its previous value.
                        ToastUtils.show("图片上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    protected int initLayout() {
        return R.layout.activity_yi_jian_fk;
    }
}
