package com.galteno.baselib.rxjava;

import io.reactivex.ObservableTransformer;

/**
 * io/主线程切换并绑定生命周期
 */
public class RxCompose {
    public static <T> ObservableTransformer<T, T> applyTransformer(final ObservableTransformer<T, T> lifecycle) {
        return upstream -> upstream.compose(RxSchedulerHelper.<T>io_main()).compose(lifecycle);
    }
}
