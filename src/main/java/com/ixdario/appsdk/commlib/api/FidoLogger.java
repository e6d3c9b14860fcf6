/*
 * Callback through which the host receives SDK log lines, each as a level string and a message.
 */
package com.ixdario.appsdk.commlib.api;

/**
 * 宿主订阅SDK日志
 */
public interface FidoLogger {
    void sdkLogsPrintf(String level, String log);
}
