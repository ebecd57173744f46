/*
 * Renders the store list: each QueryShopBean.DataBean row shows its store name, address and staff
 * count in one of two looks. A row is drawn highlighted (blue card, white text) when its storeId
 * equals either the "storeId" or the "firststoreId" int in the Bundle passed to setBundle. Every
 * other row gets the plain style. setBundle has to be called before rows are bound, because
 * convert reads the bundle on each call.
 */
package com.evravex.pay.view.adpater;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evravex.pay.R;
import com.evravex.pay.model.bean.QueryShopBean;

import java.util.List;

/**
 * 门店管理适配器
 */
public class QueryShop_RecyAdapter extends BaseQuickAdapter<QueryShopBean.DataBean, BaseViewHolder> {


    /**
     * The bundle is read anew on every convert, so after setBundle with new ids and a refresh, the
     * highlight moves to the new stores.
     */
    private Bundle bundle;

    /*获取activity传过来的值*/
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public QueryShop_RecyAdapter(int layoutResId, List<QueryShopBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryShopBean.DataBean item) {




        // All views are fetched up front because both branches below restyle the same seven views.
        RelativeLayout re1 = helper.getView(R.id.query_item_Re1);
        RelativeLayout re2 = helper.getView(R.id.query_item_Re2);
        TextView address =helper.getView(R.id.query_item_address);
        ImageView query_i1 = helper.getView(R.id.query_item_i1);
        ImageView query_i2 = helper.getView(R.id.query_item_i2);
        TextView employees_num = helper.getView(R.id.employees_num);
        TextView name = helper.getView(R.id.query_item_name);






        //当前门店名称
        helper.setText(R.id.query_item_name,item.getStoreName());

        //当前门店地址
        helper.setText(R.id.query_item_address,item.getAddress());

        //当前门店员工数
        helper.setText(R.id.employees_num,"员工:"+item.getStaffCnt()+"位");


        //换色
        String shop_name =bundle.getString("shop_name");
        // Bundle.getInt returns 0 for a missing key, so an absent id can only match a store whose
        // id is 0.
        int storeId=bundle.getInt("storeId");
        int firstStoreId=bundle.getInt("firststoreId");
        Log.i(TAG, "convert: "+firstStoreId+storeId);

        // Either id matching is enough. For example, with firststoreId 5 and storeId 8, both store
        // 5 and store 8 are highlighted.
        if (firstStoreId==item.getStoreId()||storeId==item.getStoreId()){
            re1.setBackgroundResource(R.drawable.yuanjiao_blue);
            re2.setBackgroundResource(R.drawable.yuanjiao_white);
            query_i1.setImageResource(R.mipmap.icon_white);
            name.setTextColor(Color.WHITE);
            address.setTextColor(Color.WHITE);
            query_i2.setImageResource(R.mipmap.cord_icon);
            employees_num.setTextColor(Color.parseColor("#007FFF"));

        }else {
            // A recycled view may come from the highlighted branch: all of it goes back to the
            // card's own look.
            re1.setBackgroundResource(R.drawable.yuanjiao_white);
            re2.setBackgroundResource(R.drawable.yuanjiao_blue);
            query_i1.setImageDrawable(new ColorDrawable(Color.parseColor("#007FFF")));
            name.setTextColor(Color.parseColor("#333333"));
            address.setTextColor(Color.parseColor("#666666"));
            query_i2.setImageDrawable(new ColorDrawable(Color.WHITE));
            employees_num.setTextColor(Color.WHITE);
        }





    }


}
