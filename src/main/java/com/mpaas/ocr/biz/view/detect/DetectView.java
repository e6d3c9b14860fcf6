/*
 * Owns the single camera view for detection, created lazily on the first initCameraView, and keeps
 * the flash state as 0 for off and 1 for on. toggleFlash flips that state and either turns the
 * flash off directly or calls turnOnFlash, which picks torch or on mode from what the camera
 * supports. Results go to an IFlashModeCallback held only weakly. It gets onFlashModeChanged after
 * a change is applied and onFlashError after flashMode has been reset to 0. releaseCamera also
 * resets flashMode to 0.
 */
package com.mpaas.ocr.biz.view.detect;

import android.app.Activity;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.capture.CameraParams;

import java.lang.ref.WeakReference;
import java.util.List;

public class DetectView implements IFlash, IDetectView {

    private AntCameraView cameraView;
    private int flashMode = 0;
    /**
     * Null until setFlashModeCallback; the weak reference means the view never keeps the callback
     * alive, so each use checks both the reference and its target.
     */
    WeakReference<IFlashModeCallback> mFlashModeCallbackRef;

    /**
     * Later calls return the first camera view and ignore the activity passed in; releaseCamera
     * does not clear it, so reopenCamera reuses it.
     */
    @Override
    public AntCameraView initCameraView(Activity activity) {
        if (cameraView != null) {
            return cameraView;
        } else {
            CameraParams cameraParams = new CameraParams();
            cameraParams.recordType = 0;
            cameraParams.autoRotateTakenPicture = false;
            cameraParams.mMode = 1;
            cameraView = new AntCameraView(activity, cameraParams);
            cameraView.setActivityOrFragment(activity);
            return cameraView;
        }
    }

    @Override
    public void releaseCamera() {
        // 默认不开启flash
        flashMode = 0;
        if (cameraView != null) {
            cameraView.releaseCamera();
        }
    }

    @Override
    public Camera reopenCamera(int CameraId) {
        return cameraView != null ? cameraView.reopenCamera(CameraId) : null;
    }

    @Override
    public void toggleFlash() {
        // Flips 0 to 1 and 1 to 0.
        flashMode = Math.abs(flashMode - 1);
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "toggleFlash flashmode:" + flashMode);
        // Turning off touches the camera only if it exists, and the callback fires only when a
        // camera view exists; an exception is just logged and flashMode stays 0.
        if (flashMode == 0) {
            try {
                if (cameraView != null) {
                    Camera camera = cameraView.getCamera();
                    if (camera != null) {
                        Camera.Parameters mParameters = camera.getParameters();
                        mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(mParameters);
                    }

                    IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
                    if (flashModeCallback != null) {
                        flashModeCallback.onFlashModeChanged(flashMode);
                    }
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().debug("mpaas_ocr", "Shutdown flash error! mCamera.setParameters exception ," + e.getMessage());
            }
        } else {
            turnOnFlash();
        }
    }

    /**
     * Called with flashMode already 1; every failure path sets it back to 0 and calls
     * onFlashError, and success reports onFlashModeChanged with 1.
     */
    private void turnOnFlash() {
        Camera mCamera = null;
        if (cameraView != null) {
            mCamera = cameraView.getCamera();
        }
        if (mCamera == null) {
            flashMode = 0;

            IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
            if (flashModeCallback != null) {
                flashModeCallback.onFlashError();
            }

        } else {
            Camera.Parameters mParameters = mCamera.getParameters();
            List<String> supportFlashes = mParameters.getSupportedFlashModes();
            // A null list means the camera reports no flash modes.
            if (supportFlashes == null) {
                flashMode = 0;

                IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
                if (flashModeCallback != null) {
                    flashModeCallback.onFlashError();
                }
            } else {
                // Torch is chosen only when OFF is also listed, the mode the off branch of
                // toggleFlash later sets.
                if (supportFlashes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                        && supportFlashes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    // 支持torch 模式，则设置为torch模式，保证手机可以一直亮起闪光灯
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (supportFlashes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    // 支持On 模式，则设置为On模式
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    // 不支持上述模式，回调闪光灯错误
                    flashMode = 0;
                    IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
                    if (flashModeCallback != null) {
                        flashModeCallback.onFlashError();
                    }
                    return;
                }
                // setParameters can throw when the camera rejects the parameters, which is handled
                // like an unsupported flash.
                try {
                    mCamera.setParameters(mParameters);
                    IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
                    if (flashModeCallback != null) {
                        flashModeCallback.onFlashModeChanged(flashMode);
                    }
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().debug("mpaas_ocr", "mCamera.setParameters exception," + e.getMessage());
                    flashMode = 0;
                    IFlashModeCallback flashModeCallback = mFlashModeCallbackRef != null ? mFlashModeCallbackRef.get() : null;
                    if (flashModeCallback != null) {
                        flashModeCallback.onFlashError();
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier callback.
     */
    public void setFlashModeCallback(IFlashModeCallback flashModeCallback) {
        mFlashModeCallbackRef = new WeakReference<>(flashModeCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results arriving before initCameraView are dropped.
        if (cameraView != null) {
            cameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * onFlashModeChanged receives the new mode, 0 or 1.
     */
    public interface IFlashModeCallback {
        void onFlashModeChanged(int flashMode);

        void onFlashError();
    }


}
