/*
 * Stand-in for DefenseCrash (com.android.tony.defenselib, a JitPack library, not served): the app's
 * crash callbacks.
 */
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {

    void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode);

    void onEnterSafeMode();

    void onMayBeBlackScreen(Throwable throwable);
}
