/*
 * Observer that turns each JSON object from a stream into a typed response and hands it to
 * onSuccess. Errors go to onFailed, and completion is ignored; only onSubscribe can be overridden.
 */
package com.galteno.baselib.base.controller;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends BaseResponse> implements Observer<JSONObject> {

    private Class<? extends BaseResponse> cls;
    protected abstract void onFailed(Throwable t);
    protected abstract void onSuccess(T t);

    public BaseObserver(Class<? extends BaseResponse> cls) {
        this.cls = cls;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(JSONObject jsonObject) {
        // The object is written to text and parsed again into cls; cls must be T or a subtype,
        // because the cast is unchecked.
        onSuccess((T) JSONUtil.json2Object(jsonObject.toJSONString(), cls));
    }

    @Override
    public final void onError(Throwable e) {
        onFailed(e);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
