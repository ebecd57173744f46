/*
 * Reply with code, msg, total, untyped rows and a data object carrying two strings, preCode and
 * qrCode.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 聚合支付
 */
public class AggregatePayBean {

    public int code;
    public String msg;
    public int total;
    public DataBean data;
    public List<?> rows;

    public static class DataBean {

        public String preCode;
        public String qrCode;
    }
}
