/*
 * Shows the activity_sao_me layout with a plain BasePresenter; initView sets up no views or
 * listeners, so the screen just displays that layout.
 */
package com.evravex.pay.view.activity;

import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;

public class SaoMeActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_sao_me;
    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

    }
}
