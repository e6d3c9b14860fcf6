// Stand-in for Huawei Health Kit data types (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.data;

public class Value {
    private final int intValue;

    public Value(int intValue) {
        this.intValue = intValue;
    }

    public int asIntValue() {
        return intValue;
    }
}
