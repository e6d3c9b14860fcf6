/*
 * Turns the three strings a web page passes when an image is tapped into arguments for
 * PhotoBrowseActivity, then starts it. It gives up quietly when there is no activity, no list, or
 * no non-blank picture.
 */
package com.eldero.android.product.component.article;

import android.app.Activity;

import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;

import java.util.ArrayList;

/**
 * 文章网页中点击图片（js://webview?arg1=全部图片&arg2=当前图片&arg3=分享信息）后打开图集浏览。
 */
public class WebViewInterfaceMethods {

    private final Activity mActivity;

    public WebViewInterfaceMethods(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param list      以“;”分隔的全部图片地址
     * @param current   点击的图片地址
     * @param shareInfo “摘要;标题”
     */
    public void getUrl(String list, String current, String shareInfo) {
        if (mActivity == null || list == null) {
            return;
        }
        ArrayList<String> pics = new ArrayList<>();
        // Blank pieces are dropped, so "a.jpg;;b.jpg" yields two pictures. Kept pieces are added
        // untrimmed.
        for (String src : list.split(";")) {
            if (!src.trim().isEmpty()) {
                pics.add(src);
            }
        }
        if (pics.isEmpty()) {
            return;
        }
        // indexOf returns -1 when current is absent or null, and max turns that into 0, so the
        // browser opens on the first picture. For the list "a;b" with current "b", the position is
        // 1.
        int position = Math.max(0, pics.indexOf(current));
        String subtext = "";
        String title = "";
        if (shareInfo != null) {
            // A limit of 2 splits at the first semicolon only, so "sum;A;B" gives subtext "sum"
            // and title "A;B". With no semicolon, the whole string becomes the subtext and the
            // title stays empty.
            String[] parts = shareInfo.split(";", 2);
            subtext = parts[0];
            title = parts.length > 1 ? parts[1] : "";
        }
        PhotoBrowseActivity.intent(mActivity, pics, title, subtext, position);
    }
}
