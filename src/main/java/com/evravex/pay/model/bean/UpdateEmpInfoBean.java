/*
 * Reply with msg, code and data holding an int userId and a userName string.
 */
package com.evravex.pay.model.bean;

/**
 * 更新员工信息
 */
public class UpdateEmpInfoBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public int userId;
        public String userName;
    }
}
