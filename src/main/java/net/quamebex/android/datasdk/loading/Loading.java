/*
 * Modal progress dialog built in code: a vertical, centered layout with a spinner above a white
 * message line. The layout is padded by 16 dp and drawn on the data_half_black_circle_corner2
 * drawable. Touching outside the dialog does not dismiss it.
 */
package net.quamebex.android.datasdk.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.utils.ScreenUtils;

/**
 * 加载中对话框
 */
public class Loading extends Dialog {
    private TextView tvMsg;

    public Loading(Context context) {
        super(context, R.style.DataDialog);
        int padding = ScreenUtils.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.data_half_black_circle_corner2);
        layout.addView(new ProgressBar(context));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setGravity(Gravity.CENTER);
        layout.addView(tvMsg);
        setContentView(layout);
        // Clearing the window background leaves only the layout's own drawable visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
        // A null or empty message hides the line entirely, so the box shrinks around the spinner.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
