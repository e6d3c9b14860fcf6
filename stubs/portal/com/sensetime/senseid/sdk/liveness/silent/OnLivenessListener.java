// Stand-in for the SenseTime silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent, not served by any registry).
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onSuccess(byte[] livenessVideo, List faceImages, List<Rect> facePositions);

    void onFailure(ResultCode resultCode, byte[] livenessVideo, List faceImages, List<Rect> facePositions);

    void onFaceStatusChanged(int faceStatus, FaceOcclusion occlusion, int distanceStatus, int faceLightStatus);
}
