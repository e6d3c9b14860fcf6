/*
 * Asks for runtime permissions through RxPermissions on whichever activity is on top, then shows a
 * confirm dialog that depends on the result. A refusal builds a sentence naming the camera,
 * microphone or location permissions in the request, and offers a button that opens the app's
 * system settings page. A grant either shows a second dialog built from the configured text and
 * listeners or, when the caller says the user already chose to proceed, calls the positive
 * listener directly. Instances come only from the nested Builder, whose values are copied once
 * into the fields.
 */
package com.galteno.baselib.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.utils.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class WebViewPermissionManager {
    /**
     * Body of the post-grant dialog; null or empty keeps the dialog's default content.
     */
    private String tips;
    private String negativeTip = "取消";
    private OnOptionClickListener negativeOnclickListener=null;
    private String positiveTip = "允许";
    private OnOptionClickListener positiveOnclickListener=null;

    /**
     * The returned subscription is dropped, which is why the unused-result lint check is
     * suppressed; isClickPositive true skips the post-grant dialog and fires the positive listener
     * at once.
     */
    @SuppressLint("CheckResult")
    public void permissionRequest(boolean isClickPositive,String... permissions) {
        // Read once and captured by every callback below, so both dialogs and the settings intent
        // use the activity that was on top when the request began.
        Activity topActivity = TopActivityManager.getInstance().getTopActivity();
        new RxPermissions(topActivity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // With several permissions RxPermissions emits one combined result, so
                        // granted is false if any one was refused, and the message then names
                        // every recognized permission in the request, not only the refused ones.
                        if (!granted) {
                            // Build a message listing the denied permissions
                            String dialogContent = "您拒绝手机应用访问";
                            // Set once a location label is added, so coarse plus fine location
                            // yield a single label; it also suppresses the two-item joining word
                            // below.
                            boolean needBreak = false;
                            for (int i = 0; i < permissions.length; i++) {
                                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                                    dialogContent += "麦克风";
                                }
                                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                                    dialogContent += "相机";
                                }
                                if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                                        ||permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    if (!needBreak) {
                                        needBreak = true;
                                        dialogContent = dialogContent + "定位";
                                    }
                                }
                                // With three or more entries a list separator follows each item
                                // except the last, and the endsWith check prevents a doubled
                                // separator when an entry added no label; with exactly two, a
                                // joining word follows the first item unless a location label is
                                // present. Example, camera then microphone: prefix, camera,
                                // joining word, microphone.
                                if (permissions.length > 2) {
                                    if (i < permissions.length - 1 && !dialogContent.endsWith("、")) {
                                        dialogContent += "、";
                                    }
                                } else if (permissions.length == 2 && !needBreak) {
                                    if (i == 0) {
                                        dialogContent += "或";
                                    }
                                }

                            }
                            // A dangling separator remains when the last entry adds no label.
                            // Example, camera, coarse, fine: the loop gives camera, separator,
                            // location, separator; trimming leaves camera, separator, location.
                            if (permissions.length > 2) {
                                if (dialogContent.endsWith("、")) {
                                    dialogContent = dialogContent.substring(0, dialogContent.length() - 1);
                                }
                                // Only the last separator becomes the joining word, so microphone,
                                // camera, fine location reads microphone, separator, camera,
                                // joining word, location.
                                int lastSep = dialogContent.lastIndexOf("、");
                                if (lastSep >= 0) {
                                    dialogContent = dialogContent.substring(0, lastSep) + "或" + dialogContent.substring(lastSep + 1);
                                }
                            }
                            Confirm.Builder builder = new Confirm.Builder(topActivity);
                            builder.setPositiveColor(Color.parseColor("#0075FF"));
                            if (!TextUtils.isEmpty(dialogContent)) {
                                builder.setContent(dialogContent);
                            }
                            builder.setNegativeOnclickListener("放弃设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveOnclickListener("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    PermissionUtils.startAppDetailSettingIntent(topActivity, 10, topActivity.getPackageName());
                                }
                            });

                            // Skips the dialog when the activity is already finishing, so no
                            // window is attached to a closing activity.
                            if(!topActivity.isFinishing()) {
                                builder.build().show();
                            }
                        } else  {
                            // Granted without a prior positive choice: ask again with the
                            // configured content and labels, forwarding each button to its
                            // listener only if one was set.
                            if(!isClickPositive){
                                Confirm.Builder builder = new Confirm.Builder(topActivity);
                                builder.setPositiveColor(Color.parseColor("#0075FF"));
                                if (!TextUtils.isEmpty(tips)) {
                                    builder.setContent(tips);
                                }
                                builder.setNegativeOnclickListener(negativeTip, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if(negativeOnclickListener!=null) {
                                            negativeOnclickListener.onClick();
                                        }
                                    }
                                });
                                builder.setPositiveOnclickListener(positiveTip, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if(positiveOnclickListener!=null)
                                        positiveOnclickListener.onClick();
                                    }
                                });

                                if(!topActivity.isFinishing()) {
                                    builder.build().show();
                                }
                            }else{
                                // No dialog here; with no positive listener a grant has no visible
                                // effect.
                                if(positiveOnclickListener!=null){
                                    positiveOnclickListener.onClick();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Tips is copied as given, empty labels keep the defaults, and null listeners make the buttons
     * only dismiss.
     */
    private WebViewPermissionManager(Builder builder) {
        this.tips=builder.tips;
        if(!TextUtils.isEmpty(builder.negativeTip)) {
            this.negativeTip=builder.negativeTip;
        }
        if(!TextUtils.isEmpty(builder.positiveTip)) {
            this.positiveTip=builder.positiveTip;
        }
        this.positiveOnclickListener = builder.positiveOnclickListener;
        this.negativeOnclickListener = builder.negativeOnclickListener;
    }

    public static class Builder {
        private String tips;
        private String negativeTip;
        private OnOptionClickListener negativeOnclickListener=null;
        private String positiveTip;
        private OnOptionClickListener positiveOnclickListener=null;

        public Builder(String tips) {
            this.tips = tips;
        }

        public Builder setNegativeTip(String negativeTip) {
            this.negativeTip = negativeTip;
            return this;
        }

        public Builder setNegativeOnclickListener(OnOptionClickListener negativeOnclickListener) {
            this.negativeOnclickListener = negativeOnclickListener;
            return this;
        }

        public Builder setPositiveOnclickListener(OnOptionClickListener positiveOnclickListener) {
            this.positiveOnclickListener = positiveOnclickListener;
            return this;
        }

        public Builder setPositiveTip(String positiveTip) {
            this.positiveTip = positiveTip;
            return this;
        }

        public WebViewPermissionManager build(){
            return new WebViewPermissionManager(this);
        }
    }

    public interface OnOptionClickListener{
         void onClick();
    }
}
