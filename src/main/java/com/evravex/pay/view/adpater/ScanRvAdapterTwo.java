/*
 * Multi-choice version of the scanitem list. Each row's button shows the text from content at its
 * position. Its checked state lives in flag, indexed by position, so the state survives view
 * recycling. The row count comes from data while the labels come from content, so content must
 * have an entry for every position of data.
 */
package com.evravex.pay.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evravex.pay.R;
import com.evravex.pay.model.bean.AlistoffinancialBean;

import java.util.List;

public class ScanRvAdapterTwo extends RecyclerView.Adapter {

    private List<AlistoffinancialBean.DataBean> data;
    private List<String> content;
    private Context context;
    /**
     * Checked state for each position, all false at the start. It has 100 slots, indexed directly
     * by position.
     */
    private boolean [] flag=new boolean[100];

    public ScanRvAdapterTwo(List<AlistoffinancialBean.DataBean> data, List<String> content, Context context) {
        this.data = data;
        this.content = content;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scanitem, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mHoder = (MyViewHolder) holder;
        mHoder.ican_item_c1.setText(content.get(position));
        // The old listener is removed first. Otherwise setChecked below would fire it and write
        // this row's state into the slot of the position that view was bound to before.
        mHoder.ican_item_c1.setOnCheckedChangeListener(null);
        mHoder.ican_item_c1.setChecked(flag[position]);
        mHoder.ican_item_c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the user's change, so a later rebind of this position restores it.
                flag[position]=isChecked;

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ican_item_img;
        private TextView ican_item_t1;
        // scanitem's choice is the RadioButton that ScanRvAdapter uses; both are CompoundButtons
        private CompoundButton ican_item_c1;

        public MyViewHolder(View view) {
            super(view);
            ican_item_img = view.findViewById(R.id.ican_item_img);
            ican_item_t1 = view.findViewById(R.id.ican_item_t1);
            ican_item_c1 = view.findViewById(R.id.ican_item_c1);

        }

    }
}
