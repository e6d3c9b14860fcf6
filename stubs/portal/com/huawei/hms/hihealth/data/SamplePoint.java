// Stand-in for Huawei Health Kit data types (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.data;

public class SamplePoint {
    private final DataType dataType;
    private final int value;

    public SamplePoint(DataType dataType, int value) {
        this.dataType = dataType;
        this.value = value;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getFieldValue(Field field) {
        return new Value(value);
    }
}
