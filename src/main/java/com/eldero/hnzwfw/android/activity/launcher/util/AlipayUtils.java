/*
 * Helpers that open a URL with an ACTION_VIEW intent and show a download prompt on the top
 * activity, whose confirm button opens an app store listing. The static dialog field is shared
 * across calls, so a new prompt is not stacked on one that is still showing.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteno.baselib.application.TopActivityManager;
import com.eldero.hnzwfw.android.activity.R;

public class AlipayUtils {
    /**
     * Last prompt created by showDownLoadAlipayDialog. It is checked to suppress duplicates, and
     * the button handlers use it to dismiss the prompt.
     */
    public static AlertDialog dialog;

    /**
     * Returns false instead of throwing when starting the intent fails, for example when no
     * activity handles the URI. True only means startActivity returned.
     */
    public static boolean openAlipayPayPage(Context context, String url) {
        try {
            openUri(context, url);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void openUri(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void showDownLoadAlipayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TopActivityManager.getTopActivity());
        final View showRealNameView = LayoutInflater.from(TopActivityManager.getTopActivity()).inflate(R.layout.download_alipay_dialog, null);

        TextView dialog_content = showRealNameView.findViewById(R.id.dialog_content);
        TextView dialog_title = showRealNameView.findViewById(R.id.dialog_title);

        Button sureBtn = showRealNameView.findViewById(R.id.dialog_btn_sure);
        Button cancelBtn = showRealNameView.findViewById(R.id.dialog_btn_cancel);

        dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Returns early while the previous prompt is still visible; the view inflated above is
        // then discarded.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = builder.create();
        dialog.show();
        // The custom view is set after show(), so the layout the AlertDialog installs when first
        // shown does not replace it.
        dialog.getWindow().setContentView(showRealNameView);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //下载支付宝
                Uri uri = Uri.parse("market://details?id=com.eg.android.AlipayGphone");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                TopActivityManager.getTopActivity().startActivity(intent);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
