/*
 * Builds a bottom-sheet dialog in code. DialogBuilder collects titles and their click listeners in
 * two parallel lists. create() turns them into a vertical stack of white rows on a grey
 * background, adds a cancel row, pins the window to the bottom at full width and shows it. Item
 * clicks only run the supplied listener; by default, only the cancel row dismisses the sheet.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单，由 DialogBuilder 构建，create() 后立即显示
 */
public class ActionSheet extends Dialog {

    private ActionSheet(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public static class DialogBuilder {
        private final Context context;
        /**
         * titles and listeners share an index: addSheet appends to both, and create() pairs them
         * by position.
         */
        private final List<String> titles = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();
        private View.OnClickListener cancelListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder addSheet(String title, View.OnClickListener listener) {
            titles.add(title);
            listeners.add(listener);
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        private TextView item(String text, int color) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // 50 dp converted to pixels, for example 150 px at density 3.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // A 1 px top margin lets the grey root show through as a divider line between rows;
            // the cancel row later gets 8 px for a wider gap.
            params.topMargin = 1;
            textView.setLayoutParams(params);
            return textView;
        }

        public ActionSheet create() {
            final ActionSheet sheet = new ActionSheet(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.parseColor("#EEEEEE"));
            for (int i = 0; i < titles.size(); i++) {
                TextView textView = item(titles.get(i), Color.parseColor("#2A2F38"));
                textView.setOnClickListener(listeners.get(i));
                root.addView(textView);
            }
            TextView cancel = item(context.getString(R.string.cancel), Color.parseColor("#5C6166"));
            ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = 8;
            // A custom cancel listener replaces the default dismiss, so it must dismiss the sheet
            // itself if that is wanted.
            cancel.setOnClickListener(cancelListener != null ? cancelListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                }
            });
            root.addView(cancel);
            sheet.setContentView(root);
            // Bottom gravity and MATCH_PARENT width make the sheet span the bottom edge of the
            // screen.
            Window window = sheet.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            // The sheet is shown here, so callers receive a dialog that is already visible.
            sheet.show();
            return sheet;
        }
    }
}
