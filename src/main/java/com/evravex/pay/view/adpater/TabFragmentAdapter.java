/*
 * Supplies a fixed array of fragments to a ViewPager, one page per element. Because destroyItem
 * does nothing, the fragment of a page that scrolls away is left in place rather than removed.
 */
package com.evravex.pay.view.adpater;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Fragment适配器
 */
public  class TabFragmentAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public TabFragmentAdapter(@NonNull FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //这里的意思是，在滑动过程中，我不销毁Fragment
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // While position is below the array length, the modulo changes nothing: position 1 of 3
        // stays 1, and getCount keeps positions in that range.
        return fragments[position % fragments.length];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
