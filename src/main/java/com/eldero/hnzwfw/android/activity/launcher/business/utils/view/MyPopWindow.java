/*
 * Builds a popup that shows one clickable text row per string in a white, vertical, scrollable
 * list, and reports the tapped row's text to a listener. The listener field is read at click time,
 * so it can be set or replaced after construction. Taps made while no listener is set do nothing.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 文字列表弹窗：点击一项回传该项文字
 */
public class MyPopWindow extends PopupWindow {

    public interface onItemClickListener {
        void onItemClick(String item);
    }

    private onItemClickListener listener;

    public MyPopWindow(Context context, List<String> items) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels for this screen; each row gets it above and below and twice it
        // (24dp) left and right, e.g. 36px and 72px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // A null list gives an empty popup rather than an exception.
        if (items != null) {
            // item is final so that each anonymous click listener captures its own row's text.
            for (final String item : items) {
                TextView textView = new TextView(context);
                textView.setText(item);
                textView.setTextColor(Color.parseColor("#2A2F38"));
                textView.setPadding(padding * 2, padding, padding * 2, padding);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });
                content.addView(textView);
            }
        }
        // The ScrollView wraps the rows so that a long list scrolls instead of running off the
        // popup.
        scrollView.addView(content);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a non-null background, let an outside tap
        // or the back key dismiss the popup; the transparent drawable supplies that background
        // without drawing anything.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
