/*
 * Camera-open callback for AuthFragment. Once the camera is ready, it hands the camera and preview
 * view to the turingcam component and prepares video recording. startFaceCheck reports the stage
 * and posts startFaceDefender to the UI thread, where all work happens only if the host has a
 * processor. The routine sends turingcam messages carrying the camera and the prompt value,
 * schedules a delayed message on the processor's handler, then sets up an H.264 encoder and an MP4
 * muxer sized from the camera preview. Finally it publishes the processor to AuthStateManager.
 */
package com.tencent.could.huiyansdk.fragments;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Message;

import com.tencent.could.huiyansdk.api.HuiYanSdkCore;
import com.tencent.could.huiyansdk.entity.PromptConfig;
import com.tencent.could.huiyansdk.manager.AuthStateManager;
import com.tencent.could.huiyansdk.manager.EventReportManager;
import com.tencent.could.huiyansdk.manager.VideoRecorderManager;
import com.tencent.could.huiyansdk.utils.HuiYanLogger;
import com.tencent.could.huiyansdk.utils.TuringCameraCallback;
import com.tencent.could.huiyansdk.utils.TuringFaceProcessor;
import com.tencent.could.huiyansdk.view.CameraDateGatherView;
import com.tencent.could.huiyansdk.view.CameraOpenCallback;

import java.lang.ref.WeakReference;

public class TuringFaceHandler implements CameraOpenCallback {
    public final AuthFragment host;

    public TuringFaceHandler(final AuthFragment host) {
        this.host = host;
    }

    @Override
    public void startFaceCheck() {
        // The stage report runs on the calling thread and does not wait for the posted task.
        host.runOnUi(this::startFaceDefender);
        EventReportManager.Holder.INSTANCE.report("AuthCheckStage", "OpenCameraSuccess", "");
    }

    private void startFaceDefender() {
        TuringFaceProcessor processor = host.turingProcessor;
        if (null != processor) {
            CameraDateGatherView cameraView = host.cameraView;
            HuiYanLogger logger = HuiYanLogger.Holder.INSTANCE;
            logger.info("TuringFaceHandler", "startTuringFaceDefender! Thread \uff1a " + Thread.currentThread().getName());
            TuringCameraCallback callback = new TuringCameraCallback(processor, cameraView);
            com.tencent.turingcam.f.a().d_3 = new com.tencent.turingcam.h(callback);
            Camera currentCamera = cameraView.getCurrentCamera();
            // 把相机和预览视图交给图灵
            com.tencent.turingcam.f turing = com.tencent.turingcam.f.a();
            Message message = Message.obtain();
            // The message carries the camera and preview view as an Object array; a null camera is
            // still sent.
            message.obj = new Object[]{currentCamera, cameraView};
            message.what = 7;
            turing.b_3.a(turing.a, message);
            processor.startTime = System.currentTimeMillis();
            PromptConfig prompt = HuiYanSdkCore.getInstance().authSession.prompt;
            // The prompt value is sent only when a prompt exists and is enabled; otherwise an
            // empty string goes out.
            String value = prompt != null && prompt.enabled ? prompt.value : "";
            com.tencent.turingcam.f turingAgain = com.tencent.turingcam.f.a();
            if (currentCamera != null) {
                turingAgain.c = new WeakReference<>(currentCamera);
            }
            Message valueMessage = Message.obtain();
            valueMessage.what = 5;
            valueMessage.obj = value;
            turingAgain.b_3.a(turingAgain.a, valueMessage);
            // Queues message 2 on the processor's handler for delivery one second later.
            Message delayedMessage = processor.handler.obtainMessage();
            delayedMessage.what = 2;
            processor.handler.sendMessageDelayed(delayedMessage, 1000L);
            // Without a camera no recorder setup happens, so videoSupported keeps whatever value
            // it had before.
            if (currentCamera == null) {
                logger.info("TuringFaceHandler", "input camera == null!");
            } else {
                // 按预览尺寸初始化录像编码器
                Camera.Size previewSize = currentCamera.getParameters().getPreviewSize();
                VideoRecorderManager recorder = processor.videoRecorder;
                int width = previewSize.width;
                int height = previewSize.height;
                recorder.width = width;
                recorder.height = height;
                recorder.frameIndex = 0;
                // Width and height are passed swapped, so a 640x480 preview yields a format of 480
                // wide by 640 high.
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", height, width);
                int codecCount = MediaCodecList.getCodecCount();
                MediaCodecInfo codecInfo = null;
                // Scans codecs in list order and stops at the first encoder whose supported types
                // include video/avc; the found flag ends the inner scan early.
                for (int index = 0; index < codecCount && codecInfo == null; index++) {
                    MediaCodecInfo candidate = MediaCodecList.getCodecInfoAt(index);
                    if (candidate.isEncoder()) {
                        String[] supportedTypes = candidate.getSupportedTypes();
                        boolean found = false;
                        for (int typeIndex = 0; typeIndex < supportedTypes.length && !found; typeIndex++) {
                            if (supportedTypes[typeIndex].equals("video/avc")) {
                                HuiYanLogger.Holder.INSTANCE.debug("VideoRecorderManager", "found, video/avc");
                                found = true;
                            }
                        }
                        if (found) {
                            codecInfo = candidate;
                        }
                    }
                }
                // 选择编码器支持的颜色格式，-1 表示不支持
                int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                // Semi-planar is preferred; planar stays only if the encoder lists it, and
                // otherwise the result is the same as having no encoder.
                if (codecInfo != null) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");
                    if (recorder.isColorFormatSupported(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, capabilities.colorFormats)) {
                        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    } else if (!recorder.isColorFormatSupported(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, capabilities.colorFormats)) {
                        colorFormat = -1;
                    }
                } else {
                    colorFormat = -1;
                }
                recorder.colorFormat = colorFormat;
                if (colorFormat == -1) {
                    recorder.videoSupported = false;
                    HuiYanLogger.Holder.INSTANCE.info("VideoRecorderManager", "this phone not support video!");
                } else {
                    // A new lock object is created on each successful format selection.
                    recorder.syncLock = new Object();
                    recorder.videoSupported = true;
                    HuiYanLogger.Holder.INSTANCE.info("VideoRecorderManager", "colorFormat: " + recorder.colorFormat);
                    format.setInteger("color-format", recorder.colorFormat);
                    format.setInteger("frame-rate", 30);
                    // The bitrate is two per pixel of the preview; for example, 640x480 gives
                    // 614400.
                    format.setInteger("bitrate", recorder.width * recorder.height * 2);
                    format.setInteger("i-frame-interval", 1);
                    try {
                        (recorder.encoder = MediaCodec.createEncoderByType("video/avc")).configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        recorder.encoder.start();
                        recorder.videoPath = recorder.getFilePath("temp.mp4");
                        recorder.tempVideoPath = recorder.getFilePath("temp_tmp.mp4");
                        // The muxer writes to videoPath; tempVideoPath is only computed here.
                        recorder.muxer = new MediaMuxer(recorder.videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    } catch (Exception exception) {
                        HuiYanLogger.Holder.INSTANCE.info("VideoRecorderManager",
                                "init error! e: " + exception.getMessage());
                        recorder.initFailed = true;
                        recorder.videoSupported = false;
                    }
                }
            }
            // Runs whether or not video setup succeeded, but only when the host has a processor.
            AuthStateManager.Holder.INSTANCE.turingHandler = host.turingProcessor;
        }
    }
}
