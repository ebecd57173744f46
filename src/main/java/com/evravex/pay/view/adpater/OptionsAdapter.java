/*
 * Backs LoginActivity's drop-down list of saved accounts, one row per HistoryInfo showing its
 * phone and name. The list and the AccountDao come from the caller and are shared with it. A row's
 * delete icon removes the entry from both, then asks the activity to refresh its account views.
 * The constructor casts the given Activity to LoginActivity, so it must be given one.
 */
package com.evravex.pay.view.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravex.pay.R;
import com.evravex.pay.view.activity.LoginActivity;
import com.evravex.pay.view.activity.accountDao.AccountDao;
import com.evravex.pay.view.activity.accountDao.HistoryInfo;

import java.util.ArrayList;

public class OptionsAdapter  extends BaseAdapter {
    /**
     * Store whose delete(phone) removes a saved account; it is supplied by the caller.
     */
    AccountDao dao;
    private ArrayList<HistoryInfo> list = new ArrayList<HistoryInfo>();

    private LoginActivity activity = null;

    public OptionsAdapter(Activity activity, ArrayList<HistoryInfo> list,
                          AccountDao dao) {
        this.activity = (LoginActivity) activity;
        this.dao = dao;
        // The caller's list is kept by reference, so removals made here are seen by the caller
        // too. Changes the caller makes show here after the next refresh.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when an entry above it is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Inflates option_item only when no recycled view is given. The holder is stored as the
        // view's tag, which saves the findViewById lookups when the view is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.option_item,
                    null);
            holder.textView = (TextView) view.findViewById(R.id.item_text);
            holder.nickName = (TextView) view.findViewById(R.id.nick);
            holder.imageView = (ImageView) view.findViewById(R.id.delImage);
            holder.rl_item = view.findViewById(R.id.rl_item);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        final HistoryInfo info = list.get(position);
        holder.textView.setText(info.getPhone());
        holder.nickName.setText(info.getName());
        // Delete removes the entry from the shared list, deletes it from the DAO by phone, then
        // calls updateAccountsView on the activity and refreshes. The order keeps the list and the store in
        // step before the redraw.
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                {
                    list.remove(info);
                    dao.delete(info.getPhone());
                    activity.updateAccountsView();
                    notifyDataSetChanged();
                }
            }
        });

        notifyDataSetChanged();

        return view;
    }

    static class ViewHolder {

        TextView textView;
        TextView nickName;
        ImageView imageView;
        RelativeLayout rl_item;
    }
}
