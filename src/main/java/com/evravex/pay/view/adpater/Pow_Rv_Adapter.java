/*
 * Lists UserBean entries, putting only each one's name into pow_t1 when BaseQuickAdapter binds its
 * row; the layout id and the list come from the caller.
 */
package com.evravex.pay.view.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.UserBean;

import java.util.List;

/**
 * 公司列表适配器
 */



public class Pow_Rv_Adapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public Pow_Rv_Adapter(int layoutResId, List<UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {



        helper.setText(R.id.pow_t1,item.getName());

    }
}
