/*
 * Lists QueryHongBaoBean rows from App.iApiTwo.QueryHB with status "0" and lets the user claim one
 * by tapping it. Two extras read from the host activity's intent gate each tap: if either is empty
 * the tap opens The_bindingZFBActivity, otherwise the row's activityLogId is sent to
 * ToReceiveRedEnvelope. A successful claim plays the sound loaded by initSoundPool and removes
 * that row from the shared list. For paging, a refresh starts at page 1 and turns load-more back
 * on, load-more appends, and an empty page turns load-more off. A wait dialog shown in initdata is
 * closed by the first successful page or by a failed request.
 */
package com.evravex.pay.view.frag.hongbao;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.evravex.pay.R;
import com.evravex.pay.model.App;
import com.evravex.pay.model.bean.QueryHongBaoBean;
import com.evravex.pay.model.bean.ToReceiveRedEnvelopeBean;
import com.evravex.pay.presenter.BasePresenter;
import com.evravex.pay.view.activity.The_bindingZFBActivity;
import com.evravex.pay.view.adpater.WeiRecyAdapter;
import com.evravex.pay.view.base.BaseFragment;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.v3.WaitDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiToReceiveFramgnet extends BaseFragment {

    private RecyclerView weito_rv;
    private SmartRefreshLayout wei_srf;
    private WeiRecyAdapter weiRecyAdapter;
    private List<QueryHongBaoBean.RowsBean> list;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean refresh;
    private LinearLayout not_data;
    /**
     * Rows of the most recent page, kept as a field but only read inside the page observer.
     */
    private List<QueryHongBaoBean.RowsBean> rows;
    /**
     * Replaced on every claim; the claim observer reads this field when its response arrives.
     */
    public LoadingPopupView loadingPopup;
    SoundPool sp;
    /**
     * Maps a local key to the SoundPool sound id; initSoundPool registers only key 1.
     */
    HashMap<Integer, Integer> soundIds;
    /**
     * Stream id returned by the last play call, which onDestroy stops.
     */
    int currStreamId;
    private View empty;

    @Override
    protected void initView(View view) {
        weito_rv = view.findViewById(R.id.weito_rv);
        wei_srf = view.findViewById(R.id.wei_srf);
        not_data= view.findViewById(R.id.not_data);


    }

    @Override
    protected int initLayout() {
        return R.layout.wei_toreceiveframgnet;
    }

    @Override
    protected void initdata() {

        initSoundPool();

        // The extras are read once here and captured by the item click listener, so a later change
        // to the activity's intent is not seen until initdata runs again.
        Intent intent = getActivity().getIntent();
        String alipayAccount = intent.getStringExtra("asda");
        String alipayName = intent.getStringExtra("alipayName");

        // The wait dialog stays up until a response with code 0 or a failed request dismisses it.
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                return false;
            }
        });

        weito_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        wei_srf.setEnableRefresh(true);
        wei_srf.setEnableLoadMore(true);

        list = new ArrayList<>();

        if (list.size()==0){
            not_data.setVisibility(View.VISIBLE);
        }

        weiRecyAdapter = new WeiRecyAdapter(R.layout.wei_item, list);

        weito_rv.setAdapter(weiRecyAdapter);

        weiRecyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // A claim is sent only when both extras are nonempty; if either one is missing,
                // the tap opens the binding screen instead.
                if (TextUtils.isEmpty(alipayAccount)){
                    startActivity(new Intent(getContext(), The_bindingZFBActivity.class));

                }else {
                    if (TextUtils.isEmpty(alipayName)){
                        startActivity(new Intent(getContext(), The_bindingZFBActivity.class));

                    }else {
                        // The success handler finds the row again by activityLogId, as the list
                        // may be reloaded between the tap and the response.
                        long activityLogId = list.get(position).activityLogId;

                        // The long is autoboxed to Long in this raw map, and the success handler
                        // unboxes it with a (long) cast to compare ids.
                        HashMap map = new HashMap();
                        map.put("activityLogId",activityLogId);
                        ToReceiveRedEnvelope(map);

                    }
                }
            }
        });

        wei_srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                list.clear();
                weiRecyAdapter.notifyDataSetChanged();
                loadPage(true);
                wei_srf.finishRefresh(2000);

            }
        });
        wei_srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request goes out; a failed load-more lowers it again in
                // onError, so the same page is asked for next time.
                pageNum ++;
                loadPage(false);

            }
        });
    }

    /**
     * Volume is the music stream's current level divided by its maximum, used for both channels;
     * at level 6 of 15 that is 0.4. Priority is 1, rate is 1f, and a loop of 0 plays once. Only
     * key 1 is in soundIds, so any other key yields null and fails when unboxed.
     */
    private void playSound(int sound, int loop) { //获取AudioManager引用
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        //获取当前音量
        float streamVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        //获取系统最大音量
        float streamVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //计算得到播放音量
        float volume = streamVolumeCurrent / streamVolumeMax;
        //调用sp的play方法来播放声音，其中leftVolum//(左声道音量)、rightVolum(右声道音量):音量控制范围= 0.0 to 1.0
        // priority (优先级):0为最低，
        // loop:0为不循环，-1为循环
        // rate:播放比率，范围为0.5 to 2.0，一般为1.常用于播放游戏声音
        currStreamId = sp.play(soundIds.get(sound), volume, volume, 1, loop, 1f);
    }

    /**
     * Builds a pool of up to four simultaneous streams on the music stream type. SoundPool.load
     * returns the id at once while the file is decoded in the background.
     */
    private void initSoundPool() {
        // maxStream:同时能够播放的最大音频流
        // streamType：音频流的类型
        // srcQuality：音频文件的质量，该参数当前并未使用，将默认值传为0即可。

        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<Integer, Integer>();
        int soundId = sp.load(getContext(), R.raw.a, 1);
        soundIds.put(1, soundId);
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
        // Every resume reloads from page 1 and, through loadPage(true), also turns load-more back
        // on.
        list.clear();
        weiRecyAdapter.notifyDataSetChanged();
        loadPage(true);
    }

    public void QueryHB(int pageNum, int pageSize){

        App.iApiTwo.QueryHB("0",pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryHongBaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryHongBaoBean queryHongBaoBean) {

                        // Only code 0 closes the wait dialog here; any other code shows msg as a
                        // toast and leaves the list unchanged.
                        if (queryHongBaoBean.code==0){
                            WaitDialog.dismiss();
                            rows = queryHongBaoBean.rows;
                            // A missing or empty page turns load-more off until the next reload
                            // from page 1.
                            if (queryHongBaoBean.rows==null||queryHongBaoBean.rows.size()<=0){
                                wei_srf.setEnableLoadMore(false);
                                if (list.isEmpty()) not_data.setVisibility(View.VISIBLE);
                            }else{
                                if (rows==null){
                                    wei_srf.finishLoadMore();
                                }
                                // A refresh replaces the list with page 1; a load-more closes the
                                // footer and appends after the rows already shown.
                                if (refresh){
                                    list.clear();
                                }else {
                                    wei_srf.finishLoadMore();
                                }
                                if (rows!=null){
                                    list.addAll(rows);
                                    not_data.setVisibility(View.GONE);
                                    weiRecyAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            ToastUtils.show(queryHongBaoBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closing load-more on error and on completion keeps the footer from
                        // spinning forever. A failed page is asked for again by the next load-more.
                        if (!refresh) {
                            WeiToReceiveFramgnet.this.pageNum--;
                        }
                        WaitDialog.dismiss();
                        ToastUtils.show("网络异常");
                        wei_srf.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        wei_srf.finishLoadMore();
                    }
                });
    }

    /**
     * true resets to page 1 and turns back on the load-more that an empty page may have switched
     * off; false keeps the pageNum the load-more listener already raised.
     */
    public void loadPage(boolean refresh){
        this.refresh = refresh;
        if (refresh){
            pageNum = 1;
            wei_srf.setEnableLoadMore(true);
        }
        QueryHB(pageNum,pageSize);

    }

    /**
     * Shows a loading popup, then posts the map holding activityLogId. A response with code "0"
     * dismisses the popup after 1500 ms and then shows its msg as a toast, plays sound key 1 at
     * once, and removes every row with that id. Any other code, or a failed request, closes the
     * popup at once.
     */
    public void ToReceiveRedEnvelope(HashMap map){

        loadingPopup = (LoadingPopupView)new XPopup.Builder(getContext()).asLoading("领取中").show();

        App.iApiTwo.ToReceiveRedEnvelope(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ToReceiveRedEnvelopeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ToReceiveRedEnvelopeBean toReceiveRedEnvelopeBean) {
                        if (toReceiveRedEnvelopeBean.getCode().equals("0")){
                            loadingPopup.delayDismissWith(1500, new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(toReceiveRedEnvelopeBean.getMsg());
                                }
                            });

                            playSound(1,0);
                            // Scanning from the end keeps the indices still to be visited valid
                            // after a removal: for ids [5, 7, 5] and a claim of 5, index 2 is
                            // removed, index 1 kept and index 0 removed, leaving [7].
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if (list.get(i).activityLogId == (long) map.get("activityLogId")) {
                                    list.remove(i);
                                    weiRecyAdapter.notifyItemRemoved(i);
                                }
                            }
                            weiRecyAdapter.notifyDataSetChanged();

                        }else {
                            // A nonzero code closes the popup without a message and leaves the row
                            // in place.
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops only the stream from the most recent play call.
        sp.stop(currStreamId);
    }
}
