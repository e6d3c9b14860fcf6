/*
 * Builds and shows a dialog for a user who gets no verification code: it explains how to send the
 * required documents by email and offers a download of the authorisation form. Callers fill a
 * Builder through its setters, then call build(), which inflates the layout, wires the close
 * button, the email address and a clickable span, and sizes the window. The download itself runs
 * later, when the span is tapped, so it reads the Builder's URL and Context at click time.
 */
package com.galteno.hyb.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ClipBoardUtil;
import com.galteno.baselib.utils.FileUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ToastUtils;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebAppDownloadFilePlugin;
import com.just.agentweb.R;

/**
 * 收不到验证码自定义弹窗
 *
 */
public class HybLegalLoginNoPhone extends Dialog {
    /**
     * Protected, so instances are meant to come from Builder.build(), which applies the shared
     * baselib_custom_dialog_style theme.
     */
    protected HybLegalLoginNoPhone(final Context context) {
        super(context, com.just.agentweb.R.style.baselib_custom_dialog_style);
    }

    /**
     * Holds the dialog settings until build() turns them into a configured dialog; each call to
     * build() creates a new dialog from the current values.
     */
    public static class Builder {
        /**
         * Read only when the download span is tapped, not in build(), so a URL set after build()
         * still takes effect for a later tap.
         */
        private String downloadUrl;//授权书下载地址
        private Context context;
        private String title;
        private String content;
        private String noPhoneTips;
        private String negative;
        private CharSequence positive;
        private CharSequence text;
        private OnSureClickListener positiveOnclickListener;
        private DialogInterface.OnClickListener negativeOnclickListener;
        private DialogInterface.OnClickListener getVerifyOnclickListener;
        private int mPositiveColor = 0;
        private int mNegativeColor = 0;
        /**
         * When true, build() installs a key listener that swallows Back and Search so the dialog
         * cannot be dismissed from the keyboard.
         */
        private boolean forceShow = false;
        private int mPositiveVisable = 0;
        private int mNegativeVisable = 0;
        private int resourceLayout = 0;
        /**
         * Separate flag because a layout id of 0 cannot mark "not set"; false selects the default
         * no-phone layout.
         */
        private boolean isResourceLayoutSet = false;

        public Builder(final Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent(CharSequence text) {
            this.text = text;
        }

        public void setNoPhoneTips(String noPhoneTips) {
            this.noPhoneTips = noPhoneTips;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setPositiveOnclickListener(CharSequence positive, OnSureClickListener listener) {
            this.positiveOnclickListener = listener;
            this.positive = positive;
        }

        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public void setPositiveColor(int color) {
            mPositiveColor = color;
        }

        public void setNegativeColor(int color) {
            mNegativeColor = color;
        }

        public void setPositiveVisiable(int visiable) {
            mPositiveVisable = visiable;
        }

        public void setNegativeVisiable(int visiable) {
            mNegativeVisable = visiable;
        }

        public void setNegativeOnclickListener(String negative,
                                               DialogInterface.OnClickListener listener) {
            this.negativeOnclickListener = listener;
            this.negative = negative;
        }

        public void setGetVerifyOnclickListener(DialogInterface.OnClickListener listener) {
            this.getVerifyOnclickListener = listener;
        }

        /**
         * @param resourceLayout 布局文件
         */
        public void setResourceLayout(int resourceLayout) {
            this.resourceLayout = resourceLayout;
            isResourceLayoutSet = true;
        }

        /**
         * Views are looked up by fixed ids, so any layout passed to setResourceLayout must contain
         * iv_close, tv_email, tv_type_2 and tv_no_phone_tips, or the listener and text calls below
         * fail on a null view.
         */
        public HybLegalLoginNoPhone build() {
            final HybLegalLoginNoPhone myAlertDialog = new HybLegalLoginNoPhone(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View layout;
            if (isResourceLayoutSet) {
                layout = inflater.inflate(resourceLayout, null);
            } else {
                layout = inflater.inflate(com.eldero.hnzwfw.android.activity.R.layout.dialog_legal_login_no_phone_layout, null);
            }
            layout.findViewById(com.just.agentweb.R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    myAlertDialog.dismiss();
                }
            });
            TextView tvEmail = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_email);
            tvEmail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // ACTION_SENDTO with a mailto: URI opens only mail apps, addressed to the text
                    // shown in tvEmail.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:" + tvEmail.getText()));
                    // When no app can handle the intent, the address is copied to the clipboard
                    // and a toast confirms it.
                    if (data.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(data);
                    } else {
                        ClipBoardUtil.setClipboard(tvEmail.getText().toString());
                        ToastUtils.showShort("复制成功");
                    }
                }
            });
            TextView tv_type_2 = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_type_2);
            SpannableString spannableString = new SpannableString("邮件标题：统一社会信用代码/身份证号 附件要求：营业执照、法人代表人身份证、单位信息修改授权书 盖章扫描件或照片");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0073FA"));
            // Offsets 38 to 47 cover the nine characters naming the authorisation form, which are
            // coloured blue.
            spannableString.setSpan(colorSpan, 38, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //为图片添加点击事件
            Drawable d = context.getResources().getDrawable(com.eldero.hnzwfw.android.activity.R.mipmap.legal_no_phone_download);
            // ImageSpan draws the drawable within its bounds, so the bounds must be set to the
            // intrinsic size or the icon has no area.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // Index 47 is the space after the form name; the icon span replaces that single
            // character.
            spannableString.setSpan(imgSpan, 47,48, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            DownLoad downloadSpan = new DownLoad();
            // The click span runs from 38 to 48, so both the blue form name and the icon start the
            // download.
            spannableString.setSpan(downloadSpan, 38, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            tv_type_2.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type_2.setText(spannableString);
            // Hides the highlight that LinkMovementMethod paints over a tapped span.
            tv_type_2.setHighlightColor(Color.TRANSPARENT);
            TextView tvNoPhoneTips = layout.findViewById(com.eldero.hnzwfw.android.activity.R.id.tv_no_phone_tips);
            // With a null tip, the text from the layout stays unchanged.
            if (noPhoneTips != null)
                tvNoPhoneTips.setText(noPhoneTips);
            // Together with the forceShow key listener, this leaves the close button as the only
            // way out.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            myAlertDialog.setContentView(layout);
            Window window = myAlertDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Widens the dialog window to the full screen width instead of the theme's default
                // width.
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                window.setAttributes(params);
            }
            if (forceShow) {
                myAlertDialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_BACK)) {
                            // Returning true consumes the key, so Back and Search never reach the
                            // dialog's default cancel handling.
                            return true;
                        }
                        return false;
                    }
                });
            }

            return myAlertDialog;
        }

        //定义点击事件
        private class DownLoad extends ClickableSpan {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View widget) {
                //授权书下载
                String fileSuffix = FileUtil.getExtension(downloadUrl);
                // The extension from the URL sets both the file type and the saved name, the
                // form's title plus that extension.
                WebAppDownloadFilePlugin downloadFilePlugin = new WebAppDownloadFilePlugin();
                JSONObject object = new JSONObject();
                object.put("url", downloadUrl);
                object.put("fileType", fileSuffix);
                object.put("fileName", "单位信息修改授权书." + fileSuffix);
                // The Builder's Context is cast to Activity here, so a Builder made with any other
                // Context fails when the span is tapped.
                downloadFilePlugin.handleEvent((Activity) context, object.toJSONString(), null);
            }
        }
    }

    /**
     * Callback type for the positive action; it receives a single string argument.
     */
    interface OnSureClickListener {
        void onClick(String usrName);
    }
}
