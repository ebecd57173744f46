/*
 * Binds QueryHongBaoBean.RowsBean rows to the yi_itme views: the order id and creation time as
 * text, and the faceValue scaled down by divisor as a two-decimal amount.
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

public class YiRecyAdapter extends BaseQuickAdapter<QueryHongBaoBean.RowsBean, BaseViewHolder> {

    /**
     * Raw face values are divided by this before display, so a faceValue of 250 shows as 2.50.
     */
    int divisor = 100;

    public YiRecyAdapter(int layoutResId, @Nullable List<QueryHongBaoBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryHongBaoBean.RowsBean item) {
        // String concatenation always produces a String, even when orderId is a null reference,
        // which prints as "null".
        String orderId = item.orderId + "";

        TextView view = helper.getView(R.id.yi_itme_number);
        if (orderId != null) {
            view.setText(orderId);
        }

        TextView viewtime = helper.getView(R.id.yi_itme_time);
        viewtime.setText(item.createTime);

        float faceValue = item.faceValue;
        float yuan = faceValue / divisor;
        // The "0.00" pattern always prints a leading digit and exactly two fraction digits, so 7 /
        // 100 shows as "0.07".
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(yuan);

        helper.setText(R.id.yi_itme_money, money);
    }
}
