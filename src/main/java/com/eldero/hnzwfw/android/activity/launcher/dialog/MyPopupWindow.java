/*
 * Builds a fixed four-row popup menu in a white vertical list; each row is a TextView whose click
 * calls one method of the listener. All rows come from the item helper, so they share text size,
 * colour, gravity and padding, and they appear top to bottom in the order they are added. The
 * listener field is read at tap time, so it may be set after construction. With no listener set,
 * taps do nothing.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;

/**
 * 首页右上角“更多”弹出菜单：资讯、消息中心、扫一扫、智能客服
 */
public class MyPopupWindow extends PopupWindow {

    /**
     * One method per row, so adding a row means adding a method here that every implementer must
     * then provide.
     */
    public interface onItemClickListener {
        void onNewsClick();

        void onMsgCenterClick();

        void onScanClick();

        void onZNKFClick();
    }

    private onItemClickListener listener;

    public MyPopupWindow(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Each row's handler forwards to its matching listener method; the order of these addView
        // calls is the on-screen order.
        content.addView(item(activity, R.string.popup_news, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNewsClick();
            }
        }));
        content.addView(item(activity, R.string.popup_message_center, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onMsgCenterClick();
            }
        }));
        content.addView(item(activity, R.string.popup_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onScanClick();
            }
        }));
        content.addView(item(activity, R.string.popup_customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onZNKFClick();
            }
        }));
        // No ScrollView wraps the content, because the number of rows is fixed.
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the transparent background drawable, let
        // an outside tap or the back key dismiss the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * text is a string resource id, so setText(int) resolves it from resources rather than showing
     * the number.
     */
    private TextView item(Activity activity, int text, View.OnClickListener onClickListener) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#2A2F38"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // 14dp converted to pixels; each row gets it above and below and twice it (28dp) left and
        // right, e.g. 42px and 84px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        // Replaces any earlier listener; passing null makes every row ignore taps.
        this.listener = listener;
    }
}
