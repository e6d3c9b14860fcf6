// Stand-in for Huawei Health Kit data types (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.data;

import java.util.Collections;
import java.util.List;

public class DataType {
    public static final DataType DT_CONTINUOUS_STEPS_DELTA = new DataType("com.huawei.continuous.steps.delta", Field.FIELD_STEPS_DELTA);
    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field field) {
        this.name = name;
        this.fields = Collections.singletonList(field);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
