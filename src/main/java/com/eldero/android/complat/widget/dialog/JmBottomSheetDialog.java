/*
 * A bottom sheet that lists the builder's items followed by a cancel row. Builder holds the items
 * and listener, and create() inflates one row per item and wires its click to dismiss the sheet
 * and report the index. Cancel only dismisses and never calls the listener.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 底部选项弹窗：选项依次排列，最后一项为“取消”；点选项回调位置后关闭
 */
public class JmBottomSheetDialog extends BottomSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(JmBottomSheetDialog dialog, int position);
    }

    /**
     * Private, so instances come only from Builder.create().
     */
    private JmBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults to an empty array, so create() without addItems gives a sheet with only the
         * cancel row.
         */
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItems(String[] items) {
            // The array reference is stored and read in create(), so changes to it before create()
            // show up in the rows.
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so layout params on the layout's root tag are not
            // applied.
            LinearLayout root = (LinearLayout) inflater.inflate(R.layout.complat_bottom_sheet, null);
            for (int i = 0; i < items.length; i++) {
                // Inflating with root but attachToRoot false gives the row LinearLayout params
                // from its XML; addView below attaches it.
                TextView item = (TextView) inflater.inflate(R.layout.complat_bottom_sheet_item, root, false);
                item.setText(items[i]);
                // Copied to an effectively final local so each lambda captures its own index: rows
                // 0, 1, 2 report 0, 1, 2.
                final int position = i;
                item.setOnClickListener(v -> {
                    // Dismiss runs before the callback, so the listener may show another dialog.
                    // The listener is read from the Builder at click time.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(dialog, position);
                    }
                });
                root.addView(item);
            }
            // Uses the same row layout as the items; its click only dismisses, and the cancel row
            // has no index for the listener.
            TextView cancel = (TextView) inflater.inflate(R.layout.complat_bottom_sheet_item, root, false);
            cancel.setText(R.string.complat_cancel);
            cancel.setOnClickListener(v -> dialog.dismiss());
            root.addView(cancel);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
