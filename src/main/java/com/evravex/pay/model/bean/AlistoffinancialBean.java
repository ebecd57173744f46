/*
 * Gson target for QueryFinancialProducts: code, msg and a list of product entries. data is null
 * when the key is absent.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 金融产品列表
 */
public class AlistoffinancialBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One product entry, a typeName and typeCode pair exactly as the server sends it.
     */
    public static class DataBean {

        private String typeName;
        private String typeCode;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }
    }
}
