/*
 * Dispatches RPC calls by operation-type string to mPaaS proxies. addRpcClient creates a proxy for
 * a client interface and indexes its @OperationType methods. post looks the name up, finds a
 * registered proxy with a matching method, runs the request filters and invokes it reflectively to
 * get a response string. The rpc overloads run post on the shared RpcPool executor, then parse the
 * string, pass it through the response filters and deliver it; doRpc runs post on the calling
 * thread. Each callback is posted to the main looper, so results and errors arrive on the UI
 * thread.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqHeader;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRequest;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespHeader;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcResponse;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.mpaas.mgs.adapter.api.MPRpc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 功能：网络请求
 * <p>
 * ===============================
 */

public class RpcImpl implements IRpc {
    private static final String TAG = "RpcImpl";

    /**
     * 请求超时时间，单位ms
     */
    private long rpcTimeout = 5 * 60 * 1000;
    /**
     * Bound to the main looper, so each onResult overload delivers its callback on the UI thread,
     * whichever worker produced the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 请求拦截器，发送请求前会遍历数据，对body进行处理
     */
    private List<IRpcFilter.Before> requestFilters = new CopyOnWriteArrayList<>();
    /**
     * 响应拦截器，接收返回数据前会遍历数据，对body进行处理
     */
    private List<IRpcFilter.After> responseFilters = new CopyOnWriteArrayList<>();

    /**
     * Rpc client集合
     */
    private Map<Class, Object> rpcClients = new ConcurrentHashMap<>();

    /**
     * rpc请求的方法集合
     */
    private Map<String, Method> rpcMethods = new ConcurrentHashMap<>();
    /**
     * Taken from the RpcPool singleton, so every RpcImpl submits to the same bounded pool; a
     * submission past its capacity throws RejectedExecutionException out of rpc.
     */
    private ThreadPoolExecutor executor = RpcPool.getInstance().getPool();

    /**
     * Logs a snapshot of the pool counters at debug level before each request and changes no
     * state.
     */
    void executorInfo() {
        int activeCount = executor.getActiveCount();///< 线程池中正在执行任务的线程数目
        int corePoolSize = executor.getCorePoolSize();///< 线程池中保持的线程数目
        int poolSize = executor.getPoolSize();///< 线程池中线程总数
        long taskCount = executor.getTaskCount();///< 线程池中已计划执行的任务总数
        long completedTaskCount = executor.getCompletedTaskCount();///< 线程池中执行完毕的任务数目
        LoggerFactory.getTraceLogger().debug(TAG, new StringBuilder()
                .append("ActiveCount:").append(activeCount)
                .append(" CorePoolSize:").append(corePoolSize)
                .append(" PoolSize:").append(poolSize)
                .append(" TaskCount:").append(taskCount)
                .append(" CompletedTaskCount:").append(completedTaskCount)
                .toString());
    }

    /**
     * Wraps reqBody in a request with an empty header and queues the typed-response path. A null
     * reqBody, or a missing or shut-down executor, drops the call without invoking the callback.
     */
    @Override
    public void rpc(String operationType, RpcReqBody reqBody, RpcRespBody respBody, IRpcCallback callback) {
        RpcRequest request = new RpcRequest();
        request.setBody(reqBody);
        RpcReqHeader header = new RpcReqHeader();
        request.setHeader(header);
        //对请求重新包装
        RpcWrapPostReq rpcWrapPostReq = new RpcWrapPostReq();
        rpcWrapPostReq._requestBody = request;
        if (reqBody != null && executor != null && !executor.isShutdown()) {
            executorInfo();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doRequest(operationType, rpcWrapPostReq, respBody, callback);
                }
            });
        }

    }

    /**
     * Works like the typed overload, but the worker only parses raw JSON, so the callback gets
     * onSuccess(JSONObject) and never onSuccess(RpcResponse).
     */
    @Override
    public void rpc(String operationType, RpcReqBody reqBody, IRpcCallback callback) {
        RpcRequest request = new RpcRequest();
        request.setBody(reqBody);
        RpcReqHeader header = new RpcReqHeader();
        request.setHeader(header);
        //对请求重新包装
        RpcWrapPostReq rpcWrapPostReq = new RpcWrapPostReq();
        rpcWrapPostReq._requestBody = request;
        if (reqBody != null && executor != null && !executor.isShutdown()) {
            executorInfo();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doRequest(operationType, rpcWrapPostReq, callback);
                }
            });
        }
    }

    /**
     * Runs the call on the current thread and returns the raw response string without parsing or
     * response filters. Errors are still posted to the callback on the main thread, and a null
     * reqBody returns null.
     */
    public String doRpc(String operationType, RpcReqBody reqBody, IRpcCallback callback) {
        RpcRequest request = new RpcRequest();
        request.setBody(reqBody);
        RpcReqHeader header = new RpcReqHeader();
        request.setHeader(header);
        //对请求重新包装
        RpcWrapPostReq rpcWrapPostReq = new RpcWrapPostReq();
        rpcWrapPostReq._requestBody = request;
        if (reqBody == null) {
            return null;
        }
        executorInfo();
        return post(operationType, rpcWrapPostReq, callback);
    }

    /**
     * 异步任务处理
     *
     * @param operationType
     * @param rpcWrapPostReq
     * @param respBody
     * @param callback
     */
    private void doRequest(String operationType, RpcWrapPostReq rpcWrapPostReq, RpcRespBody respBody, IRpcCallback callback) {
        // A null result ends the call here; any error has already been posted by post.
        String rpcObj = post(operationType, rpcWrapPostReq, callback);
        if (rpcObj != null) {
            Object obj = null;
            JSONObject json = new JSONObject();
            RpcResponse rpcResponse = new RpcResponse();
            RpcRespHeader header = new RpcRespHeader();
            rpcResponse.setHeader(header);
            rpcResponse.setBody(respBody);
            // An empty or unparsable response leaves obj null and is reported as error -1 instead of success.
            if (!TextUtils.isEmpty(rpcObj)) {
                try {
                    // For example, {"header":{},"body":{...}} becomes an RpcResponse, and its body
                    // is then replaced below by an instance of respBody's class that holds those
                    // body fields.
                    obj = JSONObject.parseObject(rpcObj, rpcResponse.getClass());
                    json = JSONObject.parseObject(rpcObj);
                    // The body is read into the class of the caller's respBody, so its fields are kept.
                    if (respBody != null) {
                        ((RpcResponse) obj).setBody(json.getObject("body", respBody.getClass()));
                    }
                } catch (Exception e) {
                    // Also covers a body that cannot be read into respBody's class.
                    obj = null;
                }
            }
            if (obj instanceof RpcResponse) {
                // Each After filter gets the JSON first and then the typed response, all before
                // delivery, so any changes a filter makes are what the callback sees.
                for (IRpcFilter.After after : responseFilters) {
                    if (after != null) {
                        //拦截器会按添加到responseFilters的顺序，逐个处理
                        after.handle(json);//对响应拦截处理
                        after.handle((RpcResponse) obj);//对响应拦截处理
                    }
                }
                // Both success callbacks are posted, JSON first, so the main thread runs
                // onSuccess(JSONObject) and then onSuccess(RpcResponse) for the same response.
                onResult(json, callback);
                onResult((RpcResponse) obj, callback);
            } else {
                onResult(new RpcError(-1, "rpc response bean must instance of the class com.gdrcu.ifcc.common.api.rpc.IRpcResponse"), callback);
            }
        }
    }

    /**
     * 异步任务处理
     *
     * @param operationType
     * @param rpcWrapPostReq
     * @param callback
     */
    private void doRequest(String operationType, RpcWrapPostReq rpcWrapPostReq, IRpcCallback callback) {
        String obj = post(operationType, rpcWrapPostReq, callback);
        if (obj != null) {
            JSONObject json = null;
            // An empty response leaves json null; filters and onSuccess(JSONObject) then receive
            // null. An unparsable response is reported as error -1.
            if (!TextUtils.isEmpty(obj)) {
                try {
                    json = JSONObject.parseObject(obj);
                } catch (Exception e) {
                    onResult(new RpcError(-1, e.getMessage()), callback);
                    return;
                }
            }
            for (IRpcFilter.After after : responseFilters) {
                if (after != null) {
                    //拦截器会按添加到responseFilters的顺序，逐个处理
                    after.handle(json);//对响应拦截处理
                }
            }
            // Only onSuccess(JSONObject) is delivered on this path.
            onResult(json, callback);
        }
    }


    /**
     * Returns the raw response string or null. It returns null with no callback when operationType
     * is empty or unregistered, or when no proxy has a matching method. It returns null after
     * posting an error callback when anything in the call throws.
     */
    private String post(String operationType, RpcWrapPostReq rpcWrapPostReq, IRpcCallback callback) {
        try {
            //1.根据operationType获取一个Method
            if (TextUtils.isEmpty(operationType)) {
                return null;
            }
            // Holds the interface method recorded at registration; it is re-resolved below against
            // each proxy's own class.
            Method methodSrc = rpcMethods.get(operationType);
            if (methodSrc == null) {
                return null;
            }

            //2.通过这个method遍历查找rpcClients中的类里能够调用的method
            Method method = null;//遍历rpcClients查找出可用的method
            Object rpcObject = null;//可调用该method的Object，如果不存在符合条件的Object，则为空
            // ConcurrentHashMap iteration has no fixed order, so if several clients declare the
            // same signature, whichever is met first is used.
            for (Map.Entry<Class, Object> entry : rpcClients.entrySet()) {
                if (entry == null) {
                    continue;
                }
                Object obj = entry.getValue();
                Method tmpMethod = null;
                try {
                    // Requires a public method with the same name and parameter types; a proxy
                    // without one throws NoSuchMethodException, which is printed and skipped.
                    tmpMethod = obj.getClass().getMethod(methodSrc.getName(), methodSrc.getParameterTypes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tmpMethod != null) {//如果某个instance符合调用条件，就取这个Object
                    method = tmpMethod;
                    rpcObject = obj;
                    break;
                }
            }
            if (method == null) {
                return null;
            }
            if (rpcObject == null) {
                return null;
            }
            //3.对请求进行拦截处理
            for (IRpcFilter.Before before : requestFilters) {
                // Filters run on the thread calling post, and only after a target is found, so a
                // request for an unknown operation type never reaches them.
                if (before != null) {
                    //拦截器会按添加到requestFilters的顺序，逐个处理
                    before.handle(rpcWrapPostReq._requestBody);
                }
            }
            //4.将对应的Object和methodParams共同调用，获得返回结果
            return (String) method.invoke(rpcObject, rpcWrapPostReq);
        } catch (RpcException ex) {
            // An RpcException thrown outside the reflective call, such as from a Before filter,
            // keeps its own code and message.
            onResult(new RpcError(ex.getCode(), ex.getMessage()), callback);
        } catch (IllegalAccessException ex) {
            onResult(new RpcError(-2, ex.getMessage()), callback);
        } catch (InvocationTargetException ex) {
            // Exceptions from the invoked proxy arrive wrapped: an RpcException cause keeps its
            // own code, and any other cause maps to -3.
            Throwable cause = ex.getTargetException();
            if (cause != null && cause instanceof RpcException) {
                RpcException rpcException = (RpcException) cause;
                onResult(new RpcError(rpcException.getCode(), rpcException.getMessage()), callback);
            } else {
                onResult(new RpcError(-3, ex.getMessage()), callback);
            }
        } catch (Exception ex) {
            // -4 covers everything else, for example a ClassCastException when the invoked method
            // does not return a String.
            onResult(new RpcError(-4, ex.getMessage()), callback);
        }
        // Reached only after an error was posted, so doRequest stops without a second callback.
        return null;
    }

    @Override
    public void addFilter(IRpcFilter.Before request) {
        // Null filters are ignored; a filter added twice is stored twice and runs twice per
        // request.
        if (request != null) {
            requestFilters.add(request);
        }
    }

    @Override
    public void addFilter(IRpcFilter.After response) {
        if (response != null) {
            responseFilters.add(response);
        }
    }

    @Override
    public void removeFilter(IRpcFilter.Before request) {
        if (request != null) {
            // remove drops only the first matching entry, so a filter added twice still runs once
            // after one removal.
            requestFilters.remove(request);
        }
    }

    @Override
    public void removeFilter(IRpcFilter.After response) {
        if (response != null) {
            responseFilters.remove(response);
        }
    }

    public void addRpcClient(Class rpcClient) {
        if (rpcClient != null) {
            RpcService rpcService = Utils.getRpcService();
            Object proxy = new MPRpc().getRpcProxy(rpcClient);
            if (proxy != null) {
                RpcInvokeContext context = rpcService.getRpcInvokeContext(proxy);
                context.setTimeout(rpcTimeout);
                if (!rpcClients.containsKey(rpcClient)) {
                    rpcClients.put(rpcClient, proxy);
                    //get method information
                    Method[] methods = rpcClient.getMethods();
                    if (methods == null || methods.length == 0) {
                        return;
                    }
                    for (Method method : methods) {
                        OperationType type = method.getAnnotation(OperationType.class);
                        if (type != null) {
                            String operationType = type.value();
                            if (!TextUtils.isEmpty(operationType))
                                rpcMethods.put(operationType, method);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts distinct operation types, not clients, since a repeated type overwrites the earlier
     * entry.
     */
    public int getMethodNum() {
        return rpcMethods.size();
    }

    /**
     * 设置超时时间，单位ms
     *
     * @param timeout
     */
    public void setRpcTimeout(long timeout) {
        // Read only in addRpcClient, so a new value reaches only clients added afterwards; the
        // starting value is 5 * 60 * 1000 = 300000 ms.
        rpcTimeout = timeout;
    }

    /**
     * Posts to the main thread even when called from a worker; with a null callback the result is
     * dropped.
     */
    private void onResult(final RpcResponse response, final IRpcCallback callback) {
        //在主线程(ui线程)中执行
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    private void onResult(final JSONObject response, final IRpcCallback callback) {
        //在主线程(ui线程)中执行
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }

    /**
     * Every failure, whichever thread raised it, reaches onFailure on the main thread; with a null
     * callback the error is dropped.
     */
    private void onResult(final RpcError error, final IRpcCallback callback) {
        //在主线程(ui线程)中执行
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(error);
                }
            });
        }
    }
}
