/*
 * Calls every MVP page implements: show an empty-state view and show a message.
 */
package com.eldero.android.complat.base;

/**
 * MVP中View的公共接口
 */
public interface IView {

    void showEmptyView();

    void toastMessage(String msg);
}
