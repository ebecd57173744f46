/*
 * Reply whose rows list red-packet records, each with a long log id, an int face value, a status,
 * a long order id and a creation time; data is a plain string.
 */
package com.evravex.pay.model.bean;

import java.util.List;

/**
 * 红包查询
 */
public class QueryHongBaoBean {

    public int code;
    public String msg;
    public String data;
    public int total;
    public List<RowsBean> rows;

    public static class RowsBean {

        public long activityLogId;
        public int faceValue;
        public String status;
        public long orderId;
        public String createTime;
    }
}
