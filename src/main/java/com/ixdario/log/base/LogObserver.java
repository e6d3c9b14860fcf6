package com.ixdario.log.base;

/**
 * 接收SDK日志（LogPrintSubject 在其 Handler 线程回调）
 */
public interface LogObserver {
    void print(LogErrorLevel level, String msg);
}
