/*
 * Shows the activity_employees_msg layout with a plain BasePresenter and sets up no views or
 * listeners of its own.
 */
package com.evravex.pay.view.frag;

import com.evravex.pay.R;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.base.BaseActivity;

public class EmployeesMsgActivity extends BaseActivity {
    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView() {

    }



    @Override
    protected int initLayout() {
        return R.layout.activity_employees_msg;
    }
}
