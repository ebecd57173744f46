/*
 * Builds each row of the bill query list from a QueryBillBean.RowsBean. A row shows an icon picked
 * by its productType code, its source texts, its creation time and a signed amount in whole units.
 * Negative amounts show in red with their own minus sign; any other amount gets a plus sign and
 * dark grey text.
 */
package com.evravex.pay.view.adpater;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.QueryBillBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 收款查账页面的adpater
 */
public class QueryBillAdapter extends BaseQuickAdapter<QueryBillBean.RowsBean, BaseViewHolder> {

    /**
     * Held as fields but set afresh in every convert call, so they only ever point at the row
     * being bound.
     */
    private ImageView scon;
    private TextView item_amount;

    public QueryBillAdapter(int layoutResId, List<QueryBillBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBillBean.RowsBean item) {

        //支付方式
        String productType = item.productType;

        scon = helper.getView(R.id.scon);


        // The codes "0", "1" and "2" each pick an icon. Any other code sets none, which leaves a
        // recycled view's previous icon in place.
        if (productType.equals("0")) {
            scon.setImageResource(R.mipmap.icon_hb);

        } else if (productType.equals("1")) {
            scon.setImageResource(R.mipmap.icon_zfb);

        }else if(productType.equals("2")){
            scon.setImageResource(R.mipmap.icon_wechat);

        }



        //来自哪里
        helper.setText(R.id.cone_where,"来自"+item.productTypeDesc);

        helper.setText(R.id.cone_where_phone,"来自"+item.customerInfo);


        //交易状况
        String status = item.statusDesc;



        //创建时间
        helper.setText(R.id.item_timea, item.createTime);

        //金额
        int amount = item.amount;

        if (amount<0){
            // Hundredths become units with two places: -2550 becomes -25.50, and the minus sign
            // comes from DecimalFormat itself.
            float amountYuan=(float) amount/100;
            DecimalFormat rmb = new DecimalFormat("0.00");
            String AmountMoney = rmb.format(amountYuan);

            item_amount=helper.getView(R.id.item_amount);

            item_amount.setTextColor(Color.RED);


            helper.setText(R.id.item_amount, AmountMoney);
        }else {
            // Zero also takes this branch and shows as "+0.00", in the row's own colour (a
            // recycled view may have the red set by the branch above).
            item_amount=helper.getView(R.id.item_amount);
            item_amount.setTextColor(Color.parseColor("#333333"));
            // 150 becomes 1.50 and shows as "+1.50".
            float amountYuan=(float) amount/100;
            String AmountMoney ="+"+new DecimalFormat("0.00").format(amountYuan);

            helper.setText(R.id.item_amount, AmountMoney);
        }




    }
}
