/*
 * Reply with one merchant: ids and names for province, city and county, an address, legal person
 * details, a licence code, and five status strings, each paired with a message field.
 */
package com.evravex.pay.model.bean;

/**
 * 查询商户
 */
public class QueryMerchantsBean {

    public int code;
    public String msg;
    public DataBean data;
    public Object total;
    public Object rows;

    public static class DataBean {

        public int vendorId;
        public String vendorName;
        public String aliasName;
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
        public int countyId;
        public String countyName;
        public String address;
        /**
         * The five status fields (status, sysStatus, checkStatus, f2fStatus, indirectStatus) are
         * separate strings, and each is matched by a field of the same name plus Msg.
         */
        public String status;
        public String sysStatus;
        public String checkStatus;
        public String f2fStatus;
        public String indirectStatus;
        public String statusMsg;
        public String sysStatusMsg;
        public String checkStatusMsg;
        public String f2fStatusMsg;
        public String indirectStatusMsg;
        public String legalPersonName;
        public String legalPersonPhone;
        public String licenceCode;
    }
}
