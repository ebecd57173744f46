/*
 * Request body for addEmploryees, filled through its setters. Gson writes each field under its own
 * name, and by default it leaves out any field that is still null.
 */
package com.evravex.pay.model.bean;

/**
 * 添加员工 request body.
 */
public class AddEmployeesUser {

    private String authCode;
    private String realName;
    private String userPhone;
    private String userRole;
    private String storeId;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
