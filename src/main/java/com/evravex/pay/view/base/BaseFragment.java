/*
 * Base fragment that inflates the layout chosen by a subclass, binds ButterKnife views and creates
 * a presenter, which it attaches with the fragment as the IBaseView. It then lets the subclass set
 * up views and then data. The setup order is initLayout, status bar styling, view binding,
 * setPresenter with attach, initView and then initdata. onDestroy undoes this setup in the order
 * onFragmentDestroy, detach and unbind.
 */
package com.evravex.pay.view.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evravex.pay.constant.IBaseView;
import com.evravex.pay.presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    private Unbinder bind;
    private P presenter;
    public BaseFragment me=this;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root view's XML layout params are not resolved against the
        // container, and the view is not attached here; the fragment framework attaches the
        // returned view.
        View inflate = inflater.inflate(initLayout(), null);
        setTranslucentStatus(true);
        // Binding runs before initView so that annotated fields are already filled when the
        // subclass uses them.
        bind = ButterKnife.bind(this, inflate);
        presenter = setPresenter();
        // setPresenter() must return non-null, otherwise attach and the later detach in onDestroy
        // throw.
        presenter.attach(this);
        initView(inflate);
        // initdata runs after attach, so subclasses can call the presenter from it.
        initdata();
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Relies on presenter and bind having been set in onCreateView.
        super.onDestroy();
        //销毁一些执行操作
        onFragmentDestroy();
        //去除绑定的view
        presenter.detach();
        //解绑butterknife
        bind.unbind();

    }

    //抽象如下
    protected abstract int initLayout();

    protected abstract void onFragmentDestroy();

    protected abstract void initView(View view);

    protected abstract P setPresenter();

    protected abstract void initdata();



    /**
     * Styles the host activity's window, so the fragment must be attached. On Lollipop and newer,
     * content is laid out behind a transparent status bar, and on adds dark icons. On KitKat the
     * older translucent flag is used instead.
     */
    protected void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getActivity().getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (on) {
                // dark status bar icons on a light background
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Without this flag, setStatusBarColor has no effect.
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
