// Replaces the city picker library's com.lljjcoder.bean.DistrictBean, written from the app's callers.
package com.lljjcoder.bean;

public class DistrictBean {
    String id;
    String name;

    public String getId() { return id; }

    public String getName() { return name; }
}
