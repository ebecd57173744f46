/*
 * Reply whose data pairs a user token (token, expiry string, username) with a list of pay
 * products, each holding an int id, two names, and a status with its message.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 临时授权
 */
public class CheckBean {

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

            public int productId;
            public String productShowName;
            public String productName;
            public String status;
            public String statusMsg;
        }
    }
}
