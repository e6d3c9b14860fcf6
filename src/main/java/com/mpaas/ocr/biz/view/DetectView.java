/*
 * Wraps a camera view created through the multimedia video service and drives its flash.
 * initCameraView builds the view once and caches it; the permission, release and reopen calls
 * forward to that view and do nothing, or return null, before it exists. Flash state lives in
 * mFlashMode, 0 for off and 1 for on. toggleFlash flips it and then either writes FLASH_MODE_OFF
 * itself or hands off to openFlash, which picks a supported mode. Results go to a weakly held
 * IFlashModeCallback: onFlashModeChanged on success, or onFlashError with the state reset to 0 on
 * failure.
 */
package com.mpaas.ocr.biz.view;

import android.app.Activity;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaVideoServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.video.data.CameraParams;
import com.alipay.android.phone.mobilecommon.multimedia.widget.SightCameraView;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.NoAlipayFrameworkUtils;
import com.mpaas.ocr.api.IFlash;

import java.lang.ref.WeakReference;
import java.util.List;

public class DetectView implements IDetectView, IFlash {
    private final static float DEFAULT_WIDTH_PERCENT = 0.8f;
    /**
     * 0 means off and 1 means on; toggleFlash and every failure path keep it within these two
     * values.
     */
    private int mFlashMode = 0;
    private SightCameraView mCameraView;
    /**
     * Held weakly, so this object does not keep the listener alive; once it is collected, flash
     * notifications are silently dropped.
     */
    WeakReference<IFlashModeCallback> mFlashModeCallbackRef;

    public interface IFlashModeCallback {
        public void onFlashModeChanged(int newMode);
        public void onFlashError();
    }
    @Override
    public SightCameraView initCameraView(Activity ctx) {
        // Idempotent: a second call with another Activity still returns the view bound to the
        // first one.
        if (mCameraView!=null) return mCameraView;
        CameraParams cp  = new CameraParams();
        cp.setDefaultCameraFront(false);
        cp.recordType = 0;
        cp.mActivityRotation = 0;
        cp.enableBeauty(false);
        cp.mMode = 1;
        mCameraView = NoAlipayFrameworkUtils.getMediaService(APMultimediaVideoServiceProtocol.class).createCameraView(ctx, ctx, cp);
        return mCameraView;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mCameraView!=null)
            mCameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void releaseCamera() {
        // Resetting to 0 means the first toggleFlash after a reopen turns the flash on, whatever
        // state it had before release.
        mFlashMode = 0;
        if (mCameraView!=null) mCameraView.releaseCamera();
    }

    @Override
    public Camera reopenCamera(int degree) {
        if (mCameraView!=null) {
            return mCameraView.reopenCamera(degree);
        }
        return null;
    }

    public void setFlashModeCallback(IFlashModeCallback callback) {mFlashModeCallbackRef=new WeakReference<>(callback);}
    /**
     * Called only from toggleFlash after mFlashMode has become 1. Each failure path puts
     * mFlashMode back to 0 and reports onFlashError, so the next toggle tries to switch on again.
     */
    private void openFlash() {
        Camera camera = null;
        if (mCameraView!=null) camera = mCameraView.getCamera();
        if (camera == null) {
            mFlashMode = 0;
            IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
            if (callback != null) callback.onFlashError();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // 检查设备是否支持闪光灯
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes == null) {
            mFlashMode = 0;
            IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
            if (callback != null) callback.onFlashError();
            return;
        }

        // Torch is chosen only when OFF is also supported, so toggleFlash can switch it off later;
        // otherwise FLASH_MODE_ON is the fallback.
        if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            // 设备支持常亮闪光灯
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            // 设备支持闪光灯模式
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            // 设备不支持闪光灯
            mFlashMode = 0;
            IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
            if (callback != null) callback.onFlashError();
            return;
        }

        try {
            camera.setParameters(parameters);
            IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
            // Reports mFlashMode, which is 1 at this point.
            if (callback != null) callback.onFlashModeChanged(mFlashMode);
        } catch (Exception e) {
            mFlashMode = 0;
            IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
            if (callback != null) callback.onFlashError();
        }
    }
    @Override
    public void toggleFlash() {
        // Flips between the two states: |0-1| = 1 and |1-1| = 0.
        mFlashMode = Math.abs(mFlashMode - 1);
        if (mFlashMode == 0) {
            try{
                if (mCameraView!=null) {
                    Camera camera = mCameraView.getCamera();
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                    }
                    // Fires even when getCamera returned null, but only if the camera view exists;
                    // if the parameter calls throw, the catch skips this notification while
                    // mFlashMode stays 0.
                    IFlashModeCallback callback = mFlashModeCallbackRef!=null?mFlashModeCallbackRef.get():null;
                    if (callback != null) callback.onFlashModeChanged(mFlashMode);
                }
            }catch (Exception e){}
        } else {
            openFlash();
        }
    }
}
