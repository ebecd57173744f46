/*
 * Gson target for DetailsOfRedEnvelope: a code plus a data object whose single mapped field is
 * hongbaoSum.
 */
package com.evravex.pay.model.bean;

/**
 * 红包统计
 */
public class DetailsOfRedEnvelopeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reads 0 when the key is missing from the reply.
         */
        private int hongbaoSum;

        public int getHongbaoSum() {
            return hongbaoSum;
        }
    }
}
