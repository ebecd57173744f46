/*
 * Lists QueryHongBaoBean rows fetched page by page from App.iApiTwo.QueryHB with status "2", in a
 * RecyclerView wrapped by a SmartRefreshLayout. initdata builds the list and adapter and wires
 * pull-to-refresh and load-more. onResume and pull-to-refresh both clear the list and call
 * loadPage(true), while load-more advances pageNum and calls loadPage(false). loadPage stores the
 * refresh flag, and the response observer reads it to decide whether a page replaces the list or
 * is appended. The list, pageNum and refresh are shared between the listeners and the asynchronous
 * observer, and onResume needs the list and adapter that initdata creates.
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
import com.evravex.pay.view.adpater.ThecancellationAdapter;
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

public class ThecancellationFragment extends BaseFragment {

    private RecyclerView thecancellation_rv;
    private SmartRefreshLayout thecancellation_smt;
    private ThecancellationAdapter thecancellationAdapter;
    /**
     * The same list instance is handed to the adapter, so each change to it here is followed by a
     * notify call to redraw.
     */
    private List<QueryHongBaoBean.RowsBean> list;
    /**
     * One-based page number: loadPage(true) resets it to 1, load-more raises it before each
     * request, and it is lowered again if that request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String status="2";
    /**
     * Holds the mode of the latest loadPage call; the observer reads it when the response arrives,
     * not when the request is sent.
     */
    private boolean refresh;
    private LinearLayout not_data;

    @Override
    protected void initView(View view) {
        thecancellation_rv = view.findViewById(R.id.thecancellation_rv);
        thecancellation_smt = view.findViewById(R.id.thecancellation_smt);
        not_data = view.findViewById(R.id.not_data);
    }

    @Override
    protected int initLayout() {
        return R.layout.thecancellation_fragment;
    }

    @Override
    protected void initdata() {

        thecancellation_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        thecancellation_smt.setEnableRefresh(true);
        thecancellation_smt.setEnableLoadMore(true);
        list = new ArrayList<>();

        // The list was just created, so the empty view always starts visible and is hidden only
        // when a nonempty page is added.
        if (list.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }

        thecancellationAdapter = new ThecancellationAdapter(R.layout.thecancellation_item, list);

        thecancellation_rv.setAdapter(thecancellationAdapter);

        thecancellation_smt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing at once empties the screen while the request runs; finishRefresh(2000)
                // closes the header after 2000 ms whether or not the response has come.
                list.clear();
                thecancellationAdapter.notifyDataSetChanged();
                loadPage(true);
                thecancellation_smt.finishRefresh(2000);

            }
        });
        thecancellation_smt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves before the request is sent. With pages 1 and 2 shown,
                // pageNum goes from 2 to 3; if that request fails, onError sets it back to 2, so
                // the next load-more asks for page 3 again.
                pageNum ++;
                loadPage(false);

            }
        });
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected BasePresenter setPresenter() {
        return new BasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        thecancellationAdapter.notifyDataSetChanged();
        loadPage(true);
    }

    public void QueryHB(int pageNum, int pageSize){

        App.iApiTwo.QueryHB(status,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryHongBaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryHongBaoBean queryHongBaoBean) {

                        // Any code other than 0 leaves the list as it is and shows the server's
                        // msg as a toast; onComplete then closes the load-more footer.
                        if (queryHongBaoBean.code==0){
                            List<QueryHongBaoBean.RowsBean> rows = queryHongBaoBean.rows;
                            if (rows!=null){
                                if (queryHongBaoBean.rows!=null&&queryHongBaoBean.rows.size()>0){
                                    if (rows==null){
                                        thecancellation_smt.finishLoadMore();
                                    }
                                    // A refresh replaces everything with the new page 1; a
                                    // load-more closes the footer and appends the page after the
                                    // rows already shown.
                                    if (refresh){
                                        list.clear();
                                    }else {
                                        thecancellation_smt.finishLoadMore();
                                    }
                                    if (rows.size()>0){
                                        list.addAll(rows);
                                        not_data.setVisibility(View.GONE);
                                        thecancellationAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // An empty page adds nothing; the empty view appears only if
                                    // no earlier page put rows in the list.
                                    thecancellation_smt.finishLoadMore();
                                    if (list.isEmpty()) not_data.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            ToastUtils.show(queryHongBaoBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion close load-more, so the footer does not keep
                        // spinning. A failed page is asked for again by the next load-more.
                        if (!refresh) {
                            ThecancellationFragment.this.pageNum--;
                        }
                        thecancellation_smt.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        thecancellation_smt.finishLoadMore();
                    }
                });
    }

    /**
     * Single entry point for fetching: true starts over at page 1, false requests whatever pageNum
     * the load-more listener has already advanced to.
     */
    public void loadPage(boolean refresh){
        this.refresh = refresh;
        if (refresh){
            pageNum = 1;
        }
        QueryHB(pageNum,pageSize);
    }

}
