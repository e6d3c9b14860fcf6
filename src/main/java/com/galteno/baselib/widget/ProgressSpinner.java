/*
 * Contract for showing and hiding a loading indicator and for checking whether it is visible.
 */
package com.galteno.baselib.widget;

/**
 * 加载框
 */
public interface ProgressSpinner {
    void showLoadingDialog(String title);

    void hideLoadingDialog();

    boolean isShowing();
}
