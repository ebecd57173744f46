/*
 * Binds each PaymentCodeInquiryBean.DataBean into an equipment list row; BaseQuickAdapter calls
 * convert once for each bound row with that row's item. Every row gets the same white QR icon, a
 * fixed title text, the item's qrKey as the device number and a right arrow. Only the product line
 * differs, chosen by activeType.
 */
package com.evravex.pay.view.adpater;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.PaymentCodeInquiryBean;

import java.util.List;

/**
 * 授权页面的adpater
 */
public class EquipmentAdapter extends BaseQuickAdapter<PaymentCodeInquiryBean.DataBean, BaseViewHolder> {

    public EquipmentAdapter(int layoutResId, List<PaymentCodeInquiryBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentCodeInquiryBean.DataBean item) {

        String status= item.status;

        int activeType=item.activeType;


        ImageView img1=helper.getView(R.id.equipment_i1);
        RelativeLayout item_re=helper.getView(R.id.equipment_re1);
        TextView item_text=helper.getView(R.id.equipment_t1);

        ImageView img2=helper.getView(R.id.equipment_i2);




            img1.setImageResource(R.mipmap.qr_code_white);

            item_text.setHintTextColor(item_text.getResources().getColor(R.color.white));

            helper.setText(R.id.equipment_t1,"二维码牌");
            helper.setText(R.id.equipment_t3,"设备号:"+item.qrKey);
            img2.setImageResource(R.mipmap.icon_right);



        // activeType 1, 2 and 3 each pick a product label. Any other value sets nothing, so a
        // recycled view keeps whatever product text it showed before.
        if (activeType==1){
            helper.setText(R.id.equipment_t2,"产品:常规费率");
        }else if (activeType==2){
            helper.setText(R.id.equipment_t2,"产品:优惠费率");
        }else if(activeType==3){
            helper.setText(R.id.equipment_t2,"产品:商家贴息");
        }



    }
}
