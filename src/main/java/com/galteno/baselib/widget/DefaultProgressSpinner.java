/*
 * Implements ProgressSpinner with a loading dialog from DialogUitl, keeping at most one dialog at
 * a time.
 */
package com.galteno.baselib.widget;

import android.app.Dialog;
import android.content.Context;

import com.galteno.baselib.utils.DialogUitl;

/**
 * 默认加载框: {@link DialogUitl#loadingDialog(Context, String)}
 */
public class DefaultProgressSpinner implements ProgressSpinner {

    private final Context context;
    private Dialog dialog;

    public DefaultProgressSpinner(Context context) {
        this.context = context;
    }

    @Override
    public void showLoadingDialog(String title) {
        // Any earlier dialog is dismissed first, so repeated show calls do not stack dialogs.
        hideLoadingDialog();
        dialog = DialogUitl.loadingDialog(context, title);
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so isShowing returns false
        // after hide.
        dialog = null;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
