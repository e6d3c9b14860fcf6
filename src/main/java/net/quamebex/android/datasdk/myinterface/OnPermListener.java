/*
 * Single callback that takes no arguments and returns no result data.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * 权限请求回调
 */
public interface OnPermListener {
    void callback();
}
