/*
 * Reply carrying only msg and code; there is no data field to read.
 */
package com.evravex.pay.model.bean;

/**
 * 删除员工
 */
public class DeleteEmployeesBean {


    public String msg;
    public int code;
}
