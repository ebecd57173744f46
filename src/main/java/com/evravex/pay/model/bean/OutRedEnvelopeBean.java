/*
 * Reply with code, msg and data holding a qrCode string and a long refundOrderId.
 */
package com.evravex.pay.model.bean;

public class OutRedEnvelopeBean {


    public int code;
    public String msg;
    public DataBean data;
    public static class DataBean {
        public String qrCode;
        public long refundOrderId;
    }
}
