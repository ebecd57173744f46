/*
 * Fills each QueryHongBaoBean.RowsBean row with its order id, creation time and face value.
 */
package com.evravex.pay.view.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.QueryHongBaoBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 可作废适配器
 */
public class ThecancellationAdapter extends BaseQuickAdapter<QueryHongBaoBean.RowsBean, BaseViewHolder> {


    public ThecancellationAdapter(int layoutResId, List<QueryHongBaoBean.RowsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Divisor from hundredths to whole units; changing it changes every face value shown.
     */
    int scale=100;



    @Override
    protected void convert(BaseViewHolder helper, QueryHongBaoBean.RowsBean item) {

        helper.setText(R.id.thecancellation_itme_number, String.valueOf(item.orderId));

        helper.setText(R.id.thecancellation_itme_time, item.createTime);

        // With scale 100, faceValue 1999 shows as 19.99 and 500 as 5.00, always with two decimal
        // places.
        float faceValueYuan=(float) item.faceValue/scale;
        DecimalFormat f = new DecimalFormat("0.00");
        String queryMoney = f.format(faceValueYuan);

        helper.setText(R.id.thecancellation_itme_money, queryMoney);





    }
}
