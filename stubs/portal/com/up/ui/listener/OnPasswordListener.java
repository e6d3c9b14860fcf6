/*
 * Stand-in for the UnionPay OutSDK's password keyboard listener (vendor SDK, not served).
 */
package com.up.ui.listener;

public interface OnPasswordListener {
    void onMaxInput(String password, boolean currentPasswordVibrcate);

    void onInputAccept(String in, int beforeTextLength, boolean currentPasswordVibrcate);

    void onCancel();
}
