/*
 * Callback that unLockManager invokes when the tab may open without verification.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.unlock;

/**
 * 无需解锁或已在免解锁时间内时回调
 */
public interface unlockAction {
    void success();
}
