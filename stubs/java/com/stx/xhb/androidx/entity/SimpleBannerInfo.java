// Replaces XBanner's com.stx.xhb.androidx.entity.SimpleBannerInfo, written from the app's callers.
package com.stx.xhb.androidx.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
