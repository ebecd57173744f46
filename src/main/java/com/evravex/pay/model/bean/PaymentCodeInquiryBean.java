/*
 * Reply whose data lists payment codes, each with a store name, an int qrId, a qrKey, a status
 * string, and activeType as an int together with its name.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 收款码
 */
public class PaymentCodeInquiryBean {


    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String storeName;
        public int qrId;
        public String qrKey;

        public String status;
        public int activeType;

        public String activeTypeName;

    }
}
