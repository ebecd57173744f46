/*
 * Splash screen that decides where the app starts. On the first start, marked by an empty
 * kat_login value in SPUtils, it shows a centred consent popup whose buttons accept, decline or
 * open the two policy pages; otherwise it waits one second. After acceptance or the wait, the
 * handler calls getHome, which opens HomeActivity when a username is stored and LoginActivity
 * otherwise, then finishes this screen. onDestroy drops pending handler messages so a delayed jump
 * cannot run after the screen is gone.
 */
package com.evravex.pay.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.evravex.pay.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class Guide_PageActivity extends AppCompatActivity {


    /**
     * Read once in onCreate; SPUtils gives an empty string for a missing key, which is what
     * onResume tests.
     */
    private String kat_login;
    /**
     * The popup's buttons; each popup's onCreate sets them.
     */
    private Button popu_btn;
    private Button popu_btn1;
    private TextView popu_btn2;
    private TextView popu_btn3;
    /**
     * Handle of the shown popup, kept so the button handlers can dismiss it.
     */
    private BasePopupView show_popu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide__page);

        setTranslucentStatus(true);

        kat_login = SPUtils.getInstance().getString("kat_login");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from a policy page, and because this field is not
        // updated after onCreate, the popup is shown anew each time until it is accepted.
        if (kat_login.equals("")) {
            CustomPopup customPopup = new CustomPopup(this);

            show_popu = new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoOpenSoftInput(true).asCustom(customPopup).show();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
        }


    }


    // 自定义的 Popup 可以给它设置监听器、获取数据 等
    public class CustomPopup extends CenterPopupView {
        public CustomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.custom_popup;  //自定义界面
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            popu_btn = (Button) findViewById(R.id.popu_btn);
            popu_btn1 = (Button) findViewById(R.id.popu_btn1);
            popu_btn2 = (TextView) findViewById(R.id.popu_btn2);
            popu_btn3 = (TextView) findViewById(R.id.popu_btn3);
            popu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decline closes the popup and the splash without storing consent, so the
                    // popup appears again on the next start.
                    show_popu.dismiss();
                    finish();
                }
            });

            popu_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Accept stores the consent flag so later starts skip the popup, then jumps
                    // after the same one-second delay; the popup stays open until finish in
                    // getHome closes the screen.
                    SPUtils.getInstance().put("kat_login", "kt");
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            });


            popu_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The policy pages open on top of this screen; the popup is dismissed here,
                    // and onResume shows a fresh one on return.
                    Intent intent = new Intent(getApplication(), YinSiXYActivity.class);
                    startActivity(intent);
                    show_popu.dismiss();
                }
            });

            popu_btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplication(), ZhengCeActivity.class);
                    startActivity(intent);
                    show_popu.dismiss();
                }
            });
        }
    }


    //使用handler进行延时，跳转
    private Handler handler = new Handler() {
        // Every message leads to getHome whatever its what value; both senders use what 0.
        @Override
        public void handleMessage(Message msg) {

            getHome();

            super.handleMessage(msg);
        }
    };

    //跳转home
    public void getHome() {
        //判断是否为空,为空跳转登录，不为空显示home页
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("username"))) {
            startActivity(new Intent(getApplication(), HomeActivity.class));
        } else {
            startActivity(new Intent(getApplication(), LoginActivity.class));
        }

        // Finishing removes the splash from the back stack, so back from home or login does not
        // return here.
        finish();
    }

    //删除页面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes all pending messages and callbacks of this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    //去除状态栏，切沉浸式
    protected void setTranslucentStatus(boolean on) {
        // On Lollipop and later the window draws its own transparent status bar and lays content
        // out behind it; on KitKat only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (on) {
                // on adds the light status bar flag, which asks for dark status bar icons on API
                // 23 and later.
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


}
