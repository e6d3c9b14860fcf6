package com.ixdario.appsdk.util;

/**
 * SDK日志，与 com.garletra.android.framework.tm.utils.Logger 同一实现
 */
public class Logger extends com.garletra.android.framework.tm.utils.Logger {
}
