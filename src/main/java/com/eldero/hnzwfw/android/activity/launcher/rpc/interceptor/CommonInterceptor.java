/*
 * RPC interceptor that stamps shared headers on every outgoing mPaaS RPC call and logs selected
 * responses. Before a call, preHandle reaches the invocation context through the proxy's handler
 * and drops Content-Encoding. It then adds the bearer token from the "tokenSave" preferences, plus
 * app version, platform, device id and language, and re-serializes the request body held in the
 * second argument. After a call, postHandle logs the UTF-8 response body for operation types
 * containing "yss". All three hooks return true.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class CommonInterceptor implements RpcInterceptor {
    private static final String TAG = "CommonRpcInterceptor";

    @Override
    public boolean preHandle(Object o, ThreadLocal<Object> threadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> mapThreadLocal) throws RpcException {
        String operateType = RpcInvokerUtil.getOperationTypeValue(method, args);
        LoggerFactory.getTraceLogger().debug(TAG, "======operateType======:" + operateType);
        //添加公共请求头
        RpcInvokeContext rpcInvokeContext = getRpcInvokeContext(o);
        rpcInvokeContext.removeRequestHeaders("Content-Encoding");
        Map<String, String> reqHeaderMap = rpcInvokeContext.getRequestHeaders();
        // The token is read fresh on every call, so a token saved later applies to the next
        // request.
        APSharedPreferences sharedPreferencesManager = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext(), "tokenSave");
        String token = sharedPreferencesManager.getString("token", "");
        // A missing token yields the header value "Bearer " with nothing after it; a saved token
        // abc gives "Bearer abc".
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        reqHeaderMap.put("Authorization", "Bearer " + token);
        reqHeaderMap.put("AppVersion", LauncherUtils.getVersionName(LauncherApplicationAgent.getInstance().getApplicationContext()));
        reqHeaderMap.put("AppPlatform", "ANDROID");
        reqHeaderMap.put("Deviceid", LauncherUtils.getUtdid(LauncherApplicationAgent.getInstance().getApplicationContext()));
        reqHeaderMap.put("Accept-Language", "zh-CN");
        // 修改报文
        if (args != null && args.length >= 2 && !TextUtils.isEmpty(((String) args[1]))) {
            String rpcParam = (String) args[1];
            JSONArray jsonArray = JSON.parseArray(rpcParam);
            // rpc请求体，自行定义
            JSONObject paramObject = jsonArray.getJSONObject(0);
            // rpc请求体，自行定义
            JSONObject jsonObject = paramObject.getJSONObject("_requestBody");
            JSONObject headerObject = jsonObject.getJSONObject("header");
            jsonObject.put("header", headerObject);
            // The re-serialized array replaces the original argument, so the call sends the parsed
            // and rewritten text.
            args[1] = jsonArray.toString();
        }

        return true;
    }

    @Override
    public boolean postHandle(Object o, ThreadLocal<Object> threadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] args, Annotation annotation) throws RpcException {
        String operationType = RpcInvokerUtil.getOperationTypeValue(method, args);
        // Only operation types containing "yss" are logged; all others pass through untouched.
        if (operationType.contains("yss")) {
            String s = "";
            try {
                s = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LoggerFactory.getTraceLogger().debug(TAG, "postHandle operationType=" + operationType + " method=" + method.getName() + " value=" + s);
        }

        return true;
    }

    @Override
    public boolean exceptionHandle(Object o, ThreadLocal<Object> threadLocal, byte[] bytes, Class<?> aClass, Method method, Object[] args, RpcException e, Annotation annotation) throws RpcException {
        return true;
    }

    private RpcInvokeContext getRpcInvokeContext(Object proxy) {
        // This works only when the RPC object is a java.lang.reflect.Proxy backed by an
        // RpcInvocationHandler; anything else throws here.
        RpcInvocationHandler rpcInvocationHandler = (RpcInvocationHandler) Proxy.getInvocationHandler(proxy);
        return rpcInvocationHandler.getRpcInvokeContext();
    }

}
