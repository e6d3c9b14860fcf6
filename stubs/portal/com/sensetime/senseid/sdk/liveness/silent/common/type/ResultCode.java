// Stand-in for the SenseTime silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent, not served by any registry).
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum ResultCode {
    OK,
    STID_E_CALL_API_IN_WRONG_STATE,
    STID_E_LICENSE_FILE_NOT_FOUND,
    STID_E_LICENSE_INVALID,
    STID_E_MODEL_FILE_NOT_FOUND,
    STID_E_INVALID_ARGUMENTS,
    STID_E_CAPABILITY_NOT_SUPPORTED,
    STID_E_TIMEOUT,
    STID_E_HACK,
    STID_E_DETECT_FAIL,
    STID_E_NOFACE_DETECTED,
    STID_E_CAMERA_ERROR,
    STID_E_SERVER_ACCESS
}
