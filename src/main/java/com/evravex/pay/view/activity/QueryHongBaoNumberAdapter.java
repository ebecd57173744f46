/*
 * Fills each row of a list of red packet entries with the staff name and the packet value shown as
 * a money string.
 */
package com.evravex.pay.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.DetailsOfTheRefundBean;
import com.evravex.pay.view.util.AmountUtils;

import java.util.List;

class QueryHongBaoNumberAdapter extends BaseQuickAdapter<DetailsOfTheRefundBean.DataBean.RedPacketListBean, BaseViewHolder> {
	public QueryHongBaoNumberAdapter(int layoutResId,
			List<DetailsOfTheRefundBean.DataBean.RedPacketListBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, DetailsOfTheRefundBean.DataBean.RedPacketListBean item) {

		helper.setText(R.id.item_proper_name,item.staffName);

		// The value is an int, which is passed to AmountUtils.changeF2Y for formatting and
		// prefixed with the yuan sign.
		int redPacketValue = item.redPacketValue;
		try {
			helper.setText(R.id.item_proper_money,"￥ "+ AmountUtils.changeF2Y(redPacketValue));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
