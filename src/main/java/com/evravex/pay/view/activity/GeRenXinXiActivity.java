/*
 * Shows the signed-in user's profile from SPUtils values and a header photo kept as a Base64
 * string in a local DB table, with actions to change the password, change the photo or log out.
 * initView binds the views, fills the name, phone and role text and initialises the DB. onResume
 * then reads the photo from that DB each time the screen comes back to the front. Logging out
 * calls the server first, and only on a success code does it clear SPUtils and restart the task at
 * LoginActivity.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.ExitLoginBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.StatusBarUtil;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GeRenXinXiActivity extends BaseActivity implements View.OnClickListener {

    private Button my_login_exit;

    private TitleBar update_phoro;
    private RelativeLayout update_pwd;
    private Intent intent;
    private TextView my_geren_name;
    private TextView my_geren_phone;
    private TextView my_geren_type;
    private ImageView mt_geren_photo;


    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_ge_ren_xin_xi;
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.update_phoro));


        my_login_exit = findViewById(R.id.my_close_login_exit);
        my_login_exit.setOnClickListener(this);
        update_pwd = (RelativeLayout) findViewById(R.id.update_pwd);
        update_pwd.setOnClickListener(this);
        update_phoro = (TitleBar) findViewById(R.id.update_phoro);
        my_geren_name = (TextView) findViewById(R.id.my_geren_name);
        my_geren_phone = (TextView) findViewById(R.id.my_geren_phone);
        my_geren_type = (TextView) findViewById(R.id.my_geren_type);
        update_phoro.setOnTitleBarListener(new OnTitleBarListener() {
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

        // These come from the default SPUtils store, which ExitLogin wipes, so after a logout they
        // would read as empty strings.
        String userPhone = SPUtils.getInstance().getString("userPhone");
        String roleName = SPUtils.getInstance().getString("roleName");
        String realName = SPUtils.getInstance().getString("realName");

        my_geren_name.setText(realName);
        my_geren_phone.setText(userPhone);
        my_geren_type.setText(roleName);
        mt_geren_photo = (ImageView) findViewById(R.id.mt_geren_photo);

        // Opens the local database that onResume queries, so the lookup on table user depends on
        // this having run first.
        DB.init(this, "headImage", true);  //初始化


    }

    /**
     * Decodes a Base64 image string into a Bitmap. It returns null if the Base64 is malformed (the
     * exception is caught and logged) or if BitmapFactory cannot decode the bytes, and
     * setImageBitmap(null) then leaves the image view empty.
     */
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();



        // Runs on every resume, so a photo saved by UpdatePhotoActivity shows up when the user
        // comes back; only the first row's userhead column is used.
        List<DBData> data = DB.getTable("user").find();    //查询user表所有数据
        if (data != null && data.size() > 0) {
            String head = data.get(0).getString("userhead");
            Log.e("MyHead", head);
            Bitmap bitmap = stringToBitmap(head);
            mt_geren_photo.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the log-out button and the password row are registered with this listener.
        switch (v.getId()) {
            case R.id.my_close_login_exit:
                ExitLogin();
                break;
            case R.id.update_pwd:
                startActivity(new Intent(App.context, Update_PwdActivity.class));
                break;
        }

    }

    public void Update_photo(View view) {

        startActivity(new Intent(this, UpdatePhotoActivity.class));

    }


    /**
     * Requests logout on an IO thread and handles the reply on the main thread. A non-zero code,
     * an error or plain completion leave the screen and the stored values as they are.
     */
    public void ExitLogin() {

        App.iApiTwo.ExitLogina().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ExitLoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ExitLoginBean exitLoginBean) {
                if (exitLoginBean.code == 0) {
                    Intent intent = new Intent(GeRenXinXiActivity.this, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes every activity of the task, so
                    // back cannot return to the profile after logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Clears the whole default SPUtils store, not just the login fields; this also
                    // removes kat_login, so Guide_PageActivity shows its consent popup again on
                    // the next start.
                    SPUtils.getInstance().clear();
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


}
