package com.alipay.mobile.framework.service.common;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for the mPaaS task scheduler service: one executor per schedule type.
 */
public interface TaskScheduleService {

    enum ScheduleType {
        URGENT, NORMAL, IO, RPC
    }

    ThreadPoolExecutor acquireExecutor(ScheduleType type);
}
