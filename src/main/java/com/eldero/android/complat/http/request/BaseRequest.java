/*
 * Shared base for text requests. Subclasses build the OkHttp request from the resolved url and the
 * ordered params. toObservable runs that request on the io scheduler and delivers the body on the
 * main thread. The execute forms subscribe and send the result to a RequestCallBack. The
 * self-referencing type R lets addParam return the subclass type for chaining.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.exception.ApiException;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求构造器的公共部分：参数、执行、回调。execute的三种形式：不绑定生命周期；到指定事件时取消；
 * 按LifecycleProvider的对应事件取消。取消后不再回调
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    /**
     * Keeps insertion order. A repeated key overwrites the value but keeps its first position, and
     * null values become empty strings.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    BaseRequest(String url) {
        this.url = HttpUtils.getInstance().resolve(url);
    }

    @SuppressWarnings("unchecked")
    public R addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    /** 由url和参数构造OkHttp请求 */
    protected abstract Request buildRequest();

    /** 执行请求，发出响应体文本；HTTP状态非2xx时以ApiException结束 */
    public Observable<String> toObservable() {
        // The Observable is cold: each subscription builds a fresh request and Call, so
        // subscribing twice sends two requests.
        return Observable.<String>create(emitter -> {
            Call call = HttpUtils.getInstance().getOkHttpClient().newCall(buildRequest());
            // Disposing, for example through a lifecycle binding, cancels the in-flight call,
            // which makes execute() throw inside the try block.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // For example, a 404 reply ends the stream with an ApiException whose code is
                    // 404 and whose message is the reply's status text.
                    throw new ApiException(response.code(), response.message());
                }
                ResponseBody body = response.body();
                emitter.onNext(body == null ? "" : body.string());
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError is used because after disposal the cancellation exception has no
                // receiver. Plain onError would then pass it to RxJava's global error handler.
                emitter.tryOnError(e);
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    public void execute(RequestCallBack<String> callBack) {
        subscribe(toObservable(), callBack);
    }

    public <E> void execute(LifecycleProvider<E> provider, E event, RequestCallBack<String> callBack) {
        Observable<String> observable = toObservable();
        if (provider != null) {
            // The stream stops when the provider emits the given event. A null provider leaves it
            // unbound, the same as the one-argument form.
            observable = observable.compose(provider.<String>bindUntilEvent(event));
        }
        subscribe(observable, callBack);
    }

    public <E> void execute(LifecycleProvider<E> provider, RequestCallBack<String> callBack) {
        Observable<String> observable = toObservable();
        if (provider != null) {
            observable = observable.compose(provider.<String>bindToLifecycle());
        }
        subscribe(observable, callBack);
    }

    /**
     * Every error, whether an ApiException or not, ends in onFail with a code and message.
     */
    private static void subscribe(Observable<String> observable, RequestCallBack<String> callBack) {
        observable.subscribe(callBack::onSuccess, throwable -> {
            ApiException e = throwable instanceof ApiException ? (ApiException) throwable : new ApiException(throwable);
            callBack.onFail(e.getCode(), e.getMessage());
        });
    }
}
