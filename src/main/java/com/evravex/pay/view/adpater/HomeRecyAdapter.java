/*
 * Fills each recent-transaction row from a RecentDealBean.DataBean: customer info, a status label,
 * the amount as money with a currency sign, and the pay time. All of it is set in convert for
 * every bound row.
 */
package com.evravex.pay.view.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.RecentDealBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 最近交易适配器
 */
public class HomeRecyAdapter extends BaseQuickAdapter<RecentDealBean.DataBean, BaseViewHolder> {
    public HomeRecyAdapter(int layoutResId, List<RecentDealBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecentDealBean.DataBean item) {

        helper.setText(R.id.home_item_phone,item.customerInfo);

        String status=item.statusDesc;
        // Any status other than "已支付", or none, leaves the type text empty.
        if ("已支付".equals(status)){
            helper.setText(R.id.home_item_type,"成功收款");
        }else {
            helper.setText(R.id.home_item_type,"");
        }



        int amount= item.amount;
        // amount counts hundredths, so a float divide by 100 gives whole units. 12345 becomes
        // 123.45 and shows as ¥123.45; the "0.00" pattern keeps two places, so 500 shows as ¥5.00.
        float amountYuan=(float) amount/100;

        DecimalFormat rmb = new DecimalFormat("0.00");
        String money="¥"+rmb.format(amountYuan);
        helper.setText(R.id.home_item_money,money);


        helper.setText(R.id.home_item_time,item.payTime);


    }



}
