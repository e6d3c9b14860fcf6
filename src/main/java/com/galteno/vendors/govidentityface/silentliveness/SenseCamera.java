/*
 * Opens the first front-facing camera with the legacy Camera API, previews it onto a
 * SurfaceTexture and feeds each frame to the given callback. start requests the stored preview
 * size, then records the size the camera reports and the sensor orientation for callers to read. A
 * null mCamera means nothing is open, so stop can be called at any time.
 */
package com.galteno.vendors.govidentityface.silentliveness;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * 前置相机：打开、预览（每帧交给 PreviewCallback）与释放
 */
public class SenseCamera {
    private Camera mCamera;
    /**
     * Requested on each start; after a successful start it holds the size the camera applied, and
     * a later start requests that size again.
     */
    private PreviewSize mPreviewSize = new PreviewSize(640, 480);
    private int mRotationDegrees;

    public static class PreviewSize {
        private final int width;
        private final int height;

        PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * @return false 时没有可用的前置相机
     */
    public boolean start(SurfaceTexture texture, Camera.PreviewCallback callback) {
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop breaks on the match, so info still holds the front camera's data; its
        // orientation is read below.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
                break;
            }
        }
        if (front < 0) {
            return false;
        }
        try {
            mCamera = Camera.open(front);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mCamera.setParameters(parameters);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewSize = new PreviewSize(size.width, size.height);
            mRotationDegrees = info.orientation;
            mCamera.setPreviewTexture(texture);
            mCamera.setPreviewCallback(callback);
            mCamera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            stop();
            return false;
        }
    }

    public void stop() {
        if (mCamera != null) {
            // Detaching the callback first ends frame delivery before the preview stops and the
            // camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public PreviewSize getPreviewSize() {
        return mPreviewSize;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }
}
