/*
 * Reply with msg, code and a data object holding a single fileId string.
 */
package com.evravex.pay.model.bean;

/**
 * 门脸照首张/删除
 */
public class DoorFristBean {


    public String msg;
    public int code;
    public DataBean data;
    public static class DataBean {

        public String fileId;
    }
}
