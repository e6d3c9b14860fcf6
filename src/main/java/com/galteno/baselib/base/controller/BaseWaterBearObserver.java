/*
 * Works like BaseObserver but for BaseWaterBearResponse. Each JSON object is re-parsed into the
 * class given at construction and passed to onSuccess, errors reach onFailed, and completion is
 * ignored.
 */
package com.galteno.baselib.base.controller;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseWaterBearObserver<T extends BaseWaterBearResponse> implements Observer<JSONObject>{

    private Class<? extends BaseWaterBearResponse> cls;
    protected abstract void onFailed(Throwable t);
    protected abstract void onSuccess(T t);

    public BaseWaterBearObserver(Class<? extends BaseWaterBearResponse> cls) {
        this.cls = cls;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(JSONObject jsonObject) {
        // Round-trips through text into cls; a cls that is not T or a subtype fails the unchecked
        // cast.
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
