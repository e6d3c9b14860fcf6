/*
 * Generic callback that delivers the chosen item as type T.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * 签名选择回调
 */
public interface OnSignSelectListener<T> {
    void onSelect(T t);
}
