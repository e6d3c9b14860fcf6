/*
 * Builds thread factories that name each new thread by formatting nameFormat with a counter.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * rpc 线程池的线程工厂：线程名按 nameFormat（%d 为序号）
 */
public class RpcThreadFactoryBuilder {
    private String nameFormat = "rpc-%d";

    public RpcThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final String format = nameFormat;
        // Each factory counts from 0 on its own, so default names run rpc-0, rpc-1; the format is
        // captured at build time.
        final AtomicInteger count = new AtomicInteger(0);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, String.format(format, count.getAndIncrement()));
            }
        };
    }
}
