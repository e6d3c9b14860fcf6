// Stand-in for the SenseTime silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent, not served by any registry).
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21,
    BGR888
}
