/*
 * Reply whose data holds a user token and a list of pay products; it matches CheckBean except that
 * each product here also carries activeType and activeTypeName.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 登录
 */
public class LoginBean {


    public int code;
    public String msg;
    public DataBean data;
    public static class DataBean {

        public UserTokenBean userToken;
        public List<PayProductBean> payProduct;
        public static class UserTokenBean {
            public String token;
            public String expiredDate;
            public String username;
        }

        public static class PayProductBean {

            /**
             * activeType is a string here, while PaymentCodeInquiryBean and PaymentDetailsBean
             * hold activeType as an int.
             */
            public String activeType;
            public int productId;
            public String productShowName;
            public String productName;
            public String status;
            public String activeTypeName;
            public String statusMsg;
        }
    }
}
