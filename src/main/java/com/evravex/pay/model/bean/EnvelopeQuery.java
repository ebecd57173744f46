/*
 * Reply with code, msg and data holding a status string and a long refundOrderId.
 */
package com.evravex.pay.model.bean;

public class EnvelopeQuery {


    public int code;
    public String msg;
    public DataBean data;
    public static class DataBean {
        public String status;
        public long refundOrderId;
    }
}
