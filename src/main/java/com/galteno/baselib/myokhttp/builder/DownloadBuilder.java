/*
 * Streams a GET response into the file at filePath and reports progress, completion or failure to
 * DownloadResponseHandler on the main thread. url, tag, headers and filePath are set by chained
 * calls. The Request is built only in enqueue, and the file is opened only after a successful
 * response with a body.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载到 filePath(含文件名), 进度与结果回调在主线程
 */
public class DownloadBuilder {

    private final MyOkHttp myOkHttp;
    private String url;
    private Object tag;
    private String filePath;
    /**
     * Headers go directly into this Request.Builder; header() replaces any earlier value with the
     * same name.
     */
    private final Request.Builder request = new Request.Builder();

    public DownloadBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    public DownloadBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadBuilder addHeader(String name, String value) {
        request.header(name, value == null ? "" : value);
        return this;
    }

    public DownloadBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void enqueue(final DownloadResponseHandler handler) {
        final Request req;
        try {
            // A null or malformed url throws here, and it is reported through onFailure without
            // any call being made.
            req = request.url(url).tag(tag).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // String.valueOf turns a null message into the text "null".
            MyOkHttp.runOnUiThread(() -> handler.onFailure(String.valueOf(e.getMessage())));
            return;
        }
        myOkHttp.getOkHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MyOkHttp.runOnUiThread(() -> handler.onFailure(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(filePath);
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    // For a non-2xx status or a missing body, no file is created and the message
                    // carries the status code.
                    if (!response.isSuccessful() || body == null) {
                        final String msg = "fail status=" + response.code();
                        MyOkHttp.runOnUiThread(() -> handler.onFailure(msg));
                        return;
                    }
                    File parent = file.getParentFile();
                    // If creating the directories fails, opening the stream below throws and the
                    // catch reports it.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server gives no length, so the handler can
                    // receive total = -1.
                    final long total = body.contentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // Each chunk posts one progress callback. E.g. for 20000 bytes, reads
                            // of 8192, 8192 and 3616 report 8192, 16384 and 20000.
                            final long done = current;
                            MyOkHttp.runOnUiThread(() -> handler.onProgress(done, total));
                        }
                    }
                    // Runs after both streams are closed, so the file is complete.
                    MyOkHttp.runOnUiThread(() -> handler.onFinish(file));
                } catch (IOException e) {
                    // The partial file is deleted before the failure is reported.
                    file.delete();
                    final String msg = e.toString();
                    MyOkHttp.runOnUiThread(() -> handler.onFailure(msg));
                }
            }
        });
    }
}
