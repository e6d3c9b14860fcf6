/*
 * Wraps OkHttpUtils for GET queries, form and JSON POSTs and file downloads, and returns results
 * through two listener interfaces. Every request URL is built by UrlUtils.getUrlByMap from the
 * path and the common parameters of getBodyMap. Every request also gets 60-second connect and read
 * timeouts. The string requests send the headers of getHeadMap, or the caller's headers in the
 * second postJson. Their failures are reduced to one of two user-facing messages, and any
 * exception thrown by a listener is caught and dropped.
 */
package net.quamebex.android.datasdk.okhttp;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import net.quamebex.android.datasdk.utils.MD5;
import net.quamebex.android.datasdk.utils.UrlUtils;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 封装网络请求方式，包括：get,post,string上传，文件下载
 * 头信息统一由getHeadMap()提供
 * 公共参数统一由 getBodyMap()提供
 */
public class OkHttp {
    /**
     * Message for failures classed as connectivity problems; serviceError below is used instead
     * for timeouts and 404 responses.
     */
    private String netError = "网络不通畅，请检查网络！";
    private String serviceError = "无法请求服务器，请稍后再试！";

    /**
     * 获取头信息
     *
     * @return
     */
    private HashMap<String, String> getHeadMap() {
        // Returns a new empty map on each call, so requests send no extra headers unless a caller
        // of the second postJson supplies its own.
        return new HashMap<>();
    }

    /**
     * 获取公共参数信息
     */
    private HashMap<String, String> getBodyMap() {
        HashMap<String, String> bodyMap = new HashMap<>();
        // Common parameter that every request URL receives through UrlUtils.getUrlByMap; a new map
        // is built on each call.
        bodyMap.put("access_token", "YOUR_ACCESS_TOKEN");
        return bodyMap;
    }

    /**
     * 文件下载进度
     *
     * @param progress
     * @return
     */
    private int getProgress(float progress) {
        // Half-up rounding to two decimals, then multiplied by 100: a fraction of 0.506 gives 51.
        BigDecimal bigDecimal = new BigDecimal(progress);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return (int) (bigDecimal.floatValue() * 100); //文件下载进度
    }

    /**
     * Last percent sent to onLoading. It is shared by all downloads on this instance and used only
     * to skip repeating the same value.
     */
    private int downLoadPercent = 0;

    /**
     * 下载文件
     *
     * @param path        下载路径
     * @param filePath    文件存储路径
     * @param prefix      文件名前缀
     * @param downLoadLis 回调函数
     */
    public void downloadFile(String path, String filePath, String prefix, final OnDownLoadListener downLoadLis) {
        // Unlike the string requests, the download sends no getHeadMap headers, but its URL still
        // carries the common parameters. Both timeouts are in milliseconds: 60 seconds to connect
        // and 60 seconds to read.
        OkHttpUtils
                .get()
                .url(UrlUtils.getUrlByMap(path, getBodyMap()))
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new FileCallBack(filePath, prefix) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        int downLoadPer = getProgress(progress);
                        // Only percents 1, 6, 11 … 96 reach onLoading, and a value equal to the
                        // last one sent is skipped. Finishing is reported by onSuccess, never by a
                        // 100 here.
                        if (downLoadPer % 5 == 1 && downLoadPercent != downLoadPer) {
                            downLoadPercent = downLoadPer;
                            if (downLoadLis != null) {
                                downLoadLis.onLoading(downLoadPer);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (downLoadLis == null) return;
                        downLoadLis.onFailure();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (downLoadLis == null) return;
                        downLoadLis.onSuccess(file);
                    }
                });
    }

    public void getMap(String path, HashMap<String, String> params, final OnPostListener postLis) {
        // A null map is replaced so that .params always receives a map. These request parameters
        // are separate from the common ones built into the URL.
        if (params == null)
            params = new HashMap<>();

        OkHttpUtils.get()
                .headers(getHeadMap())
                .params(params)
                .url(UrlUtils.getUrlByMap(path, getBodyMap()))
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The try block keeps an exception thrown by the listener from escaping
                        // the library callback; the exception is discarded.
                        try {
                            // With a null listener the request still runs, and its result is
                            // simply dropped.
                            if (postLis == null) return;
                            // A timeout, or any exception whose message contains "404", counts as
                            // a server problem. Everything else, including an exception with a
                            // null message, is reported as a network problem.
                            if (e instanceof SocketTimeoutException || (e.getMessage() != null && e.getMessage().contains("404"))) {
                                postLis.onFailure(serviceError);
                            } else {
                                postLis.onFailure(netError);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (postLis == null) return;
                            postLis.onSuccess(response);
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    /**
     * 模拟表单post数据
     *
     * @param path     请求路径
     * @param authName 中文姓名
     * @param idCard   身份证号码
     * @param postLis  请求返回回调方法
     */
    public void postFrom(String path, String id, String authName, String idCard, final OnPostListener postLis) {
        PostFormBuilder builder = OkHttpUtils.post();
        // The name and the ID number are sent only after MD5.md5Password transforms them, while
        // the apply id goes as given. The form fields are added to the builder before the headers
        // and URL are set.
        builder.addParams("authName", MD5.md5Password(authName));
        builder.addParams("authorizationApplyId", id);
        builder.addParams("idCard", MD5.md5Password(idCard));
        builder
                .headers(getHeadMap())
                .url(UrlUtils.getUrlByMap(path, getBodyMap()))
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            if (postLis == null) return;
                            if (e instanceof SocketTimeoutException || (e.getMessage() != null && e.getMessage().contains("404"))) {
                                postLis.onFailure(serviceError);
                            } else {
                                postLis.onFailure(netError);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (postLis == null) return;
                            postLis.onSuccess(response);
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    /**
     * 拼接json数据到post请求体内
     *
     * @param path    请求路径
     * @param json    自己拼接的json
     * @param postLis 请求返回回调方法
     */
    public void postJson(String path, String json, final OnPostListener postLis) {
        // A null or empty body is sent as the empty JSON object "{}".
        json = (json == null || json.equals("") ? "{}" : json);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(getHeadMap())
                .content(json)
                .url(UrlUtils.getUrlByMap(path, getBodyMap()))
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            if (postLis == null) return;
                            if (e instanceof SocketTimeoutException || (e.getMessage() != null && e.getMessage().contains("404"))) {
                                postLis.onFailure(serviceError);
                            } else {
                                postLis.onFailure(netError);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (postLis == null) return;
                            postLis.onSuccess(response);
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    /**
     * 拼接json数据到post请求体内，可自定义头信息
     *
     * @param path    请求路径
     * @param map     头信息，为空时使用默认头信息
     * @param json    自己拼接的json
     * @param postLis 请求返回回调方法
     */
    public void postJson(String path, HashMap<String, String> map, String json, final OnPostListener postLis) {
        // Caller headers replace the defaults entirely. Only a null map falls back to getHeadMap;
        // an empty map is used as it is.
        HashMap<String, String> headMap = (map == null ? getHeadMap() : map);
        json = (json == null || json.equals("") ? "{}" : json);
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(headMap)
                .content(json)
                .url(UrlUtils.getUrlByMap(path, getBodyMap()))
                .build()
                .connTimeOut(60000)
                .readTimeOut(60000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        try {
                            if (postLis == null) return;
                            if (e instanceof SocketTimeoutException || (e.getMessage() != null && e.getMessage().contains("404"))) {
                                postLis.onFailure(serviceError);
                            } else {
                                postLis.onFailure(netError);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            if (postLis == null) return;
                            postLis.onSuccess(response);
                        } catch (Exception ex) {

                        }
                    }
                });
    }

    /**
     * 回调接口
     */
    public interface OnPostListener {
        /**
         * onSuccess receives the raw response body. onFailure receives one of the two fixed
         * messages, never the exception itself.
         */
        void onSuccess(String result);

        void onFailure(String msg);
    }

    /**
     * 回调接口
     */
    public interface OnDownLoadListener {
        /**
         * onLoading receives whole percents filtered by the progress check; onFailure carries no
         * detail about the error.
         */
        void onLoading(int percent);

        void onSuccess(File file);

        void onFailure();
    }
}
