/*
 * Callback with separate success and failure methods, neither carrying a payload.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * 证书SDK初始化结果
 */
public interface OnInitResultListener {
    void onSuccess();

    void onFailed();
}
