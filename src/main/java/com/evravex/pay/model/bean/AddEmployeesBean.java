/*
 * Gson target for the add-employee reply, exposing only its numeric code.
 */
package com.evravex.pay.model.bean;

/**
 * 添加员工
 */
public class AddEmployeesBean {

    private int code;

    public int getCode() {
        return code;
    }
}
