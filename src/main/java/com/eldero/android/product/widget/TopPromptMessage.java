/*
 * Shows a centred prompt bar. showview sets the colours, the optional left and right icons and the
 * text, paints a fixed light-blue background and makes the bar visible.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表顶部的提示条（如“更新了 N 条信息”）。
 */
public class TopPromptMessage extends LinearLayout {

    private final TextView messageTv;

    public TopPromptMessage(Context context) {
        this(context, null);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        messageTv = new TextView(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        messageTv.setPadding(pad, pad, pad, pad);
        messageTv.setCompoundDrawablePadding(pad);
        // The single TextView wraps its content, so the layout's centre gravity keeps it in the
        // middle of the bar.
        addView(messageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param textColorRes  文字颜色资源
     * @param iconRes       文字左侧图标，0 为无
     * @param message       提示文字
     * @param lineColorRes  文字中链接的颜色资源
     * @param rightIconRes  文字右侧图标，0 为无
     */
    public void showview(int textColorRes, int iconRes, String message, int lineColorRes, int rightIconRes) {
        setBackgroundColor(0xFFE3F2FD);
        // A zero resource id keeps the current text colour; the link colour below follows the same
        // rule.
        if (textColorRes != 0) {
            messageTv.setTextColor(getResources().getColor(textColorRes));
        }
        if (lineColorRes != 0) {
            messageTv.setLinkTextColor(getResources().getColor(lineColorRes));
        }
        // Resource id 0 means no drawable on that side, so passing 0 for iconRes or rightIconRes
        // drops an icon set by an earlier call.
        messageTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, rightIconRes, 0);
        messageTv.setText(message);
        // Nothing in this class hides the bar again; the caller must change its visibility.
        setVisibility(VISIBLE);
    }
}
