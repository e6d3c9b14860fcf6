/*
 * Connects the SDK to an optional logging module whose class is looked up once, when this class
 * loads. notifyLogPrint forwards a log line to the module's static printLog. subscribe wraps a
 * FidoLogger in a dynamic proxy for the module's observer interface and registers it together with
 * a Handler on its own HandlerThread; unsubscribe deregisters the observer and stops that thread.
 * subscribe and unsubscribe are synchronized and share sHandlerThread. When the module is absent,
 * all three methods do nothing, and reflective errors are swallowed silently.
 */
package com.ixdario.appsdk.proxy;

import android.os.Handler;
import android.os.HandlerThread;

import com.ixdario.appsdk.commlib.api.FidoLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Logger代理
 */

// 通过反射实现
public class LoggerProxy {
	private static final String TAG = LoggerProxy.class.getSimpleName();

    /**
     * Stays null when the module class cannot be found; every method checks it before doing
     * anything.
     */
    public static Class<?> mLoggerMasterClass = null;

    /**
     * Holds the thread of the latest successful registration, or null after unsubscribe or before
     * the first subscribe.
     */
    private static HandlerThread sHandlerThread = null;

    static {
        try {
        	mLoggerMasterClass = Class.forName("com.ixdario.log.base.LogPrintSubject");
        } catch (ClassNotFoundException e) {
        }
    }

    public static void notifyLogPrint(String appId, String transId, String logInfo) {
        if (mLoggerMasterClass != null) {
            try {
                // The method is looked up again on every log line; any failure drops that line
                // silently.
                Method method = mLoggerMasterClass.getMethod("printLog", String.class, String.class, String.class);
                method.invoke(null, appId, transId, logInfo);
            } catch (Exception e) {
            }
        }
    }

    public static synchronized void subscribe(final FidoLogger mFidoLogger) {
        if (mFidoLogger == null) {
            return;
        }
    	if(mLoggerMasterClass == null) {
            return;
        }
        try {
            Class<?> LogObserverInterface = Class.forName("com.ixdario.log.base.LogObserver");

            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object object, Method method, Object[] objects) {
                    // Only print is forwarded: its first argument becomes the level via toString
                    // and its second is cast to String. Any other call on the proxy returns null.
                    if (method.getName().equals("print")) {
                        String level = objects[0].toString();
                        String log = (String) objects[1];
                        mFidoLogger.sdkLogsPrintf(level, log);
                    }
                    return null;
                }
            };
            Object logObserver = Proxy.newProxyInstance(LoggerProxy.class.getClassLoader(), new Class[]{LogObserverInterface}, handler);
            // Each subscribe call starts a new thread and quits the previous one. Its Handler is
            // passed along with the observer.
            HandlerThread handlerThread = new HandlerThread("Logger");
            handlerThread.start();
            Handler mHandler = new Handler(handlerThread.getLooper());

            Method method = mLoggerMasterClass.getMethod("setLogObserver", Handler.class, LogObserverInterface);
            try {
                method.invoke(null, mHandler,  logObserver);
            } catch (Exception e) {
                // If registration fails, the new thread is stopped before rethrowing, while the
                // previous thread and sHandlerThread stay as they were.
                handlerThread.quit();
                throw e;
            }
            // The old thread is quit only after the new observer is registered, so a failed
            // subscribe leaves the earlier subscription's thread running.
            if (sHandlerThread != null) {
                sHandlerThread.quit();
            }
            sHandlerThread = handlerThread;
        } catch (Exception e) {
        }
    }

    public static synchronized void unsubscribe() {
        if(mLoggerMasterClass == null) {
            return;
        }
        try {
            // If offLogObserver fails, the exception skips the quit, so the thread keeps running
            // and sHandlerThread is kept.
            Method method = mLoggerMasterClass.getMethod("offLogObserver");
            method.invoke(null);
            if (sHandlerThread != null) {
                sHandlerThread.quit();
                sHandlerThread = null;
            }
        } catch (Exception e) {
        }
    }
}
