/*
 * Passes log lines to one registered observer on a handler's thread. setLogObserver stores a
 * Handler and a LogObserver in shared static fields. printLog posts a task that timestamps the
 * message, maps the level letter to a LogErrorLevel and calls the observer. offLogObserver quits
 * the handler's looper and clears both fields, so later calls are dropped until a new pair is set.
 */
package com.ixdario.log.base;

import android.os.Handler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogPrintSubject {
    private static final String TAG = "LogPrintSubject";
    private static volatile Handler mHandler = null;
    public static volatile LogObserver mLogObserver = null;
    private static final Object syncObject = new Object();
    /**
     * Timestamps carry the date, the time and milliseconds, e.g. "yyyy-MM-dd HH:mm:ss.SSS" gives a
     * 23-character prefix.
     */
    private static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public static synchronized void offLogObserver() {
        if (mHandler != null) {
            // Quitting the looper ends the handler thread's message loop, and tasks still queued
            // there are discarded without running.
            mHandler.getLooper().quit();
        }
        mHandler = null;
        mLogObserver = null;
    }

    public static synchronized void setLogObserver(Handler handler, LogObserver logObserver) {
        mHandler = handler;
        mLogObserver = logObserver;
    }

    public static synchronized void printLog(final String level, final String tag, final String msg) {
        // Nothing is queued until both the handler and the observer are set.
        if (mHandler == null || mLogObserver == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The thread id is that of the handler thread running the task, not the
                    // caller's; a line reads "<time> <id> e/Tag text".
                    String vFormat = String.format("%s %s %s/%s %s", LogPrintSubject.formatter.format(Calendar.getInstance().getTime()), Thread.currentThread().getId() + "", level, tag, msg);
                    // The observer is checked again because offLogObserver may clear it after the
                    // task was posted but before it runs.
                    if (LogPrintSubject.mLogObserver == null) {
                        return;
                    }
                    synchronized (LogPrintSubject.syncObject) {
                        if (LogPrintSubject.mLogObserver == null) {
                            return;
                        }
                        String str = level;
                        char c = 65535;
                        // Maps the level letter to a branch: "w" gives 0, "v" 1, "i" 2 and "e" 3;
                        // any other string, such as "d" or "x", leaves c at 65535 and falls to the
                        // d level.
                        switch (str.hashCode()) {
                            case 101:
                                if (str.equals("e")) {
                                    c = 3;
                                    break;
                                }
                                break;
                            case 105:
                                if (str.equals("i")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 118:
                                if (str.equals("v")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 119:
                                if (str.equals("w")) {
                                    c = 0;
                                    break;
                                }
                                break;
                        }
                        switch (c) {
                            case 0:
                                LogPrintSubject.mLogObserver.print(LogErrorLevel.w, vFormat);
                                break;
                            case 1:
                                LogPrintSubject.mLogObserver.print(LogErrorLevel.v, vFormat);
                                break;
                            case 2:
                                LogPrintSubject.mLogObserver.print(LogErrorLevel.i, vFormat);
                                break;
                            case 3:
                                LogPrintSubject.mLogObserver.print(LogErrorLevel.e, vFormat);
                                break;
                            default:
                                LogPrintSubject.mLogObserver.print(LogErrorLevel.d, vFormat);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // a failed log print is ignored
                }
            }
        };
        // The task runs later on the handler's looper thread, with level, tag and msg captured at
        // call time.
        mHandler.post(task);
    }
}
