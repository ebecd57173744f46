/*
 * Lists QueryHongBaoBean rows fetched page by page from App.iApiTwo.QueryHB with status "1", in a
 * RecyclerView inside a SmartRefreshLayout. Pull-to-refresh and onResume clear the list and call
 * loadPage(true), while load-more advances pageNum and calls loadPage(false). The response
 * observer reads the refresh flag that loadPage stored to decide between replacing and appending,
 * and keeps the empty view in step with the list. onResume relies on the list and adapter built in
 * initdata.
 */
package com.evravex.pay.view.frag.hongbao;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.QueryHongBaoBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.adpater.YiRecyAdapter;
import com.evravex.pay.view.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class YiToReceiveFramgnet extends BaseFragment implements View.OnClickListener {


    private SmartRefreshLayout yi_srf;
    private RecyclerView yito_rv;
    private YiRecyAdapter yiRecyAdapter;
    /**
     * Shared with the adapter by reference, so each change is followed by a notify call.
     */
    private List<QueryHongBaoBean.RowsBean> list;
    /**
     * Pages start at 1; load-more raises this before asking for a page, and onError lowers it
     * after a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by loadPage and read by the asynchronous observer when the page arrives.
     */
    private boolean refresh;
    private LinearLayout not_data;

    @Override
    protected void initView(View view) {
        yi_srf = view.findViewById(R.id.yi_srf);
        yito_rv = view.findViewById(R.id.yito_rv);

        yito_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        not_data = view.findViewById(R.id.not_data);


    }

    @Override
    protected int initLayout() {
        return R.layout.yi_toreceiveframgnet;
    }




    @Override
    protected void initdata() {


        yito_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        yi_srf.setEnableRefresh(true);
        yi_srf.setEnableLoadMore(true);

        list = new ArrayList<>();

        // A freshly created list is always empty, so the empty view starts visible until a
        // nonempty page hides it.
        if (list.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }



        yiRecyAdapter = new YiRecyAdapter(R.layout.yi_item, list);
        yito_rv.setAdapter(yiRecyAdapter);
        yi_srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list.clear();
                yiRecyAdapter.notifyDataSetChanged();
                loadPage(true);
                // The header closes after 2000 ms, whenever the response comes back.
                yi_srf.finishRefresh(2000);

            }
        });
        yi_srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With two pages shown this becomes 3 before the request; a failure returns it to
                // 2, so the next load-more asks for page 3 again.
                pageNum ++;
                loadPage(false);

            }
        });
    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        yiRecyAdapter.notifyDataSetChanged();
        loadPage(true);
    }

    public void QueryHB(int pageNum, int pageSize){

        App.iApiTwo.QueryHB("1",pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryHongBaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryHongBaoBean queryHongBaoBean) {

                        // A nonzero code shows msg as a toast and changes nothing in the list.
                        if (queryHongBaoBean.code==0){
                            List<QueryHongBaoBean.RowsBean> rows = queryHongBaoBean.rows;
                            // Only a nonempty page changes the list. An empty or missing page just
                            // closes load-more, and shows the empty view if nothing is listed.
                            if (queryHongBaoBean.rows!=null&&queryHongBaoBean.rows.size()>0){
                                if (rows==null){
                                    yi_srf.finishLoadMore();
                                }
                                // A refresh replaces the list with page 1; a load-more closes its
                                // footer and appends after the existing rows.
                                if (refresh){
                                    list.clear();
                                }else {
                                    yi_srf.finishLoadMore();
                                }
                                if (rows.size()>0){
                                    list.addAll(rows);
                                    not_data.setVisibility(View.GONE);
                                    yiRecyAdapter.notifyDataSetChanged();
                                }
                            }else{
                                yi_srf.finishLoadMore();
                                if (list.isEmpty()) not_data.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ToastUtils.show(queryHongBaoBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closing load-more on both error and completion keeps the footer from
                        // spinning forever. A failed page is asked for again by the next load-more.
                        if (!refresh) {
                            YiToReceiveFramgnet.this.pageNum--;
                        }
                        yi_srf.finishLoadMore();

                    }

                    @Override
                    public void onComplete() {
                        yi_srf.finishLoadMore();

                    }
                });
    }

    /**
     * true restarts at page 1; false uses the pageNum already raised by the load-more listener.
     */
    public void loadPage(boolean refresh){
        this.refresh = refresh;
        if (refresh){
            pageNum = 1;
        }
        QueryHB(pageNum,pageSize);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onFragmentDestroy() {

    }


}
