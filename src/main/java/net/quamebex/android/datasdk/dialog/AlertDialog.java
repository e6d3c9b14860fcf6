/*
 * A two-button confirmation dialog built from the data_dialog_alert layout and set up through
 * chained setters that each return the same instance. Both constructors inflate the views first,
 * so the setters can touch the TextViews directly. A tap on either button runs its optional
 * listener and then dismisses the dialog, so the listener runs while the dialog is still showing.
 */
package net.quamebex.android.datasdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import net.quamebex.android.datasdk.R;

/**
 * 提醒弹出框
 */
public class AlertDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvOk;
    private TextView tvCancel;

    private OnButtonClickListener okListener;
    private OnButtonClickListener cancelListener;

    public AlertDialog(@NonNull Context context) {
        super(context, R.style.DataDialog);
        initView(context);
    }

    /**
     * Shared by both constructors. Outside taps are turned off by default, but the back key still
     * cancels unless setOutCancel(false) is called.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.data_dialog_alert, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        setContentView(view);
        setCancelOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id. A click from any other view does nothing.
        if (v.getId() == R.id.tv_ok) {
            if (okListener != null) {
                okListener.onClick();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick();
            }
            dismiss();
        }
    }

    /**
     * A null listener is allowed; the button then only dismisses the dialog.
     */
    public AlertDialog setCancel(String cancel, OnButtonClickListener cancelListener) {
        tvCancel.setText(cancel);
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertDialog setCancelColor(@ColorInt int color) {
        tvCancel.setTextColor(color);
        return this;
    }

    /**
     * Affects only taps outside the window. setOutCancel is the broader switch.
     */
    public AlertDialog setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setMessage(String message) {
        tvMessage.setText(message);
        // Lets a message taller than the view scroll inside the TextView instead of being cut off.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    public AlertDialog setMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public AlertDialog setOk(String ok, OnButtonClickListener okListener) {
        tvOk.setText(ok);
        this.okListener = okListener;
        return this;
    }

    public AlertDialog setOkColor(@ColorInt int color) {
        tvOk.setTextColor(color);
        return this;
    }

    /**
     * With false, neither the back key nor an outside tap cancels the dialog, whatever
     * setCancelOnTouchOutside says.
     */
    public AlertDialog setOutCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public AlertDialog setTitle(String title) {
        tvTitle.setText(title);
        // Bold is drawn by the paint, so the title's typeface stays unchanged.
        tvTitle.getPaint().setFakeBoldText(true);
        return this;
    }

    public AlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public interface OnButtonClickListener {
        void onClick(); // 按钮点击事件
    }
}
