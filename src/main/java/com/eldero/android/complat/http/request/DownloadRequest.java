/*
 * Downloads a URL to a file. toObservable streams the body into a ".tmp" file next to the target,
 * emitting progress as long arrays, then renames it over the target and emits the File. subscribe
 * tells the two item types apart, sending them to onProgress or onSuccess, and sends every failure
 * to onFail. Work runs on the io scheduler and callbacks run on the main thread.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.exception.ApiException;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载请求：把响应体写到 dirName/fileName，过程中回调进度（百分比变化时），完成后回调文件
 */
public class DownloadRequest {

    private final String url;
    /**
     * The directory and file name are read when the download is subscribed, so both setters have
     * to be called before execute.
     */
    private String dirName = "";
    private String fileName = "";

    public DownloadRequest(String url) {
        this.url = HttpUtils.getInstance().resolve(url);
    }

    public DownloadRequest setDirName(String dirName) {
        this.dirName = dirName;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** 发出long[]{百分比, 总字节}表示进度，最后发出File */
    private Observable<Object> toObservable() {
        return Observable.create(emitter -> {
            Call call = HttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build());
            // Disposal cancels the call, which aborts the read loop with an exception; the catch
            // then deletes the partial temp file.
            emitter.setCancellable(call::cancel);
            File tmp = null;
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                // A missing body is reported with the reply's own status code, which can be a 2xx
                // code.
                if (!response.isSuccessful() || body == null) {
                    throw new ApiException(response.code(), response.message());
                }
                File dir = new File(dirName);
                // mkdirs also creates missing parent directories; an existing directory skips this
                // step.
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new ApiException(ApiException.ERROR_UNKNOWN, "cannot create " + dir);
                }
                File file = new File(dir, fileName);
                // Writing to a temp file first means the target never holds a half-written
                // download; it is replaced only after the whole body has been read.
                tmp = new File(dir, fileName + ".tmp");
                long total = body.contentLength();
                long read = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        read += len;
                        // Integer percent of bytes read; for example, total 200000 and read 8192
                        // give 4. With an unknown length (contentLength -1) the percent stays 0,
                        // so exactly one progress event is sent, and an empty body sends none.
                        int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // Emits only when the percent changes, so a known-length download sends
                        // one event per percent step rather than one per 8 KB buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            emitter.onNext(new long[]{progress, total});
                        }
                    }
                }
                // An existing target is deleted first because renameTo may not overwrite it. If
                // the delete or the rename fails, the catch removes the temp file.
                if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                    throw new ApiException(ApiException.ERROR_UNKNOWN, "cannot write " + file);
                }
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Exception e) {
                // tmp is still null when the failure happened before the body was written, for
                // example on an HTTP error, so there is nothing to clean up.
                if (tmp != null) {
                    tmp.delete();
                }
                emitter.tryOnError(e);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    public void execute(DownloadCallBack<File> callBack) {
        subscribe(toObservable(), callBack);
    }

    public <E> void execute(LifecycleProvider<E> provider, E event, DownloadCallBack<File> callBack) {
        Observable<Object> observable = toObservable();
        if (provider != null) {
            observable = observable.compose(provider.bindUntilEvent(event));
        }
        subscribe(observable, callBack);
    }

    private static void subscribe(Observable<Object> observable, DownloadCallBack<File> callBack) {
        // Each item is either the File, which comes last, or the long[] progress pair, whose
        // percent is narrowed back to int.
        observable.subscribe(o -> {
            if (o instanceof File) {
                callBack.onSuccess((File) o);
            } else {
                long[] p = (long[]) o;
                callBack.onProgress((int) p[0], p[1]);
            }
        }, throwable -> {
            ApiException e = throwable instanceof ApiException ? (ApiException) throwable : new ApiException(throwable);
            callBack.onFail(e.getCode(), e.getMessage());
        });
    }
}
