// Replaces the library com.lxj.xpopup (XPopup.Builder), written from the app's callers. Animation and soft-input
// options are accepted and not applied.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return new LoadingPopupView(context, title);
        }

        /** A full-screen viewer of one image, loaded by the given loader; a tap closes it. */
        public BasePopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            // XPopup's image viewer zooms in from srcView, while this stub ignores srcView and
            // simply opens the image in a black full-screen dialog.
            return new BasePopupView(context) {
                @Override
                protected void onCreate() {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    setBackgroundColor(Color.BLACK);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setOnClickListener(v -> dismiss());
                    addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    imageLoader.loadImage(0, url, imageView);
                }
            };
        }
    }
}
