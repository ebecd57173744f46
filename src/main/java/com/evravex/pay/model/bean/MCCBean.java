/*
 * Reply with its own envelope (an int success, plus message and code as strings) and a list of
 * entries whose fields, sortNo and the timestamps included, are all strings.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * MCC
 */
public class MCCBean {


    public int success;
    public String message;
    public String code;
    public List<DataBean> data;
    public static class DataBean {

        public String mccId;
        public String code;
        public String name;
        public String sortNo;

        public String status;
        public String delFlag;
        public String createTime;

        public String updateTime;
    }
}
