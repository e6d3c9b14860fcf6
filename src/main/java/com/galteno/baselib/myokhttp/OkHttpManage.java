/*
 * Wraps one MyOkHttp client in a process-wide singleton and offers many shortcut methods, each of
 * which sets up one of the client's request builders (get, post, put, delete, download, upload,
 * uploadImage) and then enqueues it with a response handler. The builder setup covers a dialog
 * flag, a cancel tag, the URL, a Cookie header and a body. Bodies come as form maps (given
 * directly or built from an object's own fields by objectToMap), as JSON strings (from Gson,
 * sometimes wrapped in YssBaseParams, or from SM2SecurityUtils.encryptReq), or as file maps for
 * uploads. Every request method builds its Cookie value from its trailing distinguish arguments
 * through getCookie, and most then log the URL, body and header after enqueuing. init must run
 * before getInstance returns anything usable, and delete clears both the client and the singleton,
 * so a later init builds new ones.
 */
package com.galteno.baselib.myokhttp;

import android.text.TextUtils;
import android.util.Base64;

import com.galteno.baselib.myokhttp.builder.DeleteBuilder;
import com.galteno.baselib.myokhttp.builder.GetBuilder;
import com.galteno.baselib.myokhttp.builder.PostBuilder;
import com.galteno.baselib.myokhttp.builder.PutBuilder;
import com.galteno.baselib.myokhttp.builder.UploadBuilder;
import com.galteno.baselib.myokhttp.builder.UploadImageBuilder;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.model.YssBaseParams;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.myokhttp.response.IResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseSaveCookieHandler;
import com.galteno.baselib.myokhttp.response.JsonSecurityResponseHandler;
import com.galteno.baselib.myokhttp.util.LogUtils;
import com.galteno.baselib.utils.AccessibleUtil;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * okhttp 管理类
 */
public class OkHttpManage {
    /**
     * The single shared manager. It is null until init runs and is set back to null by delete.
     */
    private static OkHttpManage instance;
    /**
     * One Gson per manager, used for every JSON body built here from a BaseParams object or a
     * YssBaseParams wrapper.
     */
    private Gson gson = null;
    /**
     * Every request method calls this client directly. It is created in the constructor and set to
     * null only by delete, and cancel is the only method that checks it for null first.
     */
    private MyOkHttp myOkHttp;

    /**
     * Both fields start out null, so both checks pass on construction, and each new manager gets a
     * fresh Gson and a MyOkHttp built from the given config.
     */
    private OkHttpManage(OkHttpClientConfig config) {
        if (gson == null) {
            gson = new Gson();
        }
        if (myOkHttp == null) {
            myOkHttp = new MyOkHttp(config);
        }
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static OkHttpManage getInstance() {
        // Returns null until init has been called, and again after delete, so callers must call
        // init first.
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(OkHttpClientConfig config) {
        // The first call wins. While an instance exists, later calls are ignored, even with a
        // different config, until delete clears it.
        if (instance == null) {
            instance = new OkHttpManage(config);
        }
    }

    /**
     * 取消网络请求
     *
     * @param tag
     */
    public void cancel(Object tag) {
        // The tag passed here should be the same object given to tag(tag) in the request methods.
        // The call does nothing once delete has cleared the client.
        if (myOkHttp != null) {
            myOkHttp.cancel(tag);
        }
    }

    /**
     * 删除manage
     */
    public void delete() {
        // The client's own delete runs first, while the reference is still set. Clearing instance
        // afterwards makes the next init build a new manager instead of returning this one.
        myOkHttp.delete();
        myOkHttp = null;
        instance = null;
    }

    /**
     * 下载文件
     *
     * @param tag
     * @param url
     * @param filePath           包含文件名
     * @param downloadProgressIO
     * @param distinguish        用于header校验
     */
    public void downloadFile(Object tag, String url, String filePath, final DownloadResponseHandler downloadProgressIO, String... distinguish) {
        // Unlike the other request methods, the download builder gets no isDismissDialog call.
        // filePath is handed over whole, including the file name.
        myOkHttp.download()
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .filePath(filePath)
                .enqueue(downloadProgressIO);
    }

    /**
     * get请求
     *
     * @param loading
     * @param tag
     * @param url
     * @param params
     * @param json
     * @param distinguish 用于header校验
     */
    public void get(boolean loading, Object tag, String url, Map<String, String> params, final IResponseHandler json, String... distinguish) {
        // The params map goes straight to the GET builder's params, and the cookie is added before
        // it, in the same chain used by every method in this class.
        myOkHttp.get()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(params)
                .enqueue(json);

        // Logging runs only after enqueue. The header line repeats getCookie, which gives the same
        // string as the one sent because it depends only on its arguments.
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }


    /**
     * Gives callers the raw client for builder options not covered by these shortcuts. It returns
     * null after delete.
     */
    public MyOkHttp getMyOkHttp() {
        return myOkHttp;
    }

    /**
     * post请求，同时带表单参数和json参数
     *
     * @param loading
     * @param tag
     * @param url
     * @param putParams   json参数
     * @param params      表单参数
     * @param json
     * @param distinguish 用于header校验
     */
    public void post(boolean loading, Object tag, String url, String putParams, Map<String, String> params, final IResponseHandler json, String... distinguish) {
        // Both form params and the JSON string are set on one post builder, and how they are
        // combined is up to that builder. The JSON string is logged as given.
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(params)
                .jsonParams(putParams)
                .enqueue(json);
        LogUtils.e("jsonReq = " + putParams);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * 以body格式的post请求
     *
     * @param loading
     * @param tag
     * @param url
     * @param object
     * @param json
     * @param distinguish 用于header校验
     */
    public void sendBodyByPost(boolean loading, Object tag, String url, Object object, final JsonResponseHandler json, String... distinguish) throws IllegalAccessException {
        // objectToMap runs inside the chain, so a reflection failure throws IllegalAccessException
        // before anything is enqueued, and a null object passes null params. For example, fields
        // name="a", age=3 and note=null become the params {name=a, age=3}.
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(object))
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * 以json格式的post请求 并且保存cookie值
     *
     * @param loading
     * @param tag
     * @param url
     * @param requestJson  对象：必须extends BaseParams
     * @param responseJson
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendBodyByPostSaveCookie(boolean loading, Object tag, String url, M requestJson, final JsonResponseSaveCookieHandler responseJson, String... distinguish) {
        // Gson serializes the whole object, including its inherited fields, whereas objectToMap
        // reads only the fields declared on the object's own class.
        String jsonReq = gson.toJson(requestJson);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(responseJson);
        // The URL is logged first and the JSON body second, without a label, unlike the "jsonReq =
        // " lines in the other methods.
        LogUtils.e("url = " + url);
        if (jsonReq != null) {
            LogUtils.e(jsonReq.toString());
        }
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * put请求
     *
     * @param loading
     * @param tag
     * @param url
     * @param object
     * @param json
     * @param distinguish 用于header校验
     */
    public void sendBodyByPut(boolean loading, Object tag, String url, Object object, final JsonResponseHandler json, String... distinguish) throws IllegalAccessException {
        // This overload is the only one that logs nothing after enqueuing. The map comes from
        // objectToMap, with the same field rules as sendBodyByPost.
        myOkHttp.put()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(object))
                .enqueue(json);

    }

    /**
     * put请求 类型为map<string,list<string>>
     *
     * @param loading
     * @param tag
     * @param url
     * @param params
     * @param json
     * @param distinguish 用于header校验
     */
    public void sendBodyByPut2(boolean loading, Object tag, String url, Map<String, List<String>> params, final JsonResponseHandler json, String... distinguish) {
        // The header name is written in lower case here. HTTP header names are case-insensitive,
        // so it carries the same cookie value as the other methods.
        myOkHttp.put()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("cookie", getCookie(distinguish))
                .mapListParams(params)
                .enqueue(json);
        LogUtils.e("url = " + url);
        // Each list element is logged on its own line under its key, so a key "id" with the list
        // ["1","2"] gives two lines, "id : 1" and "id : 2".
        if (params != null && params.size() != 0) {
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Iterator iterator1 = params.get(key).iterator();
                while (iterator1.hasNext()) {
                    String value = (String) iterator1.next();
                    LogUtils.e(key + " : " + value);
                }

            }
        }
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * @param loading
     * @param tag         tag
     * @param url         请求地址
     * @param json        IResponseHandler
     * @param distinguish
     */
    public void sendByGet(boolean loading, Object tag, String url, final IResponseHandler json, String... distinguish) {
        // No params step is used, so any query must already be in the url. Java picks this
        // overload or the two below by the compile-time type of the handler argument.
        myOkHttp.get()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中，经SM2加密后发送
     */
    public <M extends BaseParams> void sendJsonOneCodeSecurityByPost(boolean loading, Object tag, String url, M body, final JsonSecurityResponseHandler requestJson, String... distinguish) {
        // Any failure while encrypting, building or enqueuing is caught, printed and handed to the
        // handler's onFailure with status 0, as the request builder does for a call that never went out.
        try {
            // The caller's body is wrapped as the body field of a new YssBaseParams. The wrapper
            // as a whole goes to encryptReq, and its string result is posted unchanged as the JSON
            // body.
            YssBaseParams yssBaseParams = new YssBaseParams();
            yssBaseParams.body = body;
            String jsonReq = SM2SecurityUtils.encryptReq(yssBaseParams);
            myOkHttp.post()
                    .isDismissDialog(loading)
                    .tag(tag)
                    .url(url)
                    .addHeader("Cookie", getCookie(distinguish))
                    .jsonParams(jsonReq)
                    .enqueue(requestJson);
            LogUtils.e("jsonReq = " + jsonReq);
            LogUtils.e("url = " + url);
            if (distinguish.length > 0) {
                LogUtils.e("head = " + getCookie(distinguish));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The lambda captures e, and onFailure is scheduled through MyOkHttp.runOnUiThread
            // rather than being called on the current thread.
            MyOkHttp.runOnUiThread(() -> requestJson.onFailure(0, e.toString()));
        }
    }

    /**
     * 发送json格式的参数
     *
     * @param loading     是否显示加载框
     * @param tag         tag
     * @param url         请求地址
     * @param jsonParam   参数的json格式
     * @param json        IResponseHandler
     * @param distinguish
     */
    public void sendJsonByPost(boolean loading, Object tag, String url, String jsonParam, final IResponseHandler json, String... distinguish) {
        // The JSON string is sent exactly as given, with no parsing or checking here. It is logged
        // under the same "jsonReq = " label as the Gson-built bodies.
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonParam)
                .enqueue(json);
        LogUtils.e("jsonReq = " + jsonParam);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }

    }

    /**
     * delete请求
     *
     * @param loading     是否显示加载框
     * @param tag         tag
     * @param url         请求地址
     * @param json        JsonResponseHandler
     * @param distinguish
     */
    public void sendByDelete(boolean loading, Object tag, String url, final JsonResponseHandler json, String... distinguish) {
        // A DELETE goes out with no params or body, only the URL, tag, dialog flag and cookie
        // header.
        myOkHttp.delete()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * get请求
     *
     * @param loading     是否显示加载框
     * @param tag         tag
     * @param url         请求地址
     * @param json        JsonResponseHandler
     * @param distinguish
     */
    public void sendByGet(boolean loading, Object tag, String url, final JsonResponseHandler json, String... distinguish) {
        // This overload is chosen when the handler's static type is JsonResponseHandler. Its
        // request chain is the same as the IResponseHandler version above.
        myOkHttp.get()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }

    }

    /**
     * 发送 putBody参数
     *
     * @param loading
     * @param tag
     * @param url
     * @param params
     * @param json
     * @param distinguish 用于header校验
     */
    public void sendBodyByPut(boolean loading, Object tag, String url, Map<String, String> params, final JsonResponseHandler json, String... distinguish) {
        // Like sendBodyByPut2, this method uses the lower-case header name. Each key and value is
        // logged afterward as "key : value".
        myOkHttp.put()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("cookie", getCookie(distinguish))
                .params(params)
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                LogUtils.e(key + " : " + value);
            }
        }
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * get请求接收json
     *
     * @param loading
     * @param tag
     * @param url
     * @param json
     * @param distinguish 用于header校验
     */
    public void sendByGet(boolean loading, Object tag, String url, final JsonSecurityResponseHandler json, String... distinguish) {
        // This overload serves JsonSecurityResponseHandler callers. The request itself is a plain
        // GET, and any handling of the reply belongs to the handler.
        myOkHttp.get()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * 上传文件并且带参数
     *
     * @param loading
     * @param tag
     * @param url
     * @param params
     * @param key
     * @param file
     * @param requestJson
     * @param distinguish 用于header校验
     */
    public void uploadImage(boolean loading, Object tag, String url, Map<String, String> params, String key, File file, final JsonResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        // One file is attached under the form field named by key, next to the plain string params.
        // No header line is logged for this upload.
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(params)
                .addFile(key, file)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
        if (params != null && params.size() != 0) {
            for (String key1 : params.keySet()) {
                String value = params.get(key1);
                LogUtils.e(key1 + " : " + value);
            }
        }


    }

    /**
     * 多图片上传
     *
     * @param loading
     * @param tag
     * @param url
     * @param params
     * @param files
     * @param requestJson
     * @param distinguish 用于header校验
     */
    public void uploadImages(boolean loading, Object tag, String url, Map<String, String> params, Map<String, File[]> files, final JsonResponseHandler requestJson, String... distinguish) {
        // filesMap takes field names mapped to arrays of files, so several files can share one
        // field. prints then logs each file path under its key.
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(params)
                .filesMap(files)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        prints(files);
    }

    /**
     * 发送 putBody参数
     *
     * @param loading
     * @param tag
     * @param url
     * @param requestJson 对象：必须extends BaseParams
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendJsonByPut(boolean loading, Object tag, String url, M requestJson, final JsonResponseHandler responseJson, String... distinguish) {
        // This is the PUT counterpart of sendJsonByPost. The object is serialized with Gson and
        // sent as the JSON body.
        String jsonReq = gson.toJson(requestJson);
        myOkHttp.put()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(responseJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中
     *
     * @param loading
     * @param tag
     * @param url
     * @param body        对象：必须extends BaseParams
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendJsonOneCodeByPost(boolean loading, Object tag, String url, M body, final JsonResponseHandler requestJson, String... distinguish) {
        // This builds the same YssBaseParams wrapper as the SM2 method, but serializes it with
        // Gson, so the body goes out as plain JSON and any exception here is not caught.
        YssBaseParams yssBaseParams = new YssBaseParams();
        yssBaseParams.body = body;
        String jsonReq = gson.toJson(yssBaseParams);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(requestJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中传输，并且保存cookie值
     *
     * @param loading
     * @param tag
     * @param url
     * @param body        对象：必须extends BaseParams
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendBodyOneCodeByPostSaveCookie(boolean loading, Object tag, String url, M body, JsonResponseSaveCookieHandler requestJson, String... distinguish) {
        // This builds the same wrapper as sendJsonOneCodeByPost. The body is logged without a
        // label, after the URL.
        YssBaseParams yssBaseParams = new YssBaseParams();
        yssBaseParams.body = body;
        String jsonReq = gson.toJson(yssBaseParams);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        if (jsonReq != null) {
            LogUtils.e(jsonReq.toString());
        }
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中
     *
     * @param loading
     * @param tag
     * @param url
     * @param body        对象：必须extends BaseParams
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendJsonOneCodeByPost(boolean loading, Object tag, String url, M body, final JsonSecurityResponseHandler requestJson, String... distinguish) {
        // The request body is built the same way as in the JsonResponseHandler overload, and only
        // the handler type differs, which decides which overload a call resolves to.
        YssBaseParams yssBaseParams = new YssBaseParams();
        yssBaseParams.body = body;
        String jsonReq = gson.toJson(yssBaseParams);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(requestJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * This uses the upload() builder, unlike the image methods that use uploadImage(). The params
     * object is flattened by objectToMap, so a null object sends null params.
     */
    public void uploadFile(boolean loading, Object tag, String url, BaseParams params, String key, File file, final JsonResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        myOkHttp.upload()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(params))
                .addFile(key, file)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
    }

    /**
     * This overload differs from the next only in handler type. Both flatten params by reflection
     * and attach one file under key.
     */
    public void uploadImage(boolean loading, Object tag, String url, BaseParams params, String key, File file, final IResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(params))
                .addFile(key, file)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);

    }

    /**
     * This is the JsonResponseHandler overload of the method above, with an identical request
     * chain and logging.
     */
    public void uploadImage(boolean loading, Object tag, String url, BaseParams params, String key, File file, final JsonResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(params))
                .addFile(key, file)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
    }

    /**
     * Params come from objectToMap and files from the field-name map, and both go into one
     * uploadImage request.
     */
    public void uploadImages(boolean loading, Object tag, String url, BaseParams params, Map<String, File[]> files, final IResponseHandler requestJson, String... distinguish) throws IllegalAccessException {

        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(params))
                .filesMap(files)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        prints(files);

    }

    /**
     * This is the JsonResponseHandler form of the method above, chosen at compile time by the
     * handler type.
     */
    public void uploadImages(boolean loading, Object tag, String url, BaseParams params, Map<String, File[]> files, final JsonResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(params))
                .filesMap(files)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        prints(files);
    }

    /**
     * 上传文件并且带参数
     *
     * @param tag
     * @param url
     * @param object
     * @param requestJson
     * @param distinguish 用于header校验
     */
    public void uploadFile(boolean loading, Object tag, String url, BaseParams object, String key, File file, final IResponseHandler requestJson, String... distinguish) throws IllegalAccessException {
        // This is the IResponseHandler form of uploadFile and uses the same upload() builder and
        // objectToMap flattening.
        myOkHttp.upload()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(objectToMap(object))
                .addFile(key, file)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        LogUtils.e("key = " + key);
    }

    /**
     * post请求，参数为表单map
     *
     * @param loading     是否显示加载框
     * @param tag         tag
     * @param url         请求地址
     * @param param       参数
     * @param json        JsonResponseHandler
     * @param distinguish
     */
    public void sendBodyByPost(boolean loading, Object tag, String url, Map<String, String> param, final JsonResponseHandler json, String... distinguish) {
        // This overload takes a ready form map, so nothing is done by reflection and no
        // IllegalAccessException is declared, unlike the Object overload.
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .params(param)
                .enqueue(json);
        LogUtils.e("url = " + url);
        if (param != null && param.size() != 0) {
            for (String key : param.keySet()) {
                String value = param.get(key);
                LogUtils.e(key + " : " + value);
            }
        }
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }

    }

    /**
     * 发送json格式的参数
     *
     * @param loading
     * @param tag
     * @param url
     * @param requestJson 对象：必须extends BaseParams
     * @param responseJson
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendJsonByPost(boolean loading, Object tag, String url, M requestJson, final JsonResponseHandler responseJson, String... distinguish) {
        // Gson serializes the object, including inherited fields, into the JSON body. The
        // BaseParams bound chooses this overload over the String one.
        String jsonReq = gson.toJson(requestJson);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(responseJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中，body为字符串
     *
     * @param loading
     * @param tag
     * @param url
     * @param body
     * @param distinguish 用于header校验
     */
    public <M extends String> void sendJsonOneCodeByPost(boolean loading, Object tag, String url, M body, final JsonResponseHandler requestJson, String... distinguish) {
        // String is final, so M can only be String. A call with a String body therefore resolves
        // here rather than to the BaseParams overload, and the string is stored as the wrapper's
        // body before Gson serializes it.
        YssBaseParams yssBaseParams = new YssBaseParams();
        yssBaseParams.body = body;
        String jsonReq = gson.toJson(yssBaseParams);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(requestJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * oneCode参数放在body中，body为字符串
     *
     * @param loading
     * @param tag
     * @param url
     * @param body
     * @param distinguish 用于header校验
     */
    public <M extends String> void sendJsonOneCodeByPost(boolean loading, Object tag, String url, M body, final JsonSecurityResponseHandler requestJson, String... distinguish) {
        // This is the same wrapping as the String overload above, with the security handler type
        // deciding the overload.
        YssBaseParams yssBaseParams = new YssBaseParams();
        yssBaseParams.body = body;
        String jsonReq = gson.toJson(yssBaseParams);
        myOkHttp.post()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .enqueue(requestJson);
        LogUtils.e("jsonReq = " + jsonReq);
        LogUtils.e("url = " + url);
        if (distinguish.length > 0) {
            LogUtils.e("head = " + getCookie(distinguish));
        }
    }

    /**
     * 多图片代参数上传
     *
     * @param loading
     * @param tag
     * @param url
     * @param params      对象：必须extends BaseParams
     * @param files
     * @param requestJson
     * @param distinguish 用于header校验
     */
    public <M extends BaseParams> void sendJsonByUploadImages(boolean loading, Object tag, String url, M params, Map<String, File[]> files, final JsonResponseHandler requestJson, String... distinguish) {
        // The JSON body and the file map go on one uploadImage builder. Only the URL and the file
        // paths are logged, not the JSON.
        String jsonReq = gson.toJson(params);
        myOkHttp.uploadImage()
                .isDismissDialog(loading)
                .tag(tag)
                .url(url)
                .addHeader("Cookie", getCookie(distinguish))
                .jsonParams(jsonReq)
                .filesMap(files)
                .enqueue(requestJson);
        LogUtils.e("url = " + url);
        prints(files);
    }

    /**
     * 对象转map
     *
     * @param object
     * @return
     */
    private Map<String, String> objectToMap(Object object) throws IllegalAccessException {
        // A null object yields null rather than an empty map, and callers pass that value straight
        // to the builder's params.
        if (object == null) {
            return null;
        }
        Map<String, String> fieldMap = new HashMap<>();
        String log = "params = ";
        // getDeclaredFields returns only the fields declared on the runtime class, so fields
        // inherited from BaseParams or any other superclass are never sent. Static fields are
        // included, apart from the two skipped names.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getName().equals("$change") || field.getName().equals("serialVersionUID")) {
                continue;
            }
            AccessibleUtil.setAcs(field, true);
            // Each value is turned into text with String.valueOf. Null values and values whose
            // text is empty are dropped, so null and empty string fields are left out.
            if (field.get(object) != null && !TextUtils.isEmpty(String.valueOf(field.get(object)))) {
                fieldMap.put(field.getName(), String.valueOf(field.get(object)));
                log = log + field.getName() + ":" + field.get(object) + "\n";
            }
        }
        // The collected log string is written once under the "http" tag, with one "name:value"
        // line per field that was kept.
        LogUtils.e("http", log);
        return fieldMap;
    }

    /**
     * 多文件发送日志
     */
    private void prints(Map<String, File[]> files) {
        // A null or empty map logs nothing. Otherwise every file of every key adds one "key :
        // path" line, and the lines are written as a single log entry.
        if (files != null && !files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String key : files.keySet()) {
                File[] file = files.get(key);
                for (File file1 : file) {
                    sb.append(key).append(" : ").append(file1.getPath()).append("\n");
                }
            }
            LogUtils.e(sb.toString());
        }
    }

    /**
     * Builds the value that every request sends as its Cookie header from the caller's distinguish
     * values. Exactly one value is passed through unchanged, so it must already be a complete
     * cookie string. Any other count, including none, joins each value with a trailing comma and
     * Base64-encodes the UTF-8 bytes. For example, {"a", "b"} becomes "a,b," and then "YSxiLA==",
     * with no trailing newline.
     */
    private String getCookie(String... distinguish) {
        StringBuilder header = new StringBuilder();
        for (String value : distinguish) {
            header.append(value).append(",");
        }
        // The joined text is built before this check, and a single value ignores it entirely, so
        // that one string goes out as the header with no comma and no encoding.
        if (distinguish.length == 1) {
            return distinguish[0];
        }
        // Base64.NO_WRAP keeps the output on a single line, so even a long joined value gives a
        // header value without line breaks.
        return new String(Base64.encode(header.toString().getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP));
    }

    private String getHeader(String... distinguish) {
        StringBuilder header = new StringBuilder();
        for (String value : distinguish) {
            header.append(value).append(":");
        }
        if (distinguish.length == 1) {
            return "Bearer " + distinguish[0];
        }
        return "Basic " + new String(Base64.encode(header.toString().getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
    }
}
