/*
 * Lists the merchant's stores and opens either the add screen or a store's detail screen. initdata
 * reads the storeId extra from the host activity's intent, attaches its own presenter and fetches
 * the list. onResume fetches again, so the list reloads when the user comes back from another
 * screen. Each successful reply replaces the adapter. Tapping a row saves that store's id in
 * SPUtils and opens Stores_XinXiActivity with the row's fields plus the home storeId.
 */
package com.evravex.pay.view.frag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evravex.pay.R;
import com.evravex.pay.constant.IMainView;
import com.evravex.pay.model.bean.QueryShopBean;
import com.evravex.pay.presenter.QueryShopPresenter;
import com.evravex.pay.view.adpater.QueryShop_RecyAdapter;
import com.evravex.pay.view.base.BaseFragment;
import com.evravex.pay.view.util.AntiShake;

import java.util.List;

public class DianPuFragment extends BaseFragment<QueryShopPresenter> implements IMainView.queryShop, View.OnClickListener {

    private LinearLayout tianjia_dianpu;
    private LinearLayout stores_xinxi;
    private QueryShopPresenter queryShopPresenter;
    private RecyclerView query_recy;
    private QueryShop_RecyAdapter mAdapter;
    private List<QueryShopBean.DataBean> data;
    private Bundle extras;
    /**
     * The storeId extra from the host intent; it is 0 when the key is absent, and it is passed
     * unchanged to every detail screen.
     */
    private int theHome_storeId;


    @Override
    protected void initView(View view) {
        tianjia_dianpu = view.findViewById(R.id.tianjia_dianpu);
        tianjia_dianpu.setOnClickListener(this);

        query_recy = view.findViewById(R.id.query_recy);
        query_recy.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initdata() {
        //从首页拿到了当前点击的存在那个id
        extras = getActivity().getIntent().getExtras();
        // The host intent must carry extras, because getExtras is dereferenced directly here.
        theHome_storeId = extras.getInt("storeId");

        queryShopPresenter = new QueryShopPresenter();
        // Attached before the fetch so the reply reaches succ; onFragmentDestroy detaches it.
        queryShopPresenter.attach(this);
        queryShopPresenter.getQueryShop();

    }

    @Override
    protected QueryShopPresenter setPresenter() {
        return new QueryShopPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.dianpu_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tianjia_dianpu:
                startActivity(new Intent(getContext(), AddDianPuActivity.class));

                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on initdata having already created queryShopPresenter. A store added in
        // AddDianPuActivity shows up when this fragment resumes.
        queryShopPresenter.getQueryShop();

    }

    @Override
    public void succ(QueryShopBean bean) {
        // A non-zero code keeps the current adapter and rows unchanged.
        if (bean.getCode() == 0) {
            data = bean.getData();

            // 实例化adapter适配器
            mAdapter = new QueryShop_RecyAdapter(R.layout.query_shop_item, data);
            query_recy.setAdapter(mAdapter);

            //传递参数
            mAdapter.setBundle(extras);


            //添加item监听点击事件哦
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Repeated taps on the same view id are ignored.
                    if(AntiShake.check(view.getId())){
                        return;
                    }else {
                        //给所有门店使用这个id
                        int storeId = data.get(i).getStoreId();
                        // Stored under "storeId" in SPUtils so other screens can read the chosen
                        // store; the same id also goes into the intent below.
                        SPUtils.getInstance().put("storeId", storeId);
                        String address = data.get(i).getAddress();
                        int staffCnt = data.get(i).getStaffCnt();
                        String status = data.get(i).getStatus();
                        String statusMsg = data.get(i).getStatusMsg();
                        String storeName = data.get(i).getStoreName();

                        //传递参数
                        Intent intent = new Intent();
                        // Stores_XinXiActivity receives the row's six fields under these keys,
                        // plus theHome_storeId.
                        intent.putExtra("storeId", storeId);
                        intent.putExtra("address", address);
                        intent.putExtra("staffCnt", staffCnt);
                        intent.putExtra("status", status);
                        intent.putExtra("statusMsg", statusMsg);
                        intent.putExtra("storeName", storeName);
                        intent.putExtra("theHome_storeId", theHome_storeId);
                        intent.setClass(getContext(), Stores_XinXiActivity.class);
                        startActivity(intent);
                        Log.i("12122121", "onItemClick: " + theHome_storeId);

                    }
                }
            });
        }

    }

    @Override
    protected void onFragmentDestroy() {
        // Pairs with the attach in initdata.
        queryShopPresenter.detach();

    }

}
