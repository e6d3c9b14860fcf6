/*
 * openFaceCheck receives the listener through which the result is returned.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * 人脸核验入口，由宿主App实现（ISignDataSDK.openSignSDK 传入）
 */
public interface OnFaceCheckListener {
    void openFaceCheck(OnFaceCheckDoneListener onFaceCheckDoneListener);
}
