// Replaces the XBanner library's com.stx.xhb.androidx.XBanner, written from the app's callers: shows one banner
// item at a time in an ImageView and moves to the next one on a timer.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

/**
 * Unlike the library, whose banner is a ViewPager that can be swiped, this stub cannot be paged by
 * touch, so items change only on the timer.
 */
public class XBanner extends FrameLayout {
    private final ImageView imageView;
    private List<? extends SimpleBannerInfo> data;
    private XBannerAdapter adapter;
    private OnItemClickListener clickListener;
    private int position;
    private int autoPlayTime = 5000;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (data != null && !data.isEmpty()) show((position + 1) % data.size());
            postDelayed(this, autoPlayTime);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (clickListener != null && data != null && !data.isEmpty())
                clickListener.onItemClick(this, data.get(position), v, position);
        });
    }

    public void setAutoPalyTime(int autoPlayTime) { this.autoPlayTime = autoPlayTime; }

    public void startAutoPlay() {
        removeCallbacks(tick);
        postDelayed(tick, autoPlayTime);
    }

    public void setBannerData(List<? extends SimpleBannerInfo> data) { this.data = data; }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        if (data != null && !data.isEmpty()) show(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { clickListener = listener; }

    private void show(int position) {
        this.position = position;
        if (adapter != null) adapter.loadBanner(this, data.get(position), imageView, position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
