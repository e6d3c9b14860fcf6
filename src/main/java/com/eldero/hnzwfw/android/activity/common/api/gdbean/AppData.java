/*
 * Row entity for the APP_DATA key-value table; id stays null until an insert writes the new row id
 * back.
 */
package com.eldero.hnzwfw.android.activity.common.api.gdbean;

/**
 * app 键值数据
 */
public class AppData {
    public Long id;
    public String key;
    public String value;

    public AppData() {
    }

    public AppData(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
