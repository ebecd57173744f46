/*
 * Shows a row of head images, each an Integer that Glide loads into item_head's ImageView, and
 * reports taps through an optional listener. Data only grows: add appends the given values and
 * refreshes the whole list.
 */
package com.evravex.pay.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evravex.pay.R;

import java.util.ArrayList;

public class RecyclerHeadAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; add is the only method here that puts entries in.
     */
    private ArrayList<Integer> data=new ArrayList<>();

    private RecyclerHeadAdapter.OnItemClickListener onItemClickListener;


    public RecyclerHeadAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_head, null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Glide's load(Integer) takes the value as a resource id.
        Glide.with(context).load(data.get(position)).into(myViewHolder.iv_item_head);

        myViewHolder.iv_item_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap does nothing. The position passed
                // is the one captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_item_head;


        public MyViewHolder(View view) {
            super(view);
            iv_item_head = view.findViewById(R.id.iv_item_head);


        }
    }

    public void add(ArrayList<Integer> datas) {
        // A null or empty list adds nothing but still triggers a full refresh.
        if (datas != null && datas.size() > 0) {
            data.addAll(datas);
        }
        notifyDataSetChanged();
    }
    /**
     * item的监听事件
     */
    public interface OnItemClickListener{
        /**
         * postion is the adapter position of the tapped image.
         */
        public void onItemClick(View view , int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

}
