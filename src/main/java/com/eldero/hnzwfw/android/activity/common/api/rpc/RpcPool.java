/*
 * Lazily builds one instance that owns two thread pools, stored in static fields and created once
 * in the private constructor. getPool returns the bounded pool that RpcImpl uses for asynchronous
 * requests, and getExecutor returns a separate executor. Every caller therefore shares the same
 * threads.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池配置
 * <p>
 * ===============================
 */

public final class RpcPool {

    // 线程池维护线程的最少数量
    public final static int RPC_POOL_SIZE = 2;
    // 线程池维护线程的最大数量
    public final static int RPC_MAXIMUM_POOL_SIZE = 8;
    // 线程池维护线程所允许的空闲时间,单位 毫秒
    public final static int RPC_KEEP_ALIVE_TIME = 15000;
    // 线程池队列长度 128
    public static final int RPC_THREAD_QUEUE_SIZE = 128;
    private static RpcPool rpcPool;
    private static ThreadPoolExecutor executor;
    private static ThreadPoolExecutor pool;

    private RpcPool() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        // Raising the maximum before the core size keeps each call valid, since the core size may
        // not exceed the maximum.
        executor.setMaximumPoolSize(RPC_MAXIMUM_POOL_SIZE);
        executor.setCorePoolSize(RPC_POOL_SIZE);
        executor.setKeepAliveTime(RPC_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS);
        //拒绝策略特别说明：如果请求超过队列后就抛RejectedExecutionException！
        ThreadFactory threadFactory = new RpcThreadFactoryBuilder().setNameFormat("rpc-pool-%d").build();    //线程工厂
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(RPC_THREAD_QUEUE_SIZE);             //队列
        RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();       // 拒绝策略
        // With 2 core threads, a 128-slot queue and 8 maximum threads, at most 8 running plus 128
        // queued = 136 tasks are held. The 137th submission while all are busy is rejected by
        // AbortPolicy.
        pool = new ThreadPoolExecutor(RPC_POOL_SIZE, RPC_MAXIMUM_POOL_SIZE, RPC_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, workQueue, threadFactory, handler);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance and one set of pools.
     */
    public static synchronized RpcPool getInstance() {
        if (rpcPool == null)
            rpcPool = new RpcPool();
        return rpcPool;
    }

    public ThreadPoolExecutor getPool() {
        return pool;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
