/*
 * Observer adapter that hands each item to onSuccess and turns any error into an ApiException for
 * onFail; subscription and completion are ignored.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把onNext/onError转为onSuccess/onFail
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A non-ApiException, such as an IOException, becomes code ERROR_UNKNOWN carrying the
        // cause's message.
        onFail(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(ApiException e);
}
