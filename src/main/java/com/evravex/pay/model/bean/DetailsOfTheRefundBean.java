/*
 * Reply for a refund view: order data plus a list of red-packet entries, each a staff name and an
 * int value, with a separate int sumRedPacketAmount.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 退款详情
 */
public class DetailsOfTheRefundBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public String productType;
        /**
         * orderId is a long here, while DetailsBean keeps orderId as a string.
         */
        public long orderId;
        public String customerInfo;
        public int amount;
        public String canRefund;
        public int sumRedPacketAmount;
        public String legalPersonPhone;
        public List<RedPacketListBean> redPacketList;
        public static class RedPacketListBean {

            public String staffName;
            public int redPacketValue;
        }
    }
}
