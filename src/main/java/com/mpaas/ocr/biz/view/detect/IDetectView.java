/*
 * Contract the detect presenter uses for the camera-owning view: create the camera view, release
 * and reopen its camera, and pass on permission results.
 */
package com.mpaas.ocr.biz.view.detect;

import android.app.Activity;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.view.IView;

public interface IDetectView extends IView {

    AntCameraView initCameraView(Activity context);

    void releaseCamera();

    Camera reopenCamera(int CameraId);

    void onRequestPermissionsResult(int requestCode,
                                    @NonNull String permissions[], @NonNull int[] grantResults);

}
