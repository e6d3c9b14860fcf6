/*
 * Stands in for the liveness SDK's face-action detection engine (a native face tracker, not in the tree and not
 * served). It checks that a camera is there and hands the preview frames on, but it has no face tracker: with
 * a camera it reports "no face" until cancelled, without one prepare() answers an error, and a camera that fails
 * to open ends the check with error 1002.
 */
package com.belnenix.lib;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.model.AliveConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ActionChecker {
    private final Context context;
    private final CameraPreview preview;
    private final Map<String, Object> params;
    private volatile ActionListener listener;
    private volatile boolean finished;
    private volatile boolean working;
    private volatile boolean skip;
    private final List<byte[]> images = new ArrayList<>();

    public ActionChecker(Context context, CameraPreview preview, Map<String, Object> params) {
        this.context = context;
        this.preview = preview;
        this.params = params;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * @return AliveConfig，或没有摄像头时的 ActionError
     */
    public Object prepare() {
        if (!preview.hasCamera()) {
            return new ActionError(1002);
        }
        preview.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onFrame(data);
            }
        });
        // 摄像头打不开时在主线程以 1002 结束
        preview.setErrorCallback((error, camera) ->
                new Handler(Looper.getMainLooper()).post(() -> finish(new ActionError(1002))));
        return new AliveConfig();
    }

    private void onFrame(byte[] frame) {
        ActionListener l = listener;
        if (!working || skip || finished || l == null) return;
        if (images.size() < 3) images.add(frame.clone());
        Map<String, Object> status = new HashMap<>();
        status.put("action_result", false);
        status.put("action_begin", false);
        status.put("action_part_result", -1);
        status.put("is_shelter", false);
        status.put("area_large", false);
        status.put("area_small", false);
        l.onStatusChanged(status);
    }

    public void startWorking() {
        working = true;
        ActionListener l = listener;
        if (l != null) l.onReady();
    }

    public void finishWorking() {
        working = false;
    }

    public void isSkip(boolean skip) {
        this.skip = skip;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        finish(new ActionError(1010));
    }

    private void finish(ActionError error) {
        if (finished) return;
        finished = true;
        working = false;
        ActionListener l = listener;
        if (l != null) {
            l.onCollectedImages(new ArrayList<>(images));
            Map<String, Object> map = new HashMap<>();
            map.put("error", error);
            l.onFinish(map);
        }
    }
}
