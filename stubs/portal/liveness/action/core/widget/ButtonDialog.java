/*
 * Stand-in for the action-liveness SDK core (not served): the result dialog with close and retry buttons.
 */
package liveness.action.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ButtonDialog {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MULTI_FACE = 1;

    private final Context context;
    private OnButtonClickListener listener;
    private String title, message, retry;
    private int type = TYPE_DEFAULT;
    private AlertDialog dialog;

    public interface OnButtonClickListener {
        void onClose();

        void onRetry();
    }

    public ButtonDialog(Context context) {
        this.context = context;
    }

    public ButtonDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ButtonDialog setContent(String title, String message, String retry) {
        this.title = title;
        this.message = message;
        this.retry = retry;
        return this;
    }

    public ButtonDialog setType(int type) {
        this.type = type;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(type == TYPE_MULTI_FACE ? message + "\n请保持画面中只有一人" : message)
                .setCancelable(false)
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onClose();
                    }
                })
                .setPositiveButton(retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onRetry();
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
