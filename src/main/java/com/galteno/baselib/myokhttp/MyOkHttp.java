/*
 * Owns one OkHttpClient built from an OkHttpClientConfig and hands out request builders that all
 * send through it. Each builder method returns a new builder bound to this instance, so builders
 * are not shared between requests. The builders move their callbacks to the main thread through
 * runOnUiThread. cancel finds calls by the tag the builders set on each Request.
 */
package com.galteno.baselib.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.galteno.baselib.myokhttp.builder.DeleteBuilder;
import com.galteno.baselib.myokhttp.builder.DownloadBuilder;
import com.galteno.baselib.myokhttp.builder.GetBuilder;
import com.galteno.baselib.myokhttp.builder.PostBuilder;
import com.galteno.baselib.myokhttp.builder.PutBuilder;
import com.galteno.baselib.myokhttp.builder.UploadBuilder;
import com.galteno.baselib.myokhttp.builder.UploadImageBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * OkHttp 封装: 各请求方式的构建器, 回调切回主线程
 */
public class MyOkHttp {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    public MyOkHttp(OkHttpClientConfig config) {
        // A null config uses the defaults: 15 s connect, 30 s read and write.
        client = (config == null ? new OkHttpClientConfig() : config).build();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this method returns; elsewhere it is posted
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public GetBuilder get() {
        return new GetBuilder(this);
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public PutBuilder put() {
        return new PutBuilder(this);
    }

    public DeleteBuilder delete() {
        return new DeleteBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }

    public UploadImageBuilder uploadImage() {
        return new UploadImageBuilder(this);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /**
     * 取消 tag 相同的排队中和进行中的请求
     */
    public void cancel(Object tag) {
        // Checks queued calls first, then running ones. A null tag cancels nothing, not even
        // requests without a tag, because of the null check before equals.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
