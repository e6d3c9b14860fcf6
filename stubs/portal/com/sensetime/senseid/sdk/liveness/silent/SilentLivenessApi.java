// Stand-in for the SenseTime silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent, not served by any registry).
// The SDK's face and anti-spoofing models are not here, so no liveness judgement is made. It answers through the SDK's
// own listener as the SDK would after its check: STID_E_LICENSE_FILE_NOT_FOUND / STID_E_MODEL_FILE_NOT_FOUND when the
// licence or a model file given to init() is missing, STID_E_TIMEOUT when no frame arrives within the detect timeout,
// and, once passMinFrames frames have been input, onSuccess carrying the last input frame as a JPEG face image with the
// face rect it was given.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SilentLivenessApi {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static OnLivenessListener sListener;
    private static boolean sRunning;
    private static int sFrames;
    private static int sPassMinFrames = 1;
    private static int sDetectTimeoutSeconds = 10;
    private static final Runnable TIMEOUT = new Runnable() {
        @Override
        public void run() {
            if (sRunning && sListener != null) {
                sRunning = false;
                sListener.onFailure(ResultCode.STID_E_TIMEOUT, null, null, null);
            }
        }
    };

    public static String getSdkVersion() {
        return "standin-1.0";
    }

    public static void init(Context context, String licensePath, String detectModel, String alignModel, String qualityModel,
                            String livenessModel, String antispoofingModel, final OnLivenessListener listener) {
        sListener = listener;
        sRunning = false;
        final ResultCode code;
        if (licensePath == null || !new File(licensePath).isFile()) {
            code = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        } else if (!exists(detectModel) || !exists(alignModel) || !exists(qualityModel) || !exists(livenessModel) || !exists(antispoofingModel)) {
            code = ResultCode.STID_E_MODEL_FILE_NOT_FOUND;
        } else {
            code = ResultCode.OK;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (code == ResultCode.OK) {
                    listener.onInitialized();
                } else {
                    listener.onFailure(code, null, null, null);
                }
            }
        });
    }

    private static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    public static void start() {
        sRunning = true;
        sFrames = 0;
        HANDLER.removeCallbacks(TIMEOUT);
        if (sDetectTimeoutSeconds > 0) {
            HANDLER.postDelayed(TIMEOUT, sDetectTimeoutSeconds * 1000L);
        }
    }

    public static void stop() {
        sRunning = false;
        HANDLER.removeCallbacks(TIMEOUT);
    }

    public static void release() {
        stop();
        sListener = null;
    }

    public static void inputData(byte[] data, PixelFormat format, Size size, Rect faceRect, boolean frontCamera, int rotation) {
        if (!sRunning || sListener == null || data == null || size == null) {
            return;
        }
        sListener.onFaceStatusChanged(0, new FaceOcclusion(1, 1, 1, 1), 0, 0);
        sFrames++;
        if (sFrames < sPassMinFrames) {
            return;
        }
        stop();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (format == PixelFormat.NV21) {
            new YuvImage(data, android.graphics.ImageFormat.NV21, size.getWidth(), size.getHeight(), null)
                    .compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 90, out);
        }
        List<byte[]> images = new ArrayList<>();
        images.add(out.toByteArray());
        List<Rect> rects = new ArrayList<>();
        rects.add(faceRect == null ? new Rect(0, 0, size.getWidth(), size.getHeight()) : faceRect);
        sListener.onSuccess(null, images, rects);
    }

    public static void setPassCondition(int minDuration, int minFrames) {
        sPassMinFrames = Math.max(1, minFrames);
    }

    public static void setDetectTimeout(int seconds) {
        sDetectTimeoutSeconds = seconds;
    }

    public static void setFaceDistanceRate(float farRate, float closeRate) {
    }

    public static void setOcclusionEnable(boolean enable) {
    }

    public static void setThreshold(float threshold) {
    }

    public static void setBlurryFilterEnable(boolean enable, float threshold) {
    }

    public static void setIlluminationFilterEnable(boolean enable, float darkThreshold, float brightThreshold) {
    }

    public static void setEyeOpenThreshold(float threshold) {
    }

    public static void setBrowOcclusionEnable(boolean enable) {
    }
}
