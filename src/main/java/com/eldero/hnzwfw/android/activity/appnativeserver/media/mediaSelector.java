/*
 * Wraps the platform capture and picker screens. Each public method builds an intent, which
 * openCamera or pick launches from the top activity through ActivityResultHelper. The result is
 * copied into cache/media under a fresh file name, and the file's absolute path is returned.
 * Outcomes end in a listener call: onResult with a path list, or onError with "no activity",
 * "cancel" or an exception message. The photo is the Bitmap returned in the result extras,
 * recompressed as JPEG; picked and recorded media are byte-for-byte copies of the returned content
 * URIs.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.media;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.activityresult.ActivityResultHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、拍视频、从相册选取：用系统页面取得结果，复制到应用缓存目录后交回文件路径
 */
public class mediaSelector {

    /**
     * Results are absolute paths of files in the cache media directory.
     */
    public interface OnResultCallbackListener<T> {
        void onResult(List<T> result);

        void onError(String errorMsg);
    }

    /**
     * Only a FragmentActivity on top can host the result helper; otherwise the listener gets "no
     * activity" and null is returned, so callers just return.
     */
    private FragmentActivity topActivity(OnResultCallbackListener<String> listener) {
        Activity activity = TopActivityManager.getTopActivity();
        if (!(activity instanceof FragmentActivity)) {
            listener.onError("no activity");
            return null;
        }
        return (FragmentActivity) activity;
    }

    /**
     * 拍照，照片压缩到不超过 maxSize KB（maxSize<=0 不压缩）
     */
    public void openCamera(final int maxSize, final OnResultCallbackListener<String> listener) {
        final FragmentActivity activity = topActivity(listener);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ActivityResultHelper.init(activity).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // With no output URI supplied, the capture screen returns the picture only as a
                // Bitmap in the "data" extra; anything else counts as cancel.
                if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null
                        || !(data.getExtras().get("data") instanceof Bitmap)) {
                    listener.onError("cancel");
                    return;
                }
                try {
                    File file = saveBitmap(activity, (Bitmap) data.getExtras().get("data"), maxSize);
                    List<String> result = new ArrayList<>();
                    result.add(file.getAbsolutePath());
                    listener.onResult(result);
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 从相册选图，最多 count 张
     */
    public void openGallery(int count, int maxSize, final OnResultCallbackListener<String> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is requested only for a count above 1; pick enforces the cap again
        // because the picker may return more.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        pick(intent, count, ".jpg", listener);
    }

    /**
     * 从相册选一个视频
     */
    public void openGallery(final OnResultCallbackListener<String> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // A single video, saved under an .mp4 name.
        pick(intent, 1, ".mp4", listener);
    }

    /**
     * 拍视频：最长 seconds 秒，front 为前置摄像头
     */
    public void openCameraForVideo(int seconds, boolean front, JSONObject param, final OnResultCallbackListener<String> listener) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Zero or negative leaves the capture screen's own limit in place.
        if (seconds > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
        }
        // Camera-facing extra: 1 asks for the front camera, 0 for the back.
        intent.putExtra("android.intent.extras.CAMERA_FACING", front ? 1 : 0);
        pick(intent, 1, ".mp4", listener);
    }

    private void pick(Intent intent, final int count, final String suffix, final OnResultCallbackListener<String> listener) {
        final FragmentActivity activity = topActivity(listener);
        if (activity == null) {
            return;
        }
        ActivityResultHelper.init(activity).startActivityForResult(intent, new ActivityResultHelper.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    listener.onError("cancel");
                    return;
                }
                List<Uri> uris = new ArrayList<>();
                // Multiple picks arrive as ClipData and a single pick as getData; ClipData wins
                // when both are set.
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // Keeps at most max(count, 1) URIs, so a count of 0 still keeps one; e.g.
                    // count 3 with 5 picked keeps the first 3.
                    for (int i = 0; i < clip.getItemCount() && uris.size() < Math.max(count, 1); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) {
                    listener.onError("cancel");
                    return;
                }
                try {
                    List<String> result = new ArrayList<>();
                    // Copies run in order; the first failure reports its message and no path list
                    // is delivered.
                    for (Uri uri : uris) {
                        result.add(copyToCache(activity, uri, suffix).getAbsolutePath());
                    }
                    listener.onResult(result);
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * The name is the current millis plus a random number below 10000; mkdirs' result is not
     * checked because the directory may already exist.
     */
    private static File newCacheFile(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "media");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + suffix);
    }

    private static File copyToCache(Context context, Uri uri, String suffix) throws Exception {
        File file = newCacheFile(context, suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Stops at the first read returning 0 or -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }

    private static File saveBitmap(Context context, Bitmap bitmap, int maxSizeKb) throws Exception {
        int quality = 100;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Lowers JPEG quality in steps of 10 until the size in whole KB is within maxSizeKb or
        // quality reaches 10; e.g. 300 KB at quality 100 with a limit of 100 tries 90, 80 and so
        // on. Integer division lets 100 KB plus 1023 bytes pass a limit of 100.
        while (maxSizeKb > 0 && bytes.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The file may still exceed the limit if quality 10 is not small enough.
        File file = newCacheFile(context, ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }
}
