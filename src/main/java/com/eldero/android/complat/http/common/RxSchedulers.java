/*
 * Moves an Observable's subscription work to the io scheduler and delivers its items on the
 * Android main thread; it is applied with compose. The class has only this static helper.
 */
package com.eldero.android.complat.http.common;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在io线程执行，在主线程回调。上游可为任意类型（如未写明类型的Observable.create），
 * 下游类型由使用处决定
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<Object, T> applySchedulers() {
        // The cast is not checked at runtime: if upstream items aren't really T, the
        // ClassCastException only appears where a subscriber uses an item.
        return upstream -> (Observable<T>) upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
