/*
 * Reply with one vendor's profile: an id and type, alias and vendor names, a service phone, ids
 * and names for province, city and county, an address, Alipay account data, director and legal
 * person details, email, business category, licence code, MCC id and a list of files.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 商户信息
 */
public class ModifyTheDataBean {


    public String msg;
    public int code;
    public DataBean data;

    public static class DataBean {

        public int vendorId;
        public int vendorType;
        public String aliasName;
        public String vendorName;
        public String servicePhone;
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
        public int countyId;
        public String countyName;
        public String address;
        public String alipayAccount;
        public String alipayAuthenticator;
        public String directorName;
        public String regPattern;
        public String legalCertNo;
        public String legalPersonName;
        public String legalPersonPhone;
        public String email;
        public int businessCategoryId;
        public String licenceCode;
        /**
         * mccId is an int here, while MCCBean.DataBean keeps mccId as a string.
         */
        public int mccId;
        /**
         * Each file entry holds an id, a type and a URL, all as strings.
         */
        public List<FilelistBean> filelist;

        public static class FilelistBean {
            public String fileId;
            public String fileType;
            public String fileUrl;
        }
    }
}
