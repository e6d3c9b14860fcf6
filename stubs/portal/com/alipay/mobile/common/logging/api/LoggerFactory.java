package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

/**
 * Stand-in for the mPaaS logging factory: the trace logger writes to the Android log.
 */
public class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
