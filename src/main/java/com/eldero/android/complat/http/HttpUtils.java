/*
 * Process-wide HTTP entry point with one lazily created OkHttpClient shared by every request
 * builder. The client uses a 15-second connect timeout and 30-second read and write timeouts. get,
 * post, upload and downLoad return new builders, and each builder resolves its address in its
 * constructor. setBaseUrl must therefore be called before a builder is created for the prefix to
 * apply.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.DownloadRequest;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.http.request.UploadRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：get/post/upload/downLoad返回请求构造器，相对地址拼在baseUrl之后
 */
public class HttpUtils {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile HttpUtils instance;

    private String baseUrl = "";
    private final OkHttpClient okHttpClient;

    private HttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    /** 设置相对地址的前缀，应以"/"结尾 */
    public void setBaseUrl(String baseUrl) {
        // A null prefix is stored as an empty one so that resolve never prepends the text "null".
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * http(s)开头的地址原样返回，其余拼在baseUrl之后。设置了系统属性 oldapp.server（如 http://127.0.0.1:8091）时，
     * 所有地址的协议和主机都换成它，路径不变：本机的服务替身由此接到应用的各个主机
     */
    public String resolve(String url) {
        if (url == null) {
            url = "";
        }
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : baseUrl + url;
        // The property is read on every call, so changing it affects builders created afterwards.
        String server = System.getProperty("oldapp.server", "");
        int host = full.indexOf("://");
        if (server.isEmpty() || host < 0) {
            return full;
        }
        int path = full.indexOf('/', host + 3);
        return server + (path < 0 ? "/" : full.substring(path));
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
