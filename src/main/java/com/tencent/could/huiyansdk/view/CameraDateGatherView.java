/*
 * Runs the front camera on its own background thread, clips the preview to a centred circle, and
 * passes each preview frame into the face-check pipeline. The constructor starts a HandlerThread
 * and binds a CameraHandler to it. On that thread, message 1 calls openCamera and message 2 calls
 * closeCamera, which releases the camera and stops the thread. openCamera chooses a preview size
 * from the viewWidth and viewHeight that onMeasure stores, so it needs a measure pass first. Each
 * frame from startPreview goes to the tracking framework, may be copied into the frame cache and
 * may be forwarded to the Turing manager. Failures go through reportError, which for nonzero codes
 * sends a failed CompareResult to the listener's fragment.
 */
package com.tencent.could.huiyansdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.could.component.common.eventreport.utils.EventReportUtils;
import com.tencent.could.component.common.utils.Pair;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdkManager;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.fragments.FaceCheckCameraListener;
import com.tencent.could.huiyansdk.manager.FrameCacheManager;
import com.tencent.could.huiyansdk.manager.ReportManager;
import com.tencent.could.huiyansdk.utils.FrameBufferPool;
import com.tencent.could.huiyansdk.utils.LogUtils;
import com.tencent.could.huiyansdk.fragments.TuringFaceHandler;
import com.tencent.turingcam.TuringCamManager;
import com.tencent.turingcam.TuringFrameProcessor;
import com.tencent.turingcam.view.CameraPreviewLayout;
import com.tencent.youtu.sdkkitframework.common.YtCameraSetting;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 相机预览采集View
 */
public class CameraDateGatherView extends CameraPreviewLayout {

    private static final String TAG = "CameraDateGatherView";
    /**
     * 绘制使用
     */
    public Point center;
    /**
     * Set in onMeasure to half the shorter side minus about 1.9 dp. The clip circle itself uses
     * the full half side.
     */
    public int radius;
    /**
     * Rebuilt as a circle on every measure pass and applied in dispatchDraw, so the preview is
     * only visible inside it.
     */
    public Path clipPath;
    /**
     * Read by openCamera to choose a preview size. Both stay 0 if the camera opens before the
     * first measure pass.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Every use casts this to FaceCheckCameraListener. Its fragment supplies the tip strings,
     * receives results and holds the TuringFaceHandler.
     */
    public CameraDateListener cameraDateListener;

    /**
     * Thread named camera-preview. Camera open and close run on its looper through CameraHandler.
     */
    public HandlerThread handlerThread;
    /**
     * 摄像头的角度Rotate
     */
    public int currentRotate = 0;
    /**
     * 当前使用的摄像头Id
     */
    public int cameraId;
    /**
     * Written on the camera thread and read in preview callbacks. Null means closed, and
     * onPreviewFrame then drops the frame.
     */
    public volatile Camera currentCamera;

    /**
     * 预览尺寸
     */
    public Camera.Size previewSize;
    /**
     * closeCamera sets this to null. After that, requestCloseCamera only logs.
     */
    public volatile Handler handler;

    public CameraDateGatherView(Context context) {
        this(context, null);
    }

    public CameraDateGatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraDateGatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each construction starts a new background thread right away.
        initResources();
    }

    /**
     * 初始化资源
     */
    public final void initResources() {
        //绘制使用
        center = new Point();
        clipPath = new Path();

        handlerThread = new HandlerThread("camera-preview");
        handlerThread.start();
        // Binds the handler to the new thread's looper, so its messages run off the UI thread.
        handler = new CameraHandler(this,handlerThread.getLooper());
    }

    public void requestCloseCamera() {
        if (null != handler) {
            Message closeCameraMessage = handler.obtainMessage();
            // In CameraHandler, code 2 means close. The close then runs in queue order after any
            // pending open.
            closeCameraMessage.what = 2;
            handler.sendMessage(closeCameraMessage);
        }else{
            LogUtils.Holder.INSTANCE.logI(TAG,"handler == null");
        }
    }

    /**
     * 关闭摄像头并退出预览线程
     */
    public static void closeCamera(CameraDateGatherView view) {
        LogUtils logger = LogUtils.Holder.INSTANCE;
        logger.logI(TAG, "do close camera ! ");
        if (view.currentCamera == null) {
            logger.logI(TAG, "closeCamera error: currentCamera is null!");
        } else {
            try {
                // Kept in its own try so that a failed cancelAutoFocus still lets stop, callback
                // clearing and release run.
                view.currentCamera.cancelAutoFocus();
            } catch (RuntimeException ex) {
                logger.logI(TAG, "Camera cancelAutoFocus error! e: " + ex.getLocalizedMessage());
            }
            try {
                logger.logI(TAG, "currentCamera stop preview!");
                view.currentCamera.stopPreview();
                // Clears the preview callback before release so that no more frames reach
                // onPreviewFrame.
                view.currentCamera.setPreviewCallback(null);
                view.currentCamera.release();
            } catch (RuntimeException ex) {
                logger.logI(TAG, "close Camera error! e: " + ex.getLocalizedMessage());
            }
            // Set to null even if release threw, so later calls treat the camera as closed.
            view.currentCamera = null;
        }
        if (view.handler == null) {
            logger.logI(TAG, "removeHandlerThread handler == null!");
        } else {
            // Drops queued open (1) and close (2) requests so none of them runs after this close.
            view.handler.removeMessages(1);
            view.handler.removeMessages(2);
            view.handler = null;
            HandlerThread thread = view.handlerThread;
            if (thread != null && thread.isAlive()) {
                // quitSafely lets messages that are already due finish, then ends the looper.
                view.handlerThread.quitSafely();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // From API 26 the single-argument clipPath, which intersects with the path, is used. Older
        // versions replace the clip with the circle.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
            canvas.clipPath(clipPath);
        }else{
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        super.dispatchDraw(canvas);
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera getCurrentCamera() {
        return currentCamera;
    }

    public int getCurrentRotate() {
        return currentRotate;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 600×800 view gives center (300,400) and a clip circle of radius 300. With
        // density 3, radius then becomes 300 − round(5.7) = 294.
        center.x = viewWidth >> 1;
        center.y = viewHeight >> 1;
        radius = (center.x > center.y ? center.y : center.x);
        clipPath.reset();
        clipPath.addCircle(center.x, center.y, radius, Path.Direction.CCW);
        radius -= Math.round(getResources().getDisplayMetrics().density * 1.9F);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setCameraDateListener(CameraDateListener cameraDateListener) {
        this.cameraDateListener = cameraDateListener;
    }

    /**
     * 打开前置摄像头并设置预览参数
     */
    public static void openCamera(CameraDateGatherView view) {
        // Code 277 makes reportError show the camera-initialisation tip to the user.
        if (Camera.getNumberOfCameras() < 1) {
            view.reportError(277, "There are not camera devices found!");
            return;
        }
        Pair<Integer, Camera> cameraPair = getDefaultFrontFacingCameraInstance();
        if (cameraPair == null) {
            view.reportError(277, "Camera get null or error !");
            return;
        }
        view.cameraId = cameraPair.first;
        view.currentCamera = cameraPair.second;
        // Display rotation code taken from the app context. getDisplayOrientation turns 1, 2 and 3
        // into 90, 180 and 270 degrees, and any other value into 0.
        int rotate = YtCameraSetting.getRotate(HuiYanSdkManager.getInstance().getContext(), view.cameraId, 1);
        view.currentRotate = rotate;
        int width = view.viewWidth;
        int height = view.viewHeight;
        Camera.Parameters parameters = view.currentCamera.getParameters();
        Camera.Size size = getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        // setupCamera reports its own failure first, so a size failure produces two reports with
        // code 277.
        if (!setupCamera(view, parameters, size, rotate)) {
            view.reportError(277, "init camera error!");
        }
    }

    /**
     * Opens the first camera whose info says front-facing and returns its index with the camera.
     * Returns null when there is none or when opening throws.
     */
    private static Pair<Integer, Camera> getDefaultFrontFacingCameraInstance() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Camera.open throws a RuntimeException when the camera is busy or
                    // unavailable. The catch below turns that into null.
                    return new Pair<>(i, Camera.open(i));
                }
            }
        } catch (RuntimeException ex) {
            LogUtils.Holder.INSTANCE.logI(TAG,
                    "RuntimeException getDefaultFrontFacingCameraInstance: " + ex.getLocalizedMessage());
        }
        return null;
    }

    /**
     * 优先选择4:3或16:9且与View比例接近的预览尺寸
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        double targetRatio = (double) max / min;
        List<Camera.Size> filteredSizes = new ArrayList<>();
        for (Camera.Size size : sizes) {
            double ratio = (double) size.height / size.width;
            // Exact ratio checks keep only the 4:3 (0.75) and 16:9 (0.5625) sizes. If none match,
            // the full list is used.
            if (ratio == 0.75) {
                filteredSizes.add(size);
            }
            if (ratio == 0.5625) {
                filteredSizes.add(size);
            }
        }
        if (filteredSizes.size() != 0) {
            sizes = filteredSizes;
        }
        double minDiff = Double.MAX_VALUE;
        Camera.Size optimalSize = null;
        for (Camera.Size size : sizes) {
            // Keeps sizes whose width/height is within 0.1 of the view's long/short ratio. Among
            // those it takes the one whose height is closest to the view's shorter side.
            if (!(Math.abs((double) size.width / size.height - targetRatio) > 0.1)
                    && Math.abs(size.height - min) < minDiff) {
                minDiff = Math.abs(size.height - min);
                optimalSize = size;
            }
        }
        // If no size matches the aspect ratio, it takes the size with the closest height
        // regardless of shape.
        if (optimalSize == null) {
            double minHeightDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - min) < minHeightDiff) {
                    minHeightDiff = Math.abs(size.height - min);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Returns false only when the preview size and frame rate cannot be applied. A focus-mode
     * failure is reported with code 0, which only logs and sends an event.
     */
    private static boolean setupCamera(CameraDateGatherView view, Camera.Parameters parameters,
                                       Camera.Size size, int rotate) {
        try {
            parameters.setPreviewSize(size.width, size.height);
            // Frame-rate bounds are in frames per second × 1000, so this asks for a fixed 30 fps.
            parameters.setPreviewFpsRange(30000, 30000);
            view.currentCamera.setParameters(parameters);
        } catch (Exception ex) {
            view.reportError(277, "set preview parameter size error");
            return false;
        }
        try {
            // Uses a second setParameters call so that a rejected focus mode does not undo the
            // size already set.
            if (parameters.getSupportedFocusModes().contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
                view.currentCamera.setParameters(parameters);
            }
        } catch (Exception ex) {
            view.reportError(0, "This phone not support AutoFocus");
        }
        Camera camera = view.currentCamera;
        camera.setDisplayOrientation(getDisplayOrientation(view.cameraId, rotate));
        // Reads back the size the camera actually accepted. startPreview and the frame callback
        // use it to size and read buffers.
        view.previewSize = parameters.getPreviewSize();
        return true;
    }

    /**
     * Example: a front camera with orientation 270 and rotate 0 gives (360 − 270) % 360 = 90. With
     * rotate 1 it gives (360 − 0) % 360 = 0. A back camera with orientation 90 and rotate 0 gives
     * 90.
     */
    private static int getDisplayOrientation(int cameraId, int rotate) {
        int degrees = 90;
        if (cameraId == -1) {
            return degrees;
        }
        switch (rotate) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the combined angle is negated.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Always reports a stage event and logs. For nonzero codes it also picks a tip string (276
     * means do not switch apps, 277 means camera error, anything else is an internal error) and
     * sends a failed CompareResult to the fragment.
     */
    public final void reportError(int errorCode, String errorMsgStr) {
        String errorMsg = ReportManager.formatErrorMsg(errorCode, errorMsgStr);
        ReportManager.Holder.INSTANCE.reportStageEvent("AuthCheckStage", "OpenCameraError", errorMsg);
        if (cameraDateListener != null) {
            FaceCheckCameraListener listener = (FaceCheckCameraListener) cameraDateListener;
            if (errorCode != 0) {
                int tipResId = R.string.txy_inner_error;
                if (errorCode == 276) {
                    tipResId = R.string.txy_do_not_change_app_in_auth;
                }
                if (errorCode == 277) {
                    tipResId = R.string.txy_get_or_init_camera_error;
                }
                String tipMsg = listener.fragment.getString(tipResId);
                CompareResult result = new CompareResult();
                result.setErrorMsg(tipMsg);
                result.setErrorCode(errorCode);
                listener.fragment.onCompareResult(result);
                EventReportUtils.reportEvent("localSdkError", tipMsg, EventReportUtils.getCommonInfo());
            }
        }
        LogUtils.Holder.INSTANCE.logI(TAG,errorMsgStr);
    }

    public final void startPreview() {
        if (null == currentCamera) {
            reportError(276, "startPreview error: currentCamera is null!");
            return;
        }
        LogUtils logger = LogUtils.Holder.INSTANCE;
        logger.logI(TAG,"startPreview Thread ： " + Thread.currentThread().getName());
        // Buffered callbacks deliver frames only into buffers added with addCallbackBuffer. A
        // frame that arrives when no buffer is queued is dropped.
        currentCamera.setPreviewCallbackWithBuffer((data, camera) -> onPreviewFrame(data, camera));
        if (previewSize != null) {
            // NV21 uses 12 bits per pixel. Example: 640×480 × 12 / 8 = 460800 bytes. A single
            // buffer is queued and then recycled in onPreviewFrame.
            int previewBufferLen = previewSize.width * previewSize.height
                    * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            byte[] buffer = new byte[previewBufferLen];
            currentCamera.addCallbackBuffer(buffer);
        }
        currentCamera.startPreview();
        // Schedules message 3 on the face handler to fire after 5 s. handlePreviewFrame cancels it
        // when the first frame arrives.
        if (null != cameraDateListener){
            TuringFaceHandler faceHandler = ((FaceCheckCameraListener) cameraDateListener).fragment.turingFaceHandler;
            if (faceHandler != null) {
                //等待首帧超时
                if (faceHandler.handler == null) {
                    logger.logI("TuringFaceHandler", "startTimeOutForWaitFirstFrame handler == null!");
                } else {
                    logger.logD("TuringFaceHandler", "start set event first frame time out!");
                    Message message = faceHandler.handler.obtainMessage();
                    message.what = 3;
                    faceHandler.handler.sendMessageDelayed(message, 5000L);
                }
            }
        }
    }

    private void onPreviewFrame(byte[] data, Camera camera) {
        if (currentCamera == null) {
            return;
        }
        Camera.Size size = previewSize;
        if (null != cameraDateListener && size != null) {
            handlePreviewFrame(data, size);
        } else {
            LogUtils.Holder.INSTANCE.logI(TAG,"start preview: cameraDateListener != null");
        }
        // Returns the buffer to the camera so the next frame can be delivered. handlePreviewFrame
        // copies what it keeps before this line runs.
        currentCamera.addCallbackBuffer(data);
    }

    /**
     * On the first frame it cancels the 5 s first-frame timeout and notifies the frame cache. Then
     * it passes the raw frame to the framework, optionally caches a pooled copy, and forwards
     * another copy to the Turing manager once caching has begun.
     */
    private void handlePreviewFrame(byte[] data, Camera.Size size) {
        TuringFaceHandler faceHandler = ((FaceCheckCameraListener) cameraDateListener).fragment.turingFaceHandler;
        LogUtils logger = LogUtils.Holder.INSTANCE;
        if (faceHandler.handler == null) {
            logger.logI("TuringFaceHandler", "preViewCallbackDate handler == null!");
            return;
        }
        if (!faceHandler.firstFrameReceived) {
            faceHandler.firstFrameReceived = true;
            logger.logD("TuringFaceHandler", "remove first frame time out event!");
            faceHandler.handler.removeMessages(3);
            FrameCacheManager firstFrameManager = faceHandler.frameCacheManager;
            if (firstFrameManager != null) {
                firstFrameManager.onFirstFrame();
            }
        }
        // The framework reads the camera's own buffer during this call, before the buffer is
        // returned to the camera.
        YtSDKKitFramework.getInstance().updateWithFrameData(data, size.width, size.height, 1);

        //从缓存池取出一份缓冲区拷贝当前帧
        FrameBufferPool bufferPool = FrameBufferPool.Holder.INSTANCE;
        byte[] frameCopy;
        // The pool's acquire is guarded here by the FrameBufferPool class lock.
        synchronized (FrameBufferPool.class) {
            frameCopy = bufferPool.pool.acquire();
        }
        // Clones when the pool is empty. Otherwise it copies into the pooled buffer, which must
        // hold at least data.length bytes.
        if (frameCopy == null) {
            frameCopy = data.clone();
        } else {
            for (int i = 0; i < data.length; i++) {
                frameCopy[i] = data[i];
            }
        }

        // The copy goes back to the pool unless caching is wanted and not stopped. The first 7
        // frames are skipped. From the 8th frame on, isCaching is set and frames are queued,
        // keeping the newest 10 and returning the oldest to the pool.
        FrameCacheManager cacheManager = faceHandler.frameCacheManager;
        if (!cacheManager.needCacheFrames) {
            bufferPool.release(frameCopy);
        } else if (cacheManager.isStopped) {
            bufferPool.release(frameCopy);
        } else {
            int skipped = cacheManager.skippedFrameCount;
            if (skipped < 7) {
                cacheManager.skippedFrameCount = skipped + 1;
                bufferPool.release(frameCopy);
            } else {
                cacheManager.isCaching = true;
                //最多保留10帧
                if (cacheManager.frameQueue.size() >= 10) {
                    byte[] oldest = cacheManager.frameQueue.poll();
                    if (oldest != null) {
                        bufferPool.release(oldest);
                    }
                }
                cacheManager.frameQueue.add(frameCopy);
            }
        }

        // Runs only after caching has begun. isFirstTuringFrame makes the start time get recorded
        // only once.
        if (faceHandler.turingEnabled && faceHandler.frameCacheManager.isCaching) {
            if (faceHandler.isFirstTuringFrame) {
                faceHandler.turingStartTime = System.currentTimeMillis();
                faceHandler.isFirstTuringFrame = false;
            }
            TuringCamManager turingManager = TuringCamManager.getInstance();
            if (data != null) {
                TuringFrameProcessor.FrameData frameData = new TuringFrameProcessor.FrameData();
                frameData.timestamp = System.currentTimeMillis();
                // A separate copy of the camera buffer is passed here, since data is returned to the camera.
                frameData.data = data.clone();
                Message message = Message.obtain();
                message.obj = frameData;
                message.what = 3;
                turingManager.messageDispatcher.dispatch(turingManager.handler, message);
            }
        }
    }
}
