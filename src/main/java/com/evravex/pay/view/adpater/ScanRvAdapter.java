/*
 * Lists AlistoffinancialBean.DataBean entries as single-choice rows, each showing its type name
 * beside a RadioButton from scanitem. The selection is held in currentCheckedItemPosition and
 * drawn into every button on bind. A tap only forwards the view, position and id to the listener;
 * the choice moves when check is called. The list is the caller's, used by reference, so changes
 * the caller makes to it need a refresh here.
 */
package com.evravex.pay.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravex.pay.R;
import com.evravex.pay.model.bean.AlistoffinancialBean;

import java.util.List;

public class ScanRvAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list, not copied; getItemCount reads its size on each call.
     */
    private List<AlistoffinancialBean.DataBean> data;
    //添加点击监听
    private ScanRvAdapter.OnItemClickListener onItemClickListener;
    //用来记录现在选中的item
    private int currentCheckedItemPosition = -1;//默认没有选中功能按钮


    public ScanRvAdapter(List<AlistoffinancialBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.scanitem, null);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.ican_item_t1.setText(data.get(position).getTypeName());

        // Turning off recycling makes each row keep its own holder, with a click listener tied to
        // its own position.
        myViewHolder.setIsRecyclable(false);


        myViewHolder.ican_item_c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // There is no getItemId override, so the id is RecyclerView's NO_ID (-1).
                    onItemClickListener.onItemClick(v, position, getItemId(position));
                }
            }
        });

        //设置RadioButton选中状态
        if (currentCheckedItemPosition == position) {
            // Setting each button, whether true or false, leaves only one row checked after check
            // triggers a rebind.
            myViewHolder.ican_item_c1.setChecked(true);
        } else {
            myViewHolder.ican_item_c1.setChecked(false);
        }

    }

    /**
     * 设置默认选中项
     */
    public void setDefaultCheckedItemPosition(int currentCheckedItemPosition) {
        // Only stores the position. Pair it with notifyDataSetChanged, as check does, for the
        // buttons to change.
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
     * <p>
     * setDefaultCheckedItemPosition
     */
    public void check(int currentCheckedItemPosition) {
        // For example, with rows 0 to 3 and row 1 checked, check(3) rebinds them all, leaving row
        // 1 off and row 3 on; check(-1) clears them all.
        setDefaultCheckedItemPosition(currentCheckedItemPosition);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ScanRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        private final RadioButton ican_item_c1;
        private final ImageView ican_item_img;
        private final TextView ican_item_t1;


        public MyViewHolder(View view) {
            super(view);
            ican_item_img = view.findViewById(R.id.ican_item_img);
            ican_item_t1 = view.findViewById(R.id.ican_item_t1);
            ican_item_c1 = view.findViewById(R.id.ican_item_c1);


        }


    }

    /**
     * item的监听事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion, long id);
    }
}
