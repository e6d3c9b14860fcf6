package com.galteno.baselib.myokhttp.response;

import okhttp3.Response;

/**
 * 请求结果回调. onSuccess(Response) 在网络线程调用, 实现类自行切回主线程; onFailure 在主线程调用
 */
public interface IResponseHandler {
    void onSuccess(Response response);

    void onFailure(int statusCode, String errorMsg);

    void onProgress(long currentBytes, long totalBytes);
}
