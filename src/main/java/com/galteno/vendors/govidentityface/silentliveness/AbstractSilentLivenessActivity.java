/*
 * Runs the camera side of a silent liveness check and leaves detection to subclasses, which
 * receive frames through Camera.PreviewCallback. The camera starts when the preview's
 * SurfaceTexture becomes available, or in onResume if that texture already exists. startCamera
 * passes the picture size to CameraPreviewView, swapped for portrait, and hides the loading view.
 * The camera stops on every pause and when the texture is destroyed, but SilentLivenessApi is
 * released only once the activity is finishing.
 */
package com.galteno.vendors.govidentityface.silentliveness;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.galteno.vendors.govidentityface.R;
import com.galteno.vendors.govidentityface.silentliveness.util.ToastUtil;
import com.galteno.vendors.govidentityface.silentliveness.view.SilentLivenessOverlayView;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

/**
 * 静默活体检测页的基础：相机预览、取景遮罩、提示与加载视图，预览帧交给子类的 onPreviewFrame；
 * 返回键按取消结束（RESULT_CANCELED）
 */
public abstract class AbstractSilentLivenessActivity extends Activity implements Camera.PreviewCallback {
    //授权文件名（位于 files/assets 下）
    protected static final String LICENSE_FILE_NAME = "SenseID_Liveness_Silent.lic";

    protected CameraPreviewView mCameraPreviewView;
    protected SilentLivenessOverlayView mOverlayView;
    protected TextView mTipsView;
    protected View mLoadingView;
    /**
     * Created with the activity rather than in startCamera, so the stop calls in onPause and
     * onSurfaceTextureDestroyed always have an object, even if the camera never started.
     */
    protected SenseCamera mSenseCamera = new SenseCamera();
    //是否把预览帧交给检测
    protected boolean mStartInputData;
    //检测是否被中断（重新开始时置位）
    protected boolean mIsCanceled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_liveness_silent_floors);
        mCameraPreviewView = findViewById(R.id.camera_preview);
        mOverlayView = findViewById(R.id.overlay);
        mTipsView = findViewById(R.id.txt_tips);
        mLoadingView = findViewById(R.id.pb_loading);
        // Starting the camera needs a live SurfaceTexture; this listener covers the first time it
        // appears, and onResume covers returning while the texture still exists.
        mCameraPreviewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startCamera(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself, so the
                // camera is stopped first, while its preview target still exists.
                mSenseCamera.stop();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void startCamera(SurfaceTexture surface) {
        // If no front camera opens, only a toast is shown; the loading view stays visible and no
        // picture size is set.
        if (!mSenseCamera.start(surface, this)) {
            showError(getString(R.string.common_error_camera_floors));
            return;
        }
        SenseCamera.PreviewSize size = mSenseCamera.getPreviewSize();
        // A sensor orientation of 90 or 270 swaps width and height: a 640x480 preview at 270
        // degrees gives the view a 480x640 picture.
        boolean portrait = mSenseCamera.getRotationDegrees() % 180 != 0;
        mCameraPreviewView.setPictureSize(portrait ? size.getHeight() : size.getWidth(), portrait ? size.getWidth() : size.getHeight());
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraPreviewView.isAvailable()) {
            startCamera(mCameraPreviewView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released on every pause, but the SDK only when finishing, so a pause
        // followed by a resume keeps the SDK loaded.
        mSenseCamera.stop();
        if (isFinishing()) {
            SilentLivenessApi.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleared before the SDK stops so that frames still arriving before finish() are not
        // passed on for detection.
        mStartInputData = false;
        SilentLivenessApi.stop();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 可恢复的结果后重新开始检测
     */
    abstract void reBegin(ResultCode resultCode);

    protected void showError(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Null and every code not listed fall back to the generic detection-failure text; the two
     * license codes share one message.
     */
    protected String getErrorNotice(ResultCode resultCode) {
        if (resultCode == null) {
            return getString(R.string.common_error_detect_fail_floors);
        }
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
            case STID_E_LICENSE_INVALID:
                return getString(R.string.common_error_license_floors);
            case STID_E_MODEL_FILE_NOT_FOUND:
                return getString(R.string.common_error_model_floors);
            case STID_E_TIMEOUT:
                return getString(R.string.common_error_timeout_floors);
            case STID_E_HACK:
                return getString(R.string.common_error_hack_floors);
            case STID_E_CAMERA_ERROR:
                return getString(R.string.common_error_camera_floors);
            default:
                return getString(R.string.common_error_detect_fail_floors);
        }
    }
}
