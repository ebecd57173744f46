/*
 * Binds each QueryHongBaoBean.RowsBean row to a list item by writing its order id and creation
 * time as text, and its faceValue divided by divisor as an amount with two decimals.
 */
package com.evravex.pay.view.adpater;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.QueryHongBaoBean;

import java.text.DecimalFormat;
import java.util.List;

public class WeiRecyAdapter extends BaseQuickAdapter<QueryHongBaoBean.RowsBean, BaseViewHolder> {
    int divisor = 100;
    public WeiRecyAdapter(int layoutResId, @Nullable List<QueryHongBaoBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHongBaoBean.RowsBean item) {
        // Concatenating with "" turns any orderId value into a String, so setText always gets
        // non-null text.
        helper.setText(R.id.wei_itme_number,  item.orderId+"");
        helper.setText(R.id.wei_itme_time, item.createTime);
        float faceValue = item.faceValue;
        // This is float division, so a faceValue of 1234 becomes 12.34 and a faceValue of 5
        // becomes 0.05.
        float yuan = faceValue / divisor;
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(yuan);
        TextView view = helper.getView(R.id.wei_itme_money);
        view.setText(money);
    }
}
