/*
 * A single-button notice dialog built from the data_dialog_tip layout, with chained setters that
 * return the same instance. It is made non-cancelable, so the back key and outside taps don't
 * close it and the OK button is its only built-in way out. A tap on OK runs the optional listener
 * and then dismisses.
 */
package net.quamebex.android.datasdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.quamebex.android.datasdk.R;

/**
 * 提醒弹出框
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvOk;

    private OnButtonClickListener listener;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.DataDialog);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.data_dialog_tip, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvOk = view.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        setContentView(view);
        // Without this the back key could close the notice without running the OK listener.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onClick();
            }
            dismiss();
        }
    }

    public TipDialog setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    /**
     * The message is parsed as HTML markup, so tags are rendered as styled text instead of shown
     * literally.
     */
    public TipDialog setMessageForHtml(String message) {
        tvMessage.setText(Html.fromHtml(message));
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled sp units; for example 14 means 14sp.
     */
    public TipDialog setMessageTextSize(int size) {
        tvMessage.setTextSize(size);
        return this;
    }

    /**
     * A null listener is allowed; OK then only dismisses the dialog.
     */
    public TipDialog setOk(String ok, OnButtonClickListener listener) {
        tvOk.setText(ok);
        this.listener = listener;
        return this;
    }

    public TipDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.getPaint().setFakeBoldText(true);
        return this;
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public interface OnButtonClickListener {
        void onClick(); // 按钮点击事件
    }
}
