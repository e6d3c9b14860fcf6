/*
 * Presenter for the detection screen that only forwards calls. Lifecycle, the flash-mode value,
 * the detect callback and the business type go to the model, held as mModel through the base
 * class. Camera creation, reopen, release, flash toggling and permission results go to the view,
 * held as mRootView. getFlashMode and setFlashMode work on the model's value, while toggleFlash
 * works on the view, which keeps its own separate 0 or 1 flash state. Detection results come back
 * through IDetectCallback, which setDetectCallback registers on the model.
 */
package com.mpaas.ocr.biz.presenter.detect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.IFlash;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.capture.AntCameraView;
import com.mpaas.ocr.biz.model.detect.DetectModel;
import com.mpaas.ocr.biz.model.detect.IDetectModel;
import com.mpaas.ocr.biz.presenter.BasePresenter;
import com.mpaas.ocr.biz.view.detect.DetectView;
import com.mpaas.ocr.biz.view.detect.IDetectView;

import java.util.List;

/**
 * 检测界面展示
 *
 */
public class DetectPresenter extends BasePresenter<DetectModel, DetectView> implements IFlash, IDetectModel, IDetectView {

    public DetectPresenter(DetectModel model, DetectView view) {
        super(model, view);
    }

    @Override
    public void init(Activity activity, Intent intent) {
        mModel.init(activity, intent);
    }

    @Override
    public int getFlashMode() {
        return mModel.getFlashMode();
    }

    @Override
    public void onStart() {
        mModel.onStart();
    }

    @Override
    public AntCameraView initCameraView(Activity activity) {
        return mRootView.initCameraView(activity);
    }

    /**
     * The camera listener is built by the model, while camera views are created by the view side
     * in initCameraView.
     */
    @Override
    public AntCameraView.CameraListener getCameraListener(AntCameraView mCameraView, IDetectViewProvider detectView) {
        return mModel.getCameraListener(mCameraView, detectView);
    }

    @Override
    public void setFlashMode(int flashMode) {
        mModel.setFlashMode(flashMode);
    }

    /**
     * Not part of any implemented interface; the view keeps this callback only as a weak
     * reference, so the caller must hold it strongly or flash notifications stop once it is
     * collected.
     */
    public void setFlashModeChangedCallback(DetectView.IFlashModeCallback flashModeChangedCallBack) {
        mRootView.setFlashModeCallback(flashModeChangedCallBack);
    }

    @Override
    public void setDetectCallback(IDetectCallback detectCallback) {
        mModel.setDetectCallback(detectCallback);
    }

    @Override
    public int getBizType() {
        return mModel.getBizType();
    }

    /**
     * Logs before delegating; the view returns null if initCameraView has not yet created a camera
     * view.
     */
    @Override
    public Camera reopenCamera(int CameraId) {
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "reopen camera");
        return mRootView.reopenCamera(CameraId);
    }

    @Override
    public void releaseCamera() {
        mRootView.releaseCamera();
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "release camera");
    }

    @Override
    public void toggleFlash() {
        mRootView.toggleFlash();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mRootView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }

    /**
     * 检测结果回调
     *
     */
    public interface IDetectCallback {
        /**
         * 识别结果
         */
        void onDetectedFinished(int errorCode, List<OCRResult.LabelInfo> label, Bitmap logo, Bitmap bgr);

        /**
         * Logo检测结果
         */
        void onLogoDetectFinished(int detectStatus, float logoScore);
    }
}
