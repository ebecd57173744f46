/*
 * Offers a single-choice list of instalment options, one RadioButton per
 * ActivityTypeBean.DataBean, labelled with its stage count. Which row is checked lives only in
 * currentCheckedItemPosition, and every bind sets each button from it. A click only reports to the
 * listener, so the checked row changes only when check is called, for example from that listener.
 * Data is appended with addData.
 */
package com.evravex.pay.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evravex.pay.R;
import com.evravex.pay.model.bean.ActivityTypeBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerPriceAdapter extends RecyclerView.Adapter {
    List<ActivityTypeBean.DataBean> newData = new ArrayList<>();
    private Context context;
    private RecyclerPriceAdapter.OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so nothing shows as checked until a position is set.
     */
    private int currentCheckedItemPosition = -1;//默认没有选中功能按钮

    public RecyclerPriceAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_price, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Holders are not recycled, so each bound row keeps its own view and click listener.
        myViewHolder.setIsRecyclable(false);
        int stageNum = newData.get(position).getStageNum();
        // stageNum 3 shows as "分3期".
        myViewHolder.rb_select_price.setText("分"+stageNum+"期");
        myViewHolder.rb_select_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    // getItemId is not overridden here, so RecyclerView's default gives NO_ID (-1)
                    // as the id.
                    onItemClickListener.onItemClick(v, position, getItemId(position));
                }
            }
        });
        //设置RadioButton选中状态
        if (currentCheckedItemPosition == position) {
            // Every row is set explicitly, true or false, so the previous choice turns off when
            // check moves it.
            myViewHolder.rb_select_price.setChecked(true);
        } else {
            myViewHolder.rb_select_price.setChecked(false);
        }


    }

    @Override
    public int getItemCount() {
        return newData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RadioButton rb_select_price;

        public MyViewHolder(View view) {
            super(view);
            rb_select_price = view.findViewById(R.id.rb_select_price);


        }


    }
    /**
     * recyclerview添加数据
     *
     * @param data 要添加到适配器里面的数据
     */
    public void addData(List<ActivityTypeBean.DataBean> data) {
        // A null or empty list adds nothing but still refreshes.
        if (data != null && data.size() > 0) {
            newData.addAll(data);
        }
        notifyDataSetChanged();
    }
    /**
     * 设置默认选中项
     */
    public void setDefaultCheckedItemPosition(int currentCheckedItemPosition) {
        // Only stores the position. Without a following notifyDataSetChanged, the buttons keep
        // their old state until they are rebound.
        this.currentCheckedItemPosition = currentCheckedItemPosition;
    }

    /**
     * 获取选中项
     */

    public int getCheckedItemPosition() {
        return currentCheckedItemPosition;
    }
    /**
     * 设置当前被选中的item
     *
     *setDefaultCheckedItemPosition
     */

    public void check(int currentCheckedItemPosition) {
        // For example, check(2) after check(0) rebinds all rows: row 0 shows unchecked and row 2
        // checked.
        setDefaultCheckedItemPosition(currentCheckedItemPosition);
        notifyDataSetChanged();
    }

    /**
     * item的监听事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion, long id);
    }

    public void setOnItemClickListener(RecyclerPriceAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
