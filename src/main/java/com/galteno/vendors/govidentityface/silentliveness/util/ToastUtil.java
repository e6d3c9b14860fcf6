/*
 * Shows a long toast centered on screen, with the message placed in an inflated custom layout
 * instead of the default toast view.
 */
package com.galteno.vendors.govidentityface.silentliveness.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galteno.vendors.govidentityface.R;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // The layout is inflated without a parent, and it must contain txt_toast_message or
        // setText below fails.
        View toastView = LayoutInflater.from(context).inflate(R.layout.common_silent_toast_view, null);
        TextView textView = toastView.findViewById(R.id.txt_toast_message);
        textView.setText(msg);

        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
