/*
 * Reply nested two levels deep: DataBeanX has its own int code and a data object holding a user
 * token and pay products. The token is reached through data.data.userToken, and each product entry
 * carries only statusMsg and activeType.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 注册
 */
public class RegisterBean {

    public String msg;
    public int code;
    public DataBeanX data;

    public static class DataBeanX {

        public int code;
        public DataBean data;

        public static class DataBean {
            public UserTokenBean userToken;
            public List<PayProductBean> payProduct;

            public static class UserTokenBean {
                public String expiredDate;
                public String username;
                public String token;
            }

            public static class PayProductBean {
                public String statusMsg;
                public String activeType;
            }
        }
    }
}
