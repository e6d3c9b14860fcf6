/*
 * onResult delivers the result as a string; onFailed carries no detail.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * P10证书请求结果
 */
public interface OnP10ResultListener {
    void onResult(String result);

    void onFailed();
}
