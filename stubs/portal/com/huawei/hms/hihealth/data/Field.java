// Stand-in for Huawei Health Kit data types (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.data;

public class Field {
    public static final Field FIELD_STEPS_DELTA = new Field("steps");
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
