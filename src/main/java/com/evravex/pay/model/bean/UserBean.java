package com.evravex.pay.model.bean;

/**
 * One row of Pow_Rv_Adapter.
 */
public class UserBean {

    /**
     * Only name is parsed; Gson ignores any other fields in the row.
     */
    private String name;

    public String getName() {
        return name;
    }
}
