/*
 * Reply whose data lists ad entries that extend the banner library's SimpleBannerInfo.
 */
package com.evravex.pay.model.bean;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

import java.util.List;

public class BannerBean {


    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean extends SimpleBannerInfo {

        public String adName;
        public String imageUrl;
        public String targetUrl;
        public int sortNo;


        /**
         * Supplies imageUrl as the banner's image source; targetUrl and adName play no part here.
         */
        @Override
        public Object getXBannerUrl() {
            return imageUrl;
        }
    }
}
