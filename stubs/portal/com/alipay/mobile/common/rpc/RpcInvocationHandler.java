package com.alipay.mobile.common.rpc;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.util.RpcInvokerUtil;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.impl.RpcServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mPaaS RPC proxy handler. A call of an @OperationType method becomes a JSON POST
 * to the gateway: body = the JSON array of the call's arguments, header "Operation-Type" = the
 * annotation's value, plus the headers of the proxy's RpcInvokeContext (which interceptors fill in
 * their preHandle). An answer other than HTTP 200, or with a "Result-Status" header other than
 * "1000", is an RpcException carrying that code and the "Memo" header (or the HTTP message). The
 * answer text is returned as the method's String result (or parsed into its return type).
 * <p>
 * The gateway address is the app's setting: the manifest meta-data "mobilegw.url", which the system
 * property "mobilegw.url" overrides (used to point tests at the server stand-in's port).
 */
public class RpcInvocationHandler implements InvocationHandler {

    public static final String GATEWAY_KEY = "mobilegw.url";

    private final Class<?> clazz;
    private final RpcInvokeContext rpcInvokeContext = new RpcInvokeContext();

    public RpcInvocationHandler(Class<?> clazz) {
        this.clazz = clazz;
    }

    public RpcInvokeContext getRpcInvokeContext() {
        return rpcInvokeContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return clazz.getName() + "@rpc";
            }
        }
        String operationType = RpcInvokerUtil.getOperationTypeValue(method, args);
        if (operationType.isEmpty()) {
            throw new IllegalArgumentException(method + " has no @OperationType");
        }
        // The host's interceptors at the time of the call.
        Map<Class<? extends Annotation>, RpcInterceptor> interceptors = ((RpcServiceImpl) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(RpcService.class.getName())).getInterceptors();
        ThreadLocal<Object> retValue = new ThreadLocal<>();
        ThreadLocal<Map<String, Object>> extParams = new ThreadLocal<>();
        extParams.set(new HashMap<String, Object>());
        for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
            Annotation annotation = method.getAnnotation(e.getKey());
            if (annotation != null && !e.getValue().preHandle(proxy, retValue, null, clazz, method, args, annotation, extParams)) {
                return retValue.get();
            }
        }
        byte[] answer;
        try {
            answer = post(operationType, method.isAnnotationPresent(SignCheck.class),
                    JSON.toJSONBytes(args == null ? new Object[0] : args));
        } catch (RpcException ex) {
            for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
                Annotation annotation = method.getAnnotation(e.getKey());
                if (annotation != null && !e.getValue().exceptionHandle(proxy, retValue, null, clazz, method, args, ex, annotation)) {
                    return retValue.get();
                }
            }
            throw ex;
        }
        for (Map.Entry<Class<? extends Annotation>, RpcInterceptor> e : interceptors.entrySet()) {
            Annotation annotation = method.getAnnotation(e.getKey());
            if (annotation != null) {
                e.getValue().postHandle(proxy, retValue, answer, clazz, method, args, annotation);
            }
        }
        String text = new String(answer, StandardCharsets.UTF_8);
        Type type = method.getGenericReturnType();
        if (type == void.class) {
            return null;
        }
        if (type == String.class || type == Object.class) {
            return text;
        }
        return JSON.parseObject(text, type);
    }

    private byte[] post(String operationType, boolean signCheck, byte[] body) {
        String gateway = gatewayUrl();
        if (gateway == null || gateway.isEmpty()) {
            throw new RpcException(RpcException.NETWORK_ERROR, "no gateway address (" + GATEWAY_KEY + ")");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(gateway).openConnection();
            int timeout = (int) Math.min(Integer.MAX_VALUE, rpcInvokeContext.getTimeout());
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestProperty("Operation-Type", operationType);
            if (signCheck) {
                connection.setRequestProperty("Sign-Check", "true");
            }
            for (Map.Entry<String, String> h : rpcInvokeContext.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            String status = connection.getHeaderField("Result-Status");
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RpcException(code, connection.getResponseMessage());
            }
            if (status != null && !"1000".equals(status)) {
                String memo = connection.getHeaderField("Memo");
                throw new RpcException(parseCode(status), memo == null ? status : memo);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (RpcException e) {
            throw e;
        } catch (Exception e) {
            throw new RpcException(RpcException.NETWORK_ERROR, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int parseCode(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String gatewayUrl() {
        String url = System.getProperty(GATEWAY_KEY);
        if (url != null) {
            return url;
        }
        try {
            Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(GATEWAY_KEY);
        } catch (Exception e) {
            return null;
        }
    }
}
