package com.eldero.android.product.component.singleinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.R;
import com.eldero.android.product.component.article.WebViewInterfaceMethods;

class SingleInfoWebViewClient extends WebViewClient {
    final SingleInfoFragment fragment;

    SingleInfoWebViewClient(SingleInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Query parameters missing from the URL arrive as null arguments.
        if (url.startsWith("js://")) {// 截获js端传来的数据
            Uri uri = Uri.parse(url);
            WebViewInterfaceMethods methods = new WebViewInterfaceMethods(fragment.getActivity());
            methods.getUrl(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
        } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
            new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.article_is_download)
                    .setPositiveButton(R.string.sure, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        fragment.startActivity(intent);
                    }).setNegativeButton(R.string.cancle, (dialogInterface, i) -> dialogInterface.dismiss()).show();
        } else {
            // Image links are consumed without opening anything.
            if (url.endsWith("jpg") || url.endsWith("png")) {
                return true;
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Calls the page's doZoom with the fragment's size and line height. If the saved font
        // position was not 0, 1 or 2, both values are empty strings.
        fragment.webView.loadUrl("javascript:doZoom('" + fragment.font_size + "', '" + fragment.line_height + "')");
    }
}
