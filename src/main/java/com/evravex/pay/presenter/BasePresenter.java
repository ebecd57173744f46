package com.evravex.pay.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.evravex.pay.constant.IBaseView;

/**
 * 公共Presenter类
 */
public class BasePresenter <V extends IBaseView> extends AppCompatActivity {

    /**
     * The view that receives replies. It is null until attach and again after dattach.
     */
    private V home;

    public void attach(V home){
        this.home=home;
    }

    //释放资源 home就替换成空
    public void dattach(){
        home=null;
    }

    /**
     * Returns null when no view is attached, and every callback here dereferences it directly.
     */
    public V getHome(){
        return home;
    }



}
