// Replaces Kongzue DBv3's com.kongzue.dbv3.data.DBData, written from the app's callers: one row of named values.
package com.kongzue.dbv3.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class DBData {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public DBData set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
