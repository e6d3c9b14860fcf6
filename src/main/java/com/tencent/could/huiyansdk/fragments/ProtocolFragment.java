/*
 * Shows the user protocol page. On first creation it inflates the protocol layout into rootView,
 * wires the back button to the page manager and renders the protocol string resource as HTML.
 * Later calls skip this, and the base class returns the cached view.
 */
package com.tencent.could.huiyansdk.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.manager.AuthPageManager;

public class ProtocolFragment extends BaseFragment2 {

    /**
     * Static so it can be passed as a method reference; the clicked view is ignored and navigation
     * goes back through AuthPageManager.
     */
    public static void onBackClicked(View view) {
        AuthPageManager.Holder.INSTANCE.back();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.txy_huiyan_fragment_protocol_show,
                    container, false);
            rootView
                    .findViewById(R.id.txy_protocol_show_back)
                    .setOnClickListener(ProtocolFragment::onBackClicked);
            // 解析html字符串
            TextView textView = rootView.findViewById(R.id.txy_protocol_context_text1);
            String textString = getResources().getString(R.string.txy_users_protocol_content1);
            // The fromHtml overload that takes a flag exists from API 24 (N); older devices use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(textString, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(textString));
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
