// Stand-in for Huawei Health Kit data types (com.huawei.hms.hihealth, not served by Maven Central/Google).
package com.huawei.hms.hihealth.data;

import java.util.List;

public class SampleSet {
    private final List<SamplePoint> samplePoints;

    public SampleSet(List<SamplePoint> samplePoints) {
        this.samplePoints = samplePoints;
    }

    public List<SamplePoint> getSamplePoints() {
        return samplePoints;
    }
}
