/*
 * Reply with one user's profile: real and user names, phone, role name and key, a hasPassword
 * string flag, Alipay name and account, and the int id of the current store.
 */
package com.evravex.pay.model.bean;

/**
 * 获取用户信息
 */
public class GetUserMessageBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {
        public String realName;
        public String userName;
        public String userPhone;
        public String roleName;
        public String roleKey;
        public String hasPassword;
        public String alipayName;
        public String alipayAccount;
        public int currentStoreId;
    }
}
