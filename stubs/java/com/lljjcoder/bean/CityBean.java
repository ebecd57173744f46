// Replaces the city picker library's com.lljjcoder.bean.CityBean, written from the app's callers.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    String id;
    String name;
    public List<DistrictBean> districtList;

    public String getId() { return id; }

    public String getName() { return name; }
}
