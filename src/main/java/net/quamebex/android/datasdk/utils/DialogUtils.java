/*
 * Shows a tip dialog with a fixed title, the given message and a single confirm button that has no
 * click handler.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;

import net.quamebex.android.datasdk.dialog.TipDialog;

public class DialogUtils {
    /**
     * 提示框
     *
     * @param context
     * @param message
     */
    public static void showTipDialog(Context context, String message) {
        new TipDialog(context)
                .setTitle("提示")
                .setMessage(message)
                .setOk("好的", null)
                .show();
    }
}
