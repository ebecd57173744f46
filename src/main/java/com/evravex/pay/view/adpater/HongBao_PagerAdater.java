package com.evravex.pay.view.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter for the red-packet tabs; the titles are set on the tabs by HongBaoActivity.
 */
public class HongBao_PagerAdater extends FragmentPagerAdapter {
    /**
     * Held as given, not copied. After changing the list, call notifyDataSetChanged.
     */
    private ArrayList<Fragment> list;

    public HongBao_PagerAdater(@NonNull FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment for this position is not already in the FragmentManager.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
