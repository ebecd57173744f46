/*
 * A screen whose forget_btn handler opens ForgetPasswordActivity. initView sets up nothing, and
 * the layout is activity_forget.
 */
package com.evravex.pay.view.activity;

import android.content.Intent;
import android.view.View;

import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;

public class ForgetActivity extends BaseActivity {

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

    }
    public void forget_btn(View view) {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forget;
    }
}
