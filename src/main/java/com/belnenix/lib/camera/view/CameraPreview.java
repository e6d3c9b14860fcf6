/*
 * A SurfaceView that holds one camera for the lifetime of its surface. When the surface is
 * created, it opens the first camera facing the way cameraFace asks, turns the preview 90 degrees,
 * attaches the stored preview callback and starts previewing; when the surface is destroyed, it
 * releases the camera. A preview callback set while the camera is open takes effect at once. A
 * failed open is latched in openFailed, so an error callback registered later still hears of it.
 */
package com.belnenix.lib.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：打开选定朝向的摄像头并预览，预览帧交给检测器
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /** 0 后置，1 前置 */
    private int cameraFace = 1;
    /**
     * Non-null only between a successful open and release.
     */
    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private volatile Camera.ErrorCallback errorCallback;
    private volatile boolean openFailed;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraFace(int cameraFace) {
        this.cameraFace = cameraFace;
    }

    public int getCameraFace() {
        return cameraFace;
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) camera.setPreviewCallback(callback);
    }

    /**
     * 摄像头打开或预览失败时回调；已经失败过则立即回调
     */
    public void setErrorCallback(Camera.ErrorCallback callback) {
        errorCallback = callback;
        // A callback set after a failed open is told at once, since open runs again only when a
        // new surface is created.
        if (openFailed && callback != null) callback.onError(Camera.CAMERA_ERROR_UNKNOWN, null);
    }

    /**
     * @return 是否有该朝向的摄像头
     */
    public boolean hasCamera() {
        // Any value other than 0 selects the front camera.
        int want = cameraFace == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) return true;
        }
        return false;
    }

    private void open(SurfaceHolder holder) {
        int want = cameraFace == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == want) {
                try {
                    camera = Camera.open(i);
                    camera.setDisplayOrientation(90);
                    // The preview display and callback are attached before startPreview, so frames
                    // have a surface to draw on and reach the callback from the start.
                    camera.setPreviewDisplay(holder);
                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                } catch (Exception e) {
                    Log.e("CameraPreview", "open camera failed", e);
                    // release drops a partly opened camera so it is not held after the failure.
                    release();
                    openFailed = true;
                    if (errorCallback != null) errorCallback.onError(Camera.CAMERA_ERROR_UNKNOWN, null);
                }
                // Stops at the first matching camera even when opening it failed. If no camera
                // matches, nothing is opened and no error is reported.
                return;
            }
        }
    }

    private void release() {
        if (camera != null) {
            // The preview callback is cleared before stopping, so no frames arrive while the
            // camera is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Clearing the field makes a second release do nothing.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
