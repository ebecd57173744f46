// Replaces com.next.easynavigation.view.EasyNavigationBar, written from the app's callers: a FrameLayout showing
// the selected fragment above a row of tabs (icon + title).
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabs;
    private String[] titles;
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }

    public EasyNavigationBar normalIconItems(int[] icons) { normalIcons = icons; return this; }

    public EasyNavigationBar selectIconItems(int[] icons) { selectIcons = icons; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }

    public EasyNavigationBar navigationBackground(int color) { tabs.setBackgroundColor(color); return this; }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Swiping between tabs is not offered; taps switch them. */
    public EasyNavigationBar canScroll(boolean canScroll) { return this; }

    /**
     * Unlike the library, which pages its fragments through a ViewPager, this stub adds every
     * fragment to one container at once and then only shows the selected fragment and hides the
     * rest.
     */
    public void build() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) transaction.add(content.getId(), fragment);
        transaction.commit();
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(72, 72));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) transaction.show(fragments.get(i)); else transaction.hide(fragments.get(i));
            LinearLayout tab = (LinearLayout) tabs.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? selectIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
        }
        transaction.commit();
    }
}
