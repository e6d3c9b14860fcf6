package com.eldero.hnzwfw.android.activity.launcher.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * H5页面标题栏：返回按钮和标题
 */
public class H5TitleViewImpl implements H5TitleView {

    private final LinearLayout contentView;
    private final TextView titleView;

    public H5TitleViewImpl(final Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.parseColor("#0067FF"));
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setPadding(pad, pad, pad, pad);
        contentView.addView(back);
        contentView.addView(titleView);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
