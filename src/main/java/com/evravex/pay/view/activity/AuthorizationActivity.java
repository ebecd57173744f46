/*
 * Shows a QR code for face-to-face authorization and lets the user check whether it went through.
 * initView attaches this screen to a F2FAuthorPresenter and requests the authorization data at
 * once. succ renders the returned string as an 800x800 QR image. The check button stays disabled
 * through a 30 s countdown; after that, a tap calls getQueryMer, which reads f2fStatus and either
 * asks the user to check again or opens AuditActivity. Back needs a second press within 1500 ms,
 * and that press exits the app.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.AuthorizationBean;
import com.evravex.pay.model.bean.QueryMerchantsBean;
import com.evravex.pay.presenter.F2FAuthorPresenter;
import com.evravex.pay.view.base.BaseActivity;
import com.evravex.pay.view.util.AntiShake;
import com.evravex.pay.view.util.BitmapUtil;
import com.evravex.pay.view.util.FinishActivityManager;
import com.evravex.pay.view.util.StatusBarUtil;
import com.evravex.pay.view.util.ZXingUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AuthorizationActivity extends BaseActivity<F2FAuthorPresenter> implements IMainView.f2FAuthor, View.OnClickListener {

    private ImageView authorization_erweima;
    private RelativeLayout fanhui_sq;
    private LinearLayout save_image;
    private Button authorization_btn;
    private F2FAuthorPresenter f2FAuthorPresenter;
    private String authUrl;
    private long mExitTime;
    /**
     * Static, so the last status read by getQueryMer is shared by every instance of this screen.
     */
    private static String f2fStatus;

    @Override
    protected F2FAuthorPresenter setPresenter() {
        return new F2FAuthorPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.authorization_tittle));
        f2FAuthorPresenter= new F2FAuthorPresenter();
        f2FAuthorPresenter.attach(this);
        f2FAuthorPresenter.f2FAuthor();
        authorization_erweima = findViewById(R.id.authorization_erweima);
        save_image = findViewById(R.id.save_image);
        authorization_btn=  findViewById(R.id.authorization_btn);

        save_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view is drawn into a bitmap and saved to the gallery; the bitmap is recycled
                // right after, so it must not be used past this handler.
                Bitmap bitmap = BitmapUtil.viewToBitMap(authorization_erweima);
                BitmapUtil.saveImageToGallery(v.getContext(), bitmap);
                bitmap.recycle();
            }
        });

        authorization_btn.setOnClickListener(this);
        // 30000 ms in 1000 ms ticks. Each tick disables the button and shows the whole seconds
        // left, e.g. 29990 / 1000 = 29 gives 倒计时(29). onFinish enables the button and turns its
        // text black.
        CountDownTimer timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                authorization_btn.setEnabled( false );
                authorization_btn.setText("倒计时("+millisUntilFinished / 1000+")");
            }
            @Override
            public void onFinish() {
                authorization_btn.setEnabled( true );
                authorization_btn.setTextColor(getResources().getColor(R.color.black));
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void succ(AuthorizationBean bean) {
        int code = bean.code;
        // Any non-zero code leaves the image empty with no message.
        if (code==0){
            String data = bean.data;
            Bitmap bitmap = ZXingUtils.createQRImage(data, 800, 800);
            authorization_erweima.setImageBitmap(bitmap);//将二维码展示在界面
        }
    }



    /**
     * 重写点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second Back within 1500 ms of the first closes the screen and exits the whole app
            // through FinishActivityManager.
            if((System.currentTimeMillis() - mExitTime) > 1500){
                ToastUtils.show("再按一次退出登录");
                // mExitTime starts at 0, so the first press always lands here; storing the current
                // time opens the 1500 ms window for the second press.
                mExitTime = System.currentTimeMillis();
            }else {
                finish();
                FinishActivityManager.getManager().exitApp();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void auto_back(View view) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // When AntiShake.check reports true for this view id, the tap is dropped.
        if (AntiShake.check(v.getId())){
            return;
        }
        switch (v.getId()){
            case R.id.authorization_btn:
                getQueryMer();
                break;
            default:
                break;
        }
    }


    public void getQueryMer(){
        // The query runs on the IO scheduler and its result is handled on the main thread, where
        // the toasts and startActivity must run.
        App.iApiTwo.getQueryMer().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryMerchantsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryMerchantsBean queryMerchantsBean) {
                        if (queryMerchantsBean.code==0){
                            f2fStatus = queryMerchantsBean.data.f2fStatus;
                            // Status "1" only shows a reminder, "0" opens AuditActivity, and any
                            // other value does nothing.
                            if (f2fStatus.equals("1")){
                                ToastUtils.show("请检查是否授权成功");
                            }else if (f2fStatus.equals("0")){
                                startActivity(new Intent(getApplicationContext(), AuditActivity.class));
                            }

                        }else {
                            // A non-zero code shows the server's message, while a failed request
                            // shows the generic network toast in onError.
                            ToastUtils.show(queryMerchantsBean.msg);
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

    @Override
    protected int initLayout() {
        return R.layout.activity_authorization;
    }
}
