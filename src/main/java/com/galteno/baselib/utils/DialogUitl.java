/*
 * Builds dialogs in the library's baselib_dialog style. Both factory methods store the most
 * recently built dialog in one shared static field.
 */
package com.galteno.baselib.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.galteno.baselib.R;

public class DialogUitl {

    private static Dialog dialog;

    public static final int INPUT_TYPE_TEXT = 0;

    public static final int INPUT_TYPE_NUMBER = 1;

    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;

    public static final int INPUT_TYPE_TEXT_PASSWORD = 3;

    public static Dialog getInstance(Context context) {
        // The dialog is created once, with the first Context passed; contexts passed later are
        // ignored. The stored dialog is whatever loadingDialog assigned last.
        if (dialog == null) {
            synchronized (DialogUitl.class) {
                if (dialog == null) {
                    dialog = new Dialog(context, R.style.baselib_dialog);
                }
            }
        }
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        return DialogUitl.loadingDialog(context, "");
    }


    public static Dialog loadingDialog(Context context, String msg) {
        // Each call builds a new dialog and overwrites the shared field, so getInstance afterwards
        // returns this loading dialog. It can be cancelled with back or an outside touch, and an
        // empty msg leaves the layout's own text.
        dialog = new Dialog(context, R.style.baselib_dialog);
        dialog.setContentView(R.layout.baselib_dialog_clean_loading);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = dialog.findViewById(R.id.text);
            if (tv != null) {
                tv.setText(msg);
            }
        }
        return dialog;
    }


}
