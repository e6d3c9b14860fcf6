/*
 * Shows a modal dialog that asks the user to type the text from a server-supplied captcha image,
 * then hands the typed code and that image's key to a caller listener. Callers fill a Builder with
 * texts, colours, an optional layout and listeners, then call build. build inflates the layout,
 * applies only the values that were set, wires the buttons and starts the first image fetch. Each
 * fetch, including one from the refresh tap, overwrites the Builder's imagekey and bitmap, so the
 * positive button submits the key of the last image that decoded.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.ToastUtils;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetVrificationImageCodeResponse;
import com.galteno.baselib.utils.ImageToBase64Util;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;

/**
 * @Description: 图形验证码对话框
 */
public class VerificationDialog extends Dialog
{



    /**
     * Protected so instances come from Builder.build; the custom style supplies the dialog's look.
     */
    protected VerificationDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Receives the trimmed code the user typed and the key of the image it was read from; the
     * dialog stays open unless the listener dismisses it.
     */
    public interface OnPositiveOnclickListener {
        void onItemClick(DialogInterface dialog, String code, String key,int which);
    }

    /**
     * Setters return void, so they are called one per statement before build; values left unset
     * keep the layout's own text and colours.
     */
    public    static class Builder {
        /**
         * Zero means "not set": build only recolours a button when its value is non-zero, so a
         * colour int of exactly 0 is never applied.
         */
        private int mNegativeColor = 0;
        private OnPositiveOnclickListener positiveOnclickListener;
        private String positive;
        private int mPositiveColor = 0;
        private String content="";
        private String tps1="";
        private String tps2="";
        private String tips="";
        private int resourceLayout = 0;
        /**
         * Set by setResourceLayout so build inflates the caller's layout instead of the default
         * one.
         */
        private boolean isResourceLayoutSet = false;
        private DialogInterface.OnClickListener negativeOnclickListener;
        /**
         * Only the exact value "cn" selects the string resources for the validation toasts; any
         * other value gets fixed English messages.
         */
        private String lang = "cn";
        private Context context;

        public Builder(Context context )
        {
            this.context = context;
        }
        private String negative;

        /**
         * Key the server sent with the current image; it stays null until a fetch succeeds, and
         * while it is empty the positive button refuses to submit.
         */
        private String imagekey;

        private Bitmap imge;

        /**
         * Requests a new captcha and, on success, decodes the Base64 image into imge, stores its
         * key and shows it in the given view. Server errors are ignored and decode failures are
         * only printed, leaving the previous image and key in place.
         */
        private void getVerificationImageCode(ImageView ivVertificationcode)
        {
            App appClient = new App();

            appClient.getImageCode(new GetAppServerByStringData() {
                @Override
                public void success(String record) {
                    GetVrificationImageCodeResponse getVrificationImageCodeResponse =  JSON.parseObject(record,GetVrificationImageCodeResponse.class);
                    String image64 = getVrificationImageCodeResponse.body.image64;
                    try {
                        // The part after the first comma is taken as the Base64 payload, e.g.
                        // "prefix,abcd" becomes "abcd"; without a comma the whole string is
                        // decoded.
                        if (image64.contains(",")){
                            imge= ImageToBase64Util.base64StringToImage( image64.split(",")[1]);
                        }else {
                            imge= ImageToBase64Util.base64StringToImage( image64 );
                        }
                        // Saved only after decoding returned without throwing, so a failed decode
                        // keeps the previous key.
                        imagekey = getVrificationImageCodeResponse.body.key;
                        ivVertificationcode.setImageBitmap(imge);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void error(String err) {

                }

            });


        };


        /**
         * Creates the dialog from the current Builder state; each call inflates a new view and
         * starts a new image fetch, and the fetched key is shared through the Builder fields.
         */
        public VerificationDialog build() {
            final VerificationDialog myAlertDialog = new VerificationDialog(context);
            View layout;
            //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A custom layout is expected to provide the same view IDs, since the views looked up
            // below are used without null checks.
            if (isResourceLayoutSet) {
                layout = inflater.inflate(resourceLayout, null);
            }else {
                layout = inflater.inflate(R.layout.dialog_verification_layout, null);

            }
            final TextView tv_content  = layout.findViewById(R.id.tv_content);
            final TextView tv_tips1  = layout.findViewById(R.id.tv_tips1);
            final TextView tv_tips2  = layout.findViewById(R.id.tv_tips2);
            final TextView tv_negative  = layout.findViewById(R.id.tv_negative);
            final TextView tv_positive  = layout.findViewById(R.id.tv_positive);
            final ImageView ivVertificationcode  = layout.findViewById(R.id.iv_vertificationcode);
            final LinearLayout  ll_changevertification  = layout.findViewById(R.id.ll_changevertification);
            final EditText  et_vertification  = layout.findViewById(R.id.et_vertification);


            // Taps outside the dialog do not close it.
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            myAlertDialog.setContentView(layout);
            //设置横向全屏
            Window dialogWindow = myAlertDialog.getWindow();
            if (dialogWindow != null) {
                // Width is set to match the parent so the dialog spans the screen horizontally;
                // height keeps the window's default.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置宽度
                lp.width = WindowManager.LayoutParams.FILL_PARENT;

                dialogWindow.setAttributes(lp);
            }



            //设置 negativeBtn 的文字颜色
            if (mNegativeColor != 0) {
                tv_negative.setTextColor(mNegativeColor);
            }

            //设置 positiveBtn 的文字颜色
            if (mPositiveColor != 0) {
                tv_positive.setTextColor(mPositiveColor);
            }

            // An empty string means "keep the layout's text", which is why these fields start as
            // "" rather than null.
            if(!content.equals("")){
                tv_content.setText(content);
            }
            if(!tps1.equals("")){
                tv_tips1.setText(tps1);
            }
            if(!tps2.equals("")){
                tv_tips2.setText(tps2);
            }

            if(!tips.equals("")){
                et_vertification.setHint(tips);
            }


            //取消按钮的名字和点击事件
            if (!TextUtils.isEmpty(negative)) {
                // Without button text no listener is attached and the button keeps its layout
                // text. The click does not dismiss the dialog itself; the listener gets the dialog
                // and the fixed value -3 as which.
                tv_negative.setText(negative);
                tv_negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //当点击了某个btn的时候，进行对应的逻辑处理
                        negativeOnclickListener.onClick(myAlertDialog, -3);
                    }
                });
            }
            //确定按钮的名字和点击事件
            if (!TextUtils.isEmpty(positive)) {
                tv_positive.setText(positive);
                tv_positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //当点击了某个btn的时候，进行对应的逻辑处理

                        String trim = et_vertification.getText().toString().trim();
                        // Checks run in order: empty input first, then a missing key, e.g. typing
                        // "ab12" before any image loaded gives the re-fetch toast. Only when both
                        // pass is the listener called, with -3 as which.
                        if(TextUtils.isEmpty(trim)){
                            if(lang.equals("cn")) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.null_verification_code));
                            } else {
                                ToastUtils.showShort(context, "Please enter the correct verification code");
                            }
                        }else if(TextUtils.isEmpty(imagekey)){
                            if(lang.equals("cn")) {
                                ToastUtils.showShort(context, ResourceUtil.getString(R.string.reget_verification_code));
                            } else {
                                ToastUtils.showShort(context, "Please get the CAPTCHA again");
                            }
                        }else{
                                positiveOnclickListener.onItemClick(myAlertDialog,trim,imagekey,-3);
                        }
                    }
                });
            }

            // The first image is requested here, so imagekey may still be empty when the dialog is
            // first shown.
            getVerificationImageCode(ivVertificationcode);

            // Tapping the refresh area fetches a new image and key, replacing the old ones.
            ll_changevertification.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {

                    getVerificationImageCode(ivVertificationcode);

                }
            });

            return myAlertDialog;
        }



        public void setContent(String content) {
            this.content = content;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        /**
         * 负按钮的颜色
         *
         * @param negativeColor
         */
        public void setNegativeColor(int negativeColor) {
            this.mNegativeColor = negativeColor;
        }

        /**
         * 负按钮的监听器
         *
         * @param negative          ：按钮的文字
         */
        public void setNegativeOnclickListener(String negative,
                                               DialogInterface.OnClickListener onClickListener) {
            this.negativeOnclickListener = onClickListener;
            this.negative = negative;
        }

        /**
         * 正按钮的颜色
         *
         * @param positiveColor
         */
        public void setPositiveColor(int positiveColor) {
            this.mPositiveColor = positiveColor;
        }

        /**
         * 正按钮的监听器
         *
         * @param positive          ：按钮的文字
         */
        public void setPositiveOnclickListener(
                String positive,OnPositiveOnclickListener onClickListener) {
            this.positiveOnclickListener = onClickListener;
            this.positive = positive;

        }
        /**
         * 根据资源文件，通过inflater方法来设置布局
         */
        public void setResourceLayout(int resourceLayout) {
            // Also sets the flag so build inflates this layout instead of the default one.
            this.resourceLayout = resourceLayout;
            isResourceLayoutSet = true;
        }

        public void setTps1(String tps1) {
            this.tps1 = tps1;
        }

        public void setTps2(String tps2) {
            this.tps2 = tps2;
        }

        /**
         * Used as the input's hint, not its text.
         */
        public void setVertificationTips(String tips) {
            this.tips = tips;
        }
    }

}
