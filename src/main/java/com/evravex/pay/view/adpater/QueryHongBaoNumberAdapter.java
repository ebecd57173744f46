/*
 * Adapter for RedPacketListBean entries of a refund detail. Its convert sets nothing, so each row
 * shows its layout as inflated, with no data taken from the item.
 */
package com.evravex.pay.view.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.model.bean.DetailsOfTheRefundBean;

import java.util.List;

public class QueryHongBaoNumberAdapter extends BaseQuickAdapter<DetailsOfTheRefundBean.DataBean.RedPacketListBean, BaseViewHolder> {
    public QueryHongBaoNumberAdapter(int layoutResId, List<DetailsOfTheRefundBean.DataBean.RedPacketListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DetailsOfTheRefundBean.DataBean.RedPacketListBean item) {


    }
}
