package com.evravex.pay.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.evravex.pay.constant.IBaseView;

/**
 * 公共Presenter类
 */
public class BasePresenter <V extends IBaseView> extends AppCompatActivity {

    /**
     * The view that receives replies. It is null until attach and again after detach.
     */
    private V view;

    public void attach(V view){
        this.view=view;
    }

    //释放资源 view就替换成空
    public void detach(){
        view=null;
    }

    /**
     * Returns null when no view is attached, and every callback here dereferences it directly.
     */
    public V getView(){
        return view;
    }



}
