/*
 * Gives every activity a fixed start-up order: the layout from initLayout is set, its views are
 * bound, the presenter from setPresenter is attached, and only then does initView run. Subclasses
 * can therefore use both the bound views and the presenter inside initView. On destroy the
 * presenter is detached and the views are unbound. Permission results are forwarded to
 * EasyPermissions, and setTranslucentStatus lets content draw under a transparent status bar.
 */
package com.evravex.pay.view.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evravex.pay.constant.IBaseView;
import com.evravex.pay.presenter.BasePresenter;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity, twin of BaseFragment: sets initLayout(), binds ButterKnife views and attaches the
 * presenter before initView() runs.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * Holds the subclass's simple name, e.g. "MenDianSheZhiActivity", for use as a log tag.
     */
    public final String TAG = getClass().getSimpleName();
    public BaseActivity me = this;
    protected P presenter;
    private Unbinder bind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before binding, because ButterKnife looks the views up in the content set
        // here.
        setContentView(initLayout());
        // Binding again in a subclass (UpdatePhotoActivity) only sets the same views once more.
        bind = ButterKnife.bind(this);
        presenter = setPresenter();
        // The presenter is attached before initView, so initView may already call it. setPresenter
        // must not return null.
        presenter.attach(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach call in onCreate.
        presenter.detach();
        bind.unbind();
    }

    /**
     * Hands permission results to EasyPermissions, which reruns @AfterPermissionGranted methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    protected abstract P setPresenter();

    protected abstract int initLayout();

    protected abstract void initView();

    /**
     * With on set to true, dark status bar icons are requested. Otherwise only the full-screen
     * layout flags are set. In both cases content draws beneath a transparent bar.
     */
    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (on) {
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
