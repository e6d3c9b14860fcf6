/*
 * Shows short-lived custom toasts centered on screen, each built from a freshly inflated view. The
 * showBad, showOk and showTip methods share one layout, set a status icon and hide the label when
 * the text is empty. The showShort and showLong methods hide that icon and show text only. The
 * showVertical method uses a VerticalTextView in place of the layout. Each method creates a new
 * Toast, so it must run on a thread with a Looper, normally the main thread.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.myview.VerticalTextView;

public class ToastUtils {

    public static void showBad(Context context, String text) {
        // Inflating with a null parent means the root's own layout_* attributes from XML are not
        // applied, so the toast window wraps the view instead.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.data_layout_toast, null);
        ((ImageView) (toastRoot.findViewById(R.id.iv_toast))).setImageResource(R.mipmap.data_toast_bad);
        TextView textView = toastRoot.findViewById(R.id.tv_toast);
        // Null or empty text hides the label, so only the icon is shown; any other text makes the
        // label visible and sets it.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        // The toast is centered with no offset and uses the short duration, as in every icon
        // variant.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showLong(Context context, String text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.data_layout_toast, null);
        ((ImageView) (toastRoot.findViewById(R.id.iv_toast))).setVisibility(View.GONE);
        TextView textView = toastRoot.findViewById(R.id.tv_toast);
        MarginUtils.setViewMarginDp(context, textView, 0, 0, 0, 0);
        // Unlike the icon variants, there is no empty check here, so empty text still leaves the
        // label visible.
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Same steps as showBad, but with the ok icon.
     */
    public static void showOk(Context context, String text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.data_layout_toast, null);
        ((ImageView) (toastRoot.findViewById(R.id.iv_toast))).setImageResource(R.mipmap.data_toast_ok);
        TextView textView = toastRoot.findViewById(R.id.tv_toast);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Same as showLong except for the LENGTH_SHORT duration.
     */
    public static void showShort(Context context, String text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.data_layout_toast, null);
        ((ImageView) (toastRoot.findViewById(R.id.iv_toast))).setVisibility(View.GONE);
        TextView textView = toastRoot.findViewById(R.id.tv_toast);
        MarginUtils.setViewMarginDp(context, textView, 0, 0, 0, 0);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * Same steps as showBad, but with the tip icon.
     */
    public static void showTip(Context context, String text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.data_layout_toast, null);
        ((ImageView) (toastRoot.findViewById(R.id.iv_toast))).setImageResource(R.mipmap.data_toast_tip);
        TextView textView = toastRoot.findViewById(R.id.tv_toast);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showVertical(Context context, String text) {
        // The VerticalTextView itself becomes the whole toast view, with a rounded half-black
        // background.
        VerticalTextView verTextView = new VerticalTextView(context);
        verTextView.setBackgroundResource(R.drawable.data_half_black_circle_corner2);
        verTextView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(verTextView);
        // A horizontal margin of -1 and an x offset of 700 pixels move the toast sideways from the
        // vertical center; no duration is set, so Toast's default applies.
        toast.setMargin(-1, 0);
        toast.setGravity(Gravity.CENTER_VERTICAL, 700, 0);
        toast.show();
    }
}
