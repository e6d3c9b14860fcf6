/*
 * Builds a bottom-anchored authorization dialog from a server response. It fills the title, hint,
 * permission list, agreement link and two button labels from the response body, and falls back to
 * string resources or hides views when a field is missing. Callers construct the Builder with the
 * response, register the positive and negative listeners, then call build to get a dialog to show.
 * Each button tap passes the dialog and a DialogInterface button code to the matching listener,
 * then records the choice in the AppAgentConstant singleton.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.AuthAdapter;
import com.eldero.hnzwfw.android.activity.launcher.util.AppAgentConstant;

public class AuthDialog extends Dialog {
    /**
     * Applies the custom_dialog_style theme; all content and window setup is done by
     * Builder.build.
     */
    public AuthDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_style);

    }

    public static class Builder {
        private Context context;
        /**
         * Source of every text and list shown; getBody may return null, so build checks it before
         * each field read.
         */
        private QueryInfoResponse mQueryInfoResponse;

        /**
         * Read only when a button is tapped, not during build, so a setter may be called after
         * build, but the listener must be in place before the user taps that button.
         */
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context, QueryInfoResponse queryInfoResponse) {
            this.context = context;
            mQueryInfoResponse = queryInfoResponse;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog. Labels are read from the
         * response once here, while the agreement link reads authLink again on every tap.
         */
        public AuthDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_bottom_layout, null);
            TextView titleText = layout.findViewById(R.id.auth_dialog_title_text);
            TextView hintText = layout.findViewById(R.id.auth_dialog_hint_text);
            TextView agreementTextView = layout.findViewById(R.id.auth_dialog_agreement);
            RecyclerView recyclerView = layout.findViewById(R.id.auth_dialog_permission_box);
            Button allow = layout.findViewById(R.id.btn_allow);
            Button notAllow = layout.findViewById(R.id.btn_not_allow);

            // The permission list shows only for a non-empty resourceList; a null body, a null
            // list or zero items hide the RecyclerView instead of leaving an empty list.
            if (mQueryInfoResponse.getBody() != null && mQueryInfoResponse.getBody().resourceList != null
                    && mQueryInfoResponse.getBody().resourceList.size() > 0) {
                AuthAdapter adapter = new AuthAdapter(context, mQueryInfoResponse.getBody().resourceList);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // With no body or an empty authLink the agreement text stays visible but has no click
            // handler.
            if (mQueryInfoResponse.getBody() != null && !TextUtils.isEmpty(mQueryInfoResponse.getBody().authLink)) {
                agreementTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Describes the agreement page as an online link that needs login but not
                        // face verification, and hands it to FloorClickUtil to open.
                        LinkConfig web = new LinkConfig();
                        web.url = mQueryInfoResponse.getBody().authLink;
                        web.disable = 0;
                        web.urlType = "online";
                        web.urlName = "缺省服务";
                        web.requireLogin = true;
                        web.requireFace = false;
                        FloorClickUtil.Click(web);
                    }
                });
            }


            // Title, accept and decline labels share one rule: use the body field when the body
            // exists and the field is non-empty, otherwise use the string resource. For example, a
            // body whose yesText is empty gives the allow button the R.string.allow text.
            titleText.setText(mQueryInfoResponse.getBody() != null && !TextUtils.isEmpty(mQueryInfoResponse.getBody().title)
                    ? mQueryInfoResponse.getBody().title : ResourceUtil.getString(R.string.one_code_check_authorization));
            // Unlike the labels, the hint has no fallback text and is hidden when absent.
            if (mQueryInfoResponse.getBody() == null || TextUtils.isEmpty(mQueryInfoResponse.getBody().hint)) {
                hintText.setVisibility(View.GONE);
            } else {
                hintText.setText(mQueryInfoResponse.getBody().hint);
            }
            allow.setText(mQueryInfoResponse.getBody() != null && !TextUtils.isEmpty(mQueryInfoResponse.getBody().yesText)
                    ? mQueryInfoResponse.getBody().yesText : ResourceUtil.getString(R.string.allow));
            notAllow.setText(mQueryInfoResponse.getBody() != null && !TextUtils.isEmpty(mQueryInfoResponse.getBody().noText)
                    ? mQueryInfoResponse.getBody().noText : ResourceUtil.getString(R.string.not_allow));
            AuthDialog dialog = new AuthDialog(context);
            // An outside tap does not dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialog.setContentView(layout);
            // getWindow can return null, so styling is guarded. The window animates with
            // animation_dialog, sits at the bottom edge with no vertical offset and spans the full
            // width.
            Window window = dialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(R.style.animation_dialog);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.y = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
            allow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The caller's listener runs first and gets BUTTON_POSITIVE; nothing here
                    // dismisses the dialog, so closing it is up to that listener.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    AppAgentConstant.getInstance().setAllow(true);
                }
            });

            notAllow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog,
                            DialogInterface.BUTTON_NEGATIVE);
                    // Records the refusal in the shared singleton after the negative listener
                    // returns.
                    AppAgentConstant.getInstance().setAllow(false);
                }
            });
            return dialog;
        }

        public void setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
        }

        public void setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
        }
    }
}
