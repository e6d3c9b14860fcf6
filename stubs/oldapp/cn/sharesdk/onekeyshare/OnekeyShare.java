/*
 * Stand-in for ShareSDK's OnekeyShare (MobTech, not served). The share sheet is the system's own:
 * show() sends an ACTION_SEND chooser with the title, text and link (and the local picture, when one
 * is given) instead of ShareSDK's platform grid.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * setSilent is ignored, and an imageUrl with no local imagePath is only appended to the text as a
 * link, not fetched as a picture; the link is url, else titleUrl.
 */
public class OnekeyShare {

    private String title = "";
    private String titleUrl = "";
    private String text = "";
    private String url = "";
    private String imagePath = "";
    private String imageUrl = "";
    private boolean silent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void show(Context context) {
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) body.append(text);
        if (!TextUtils.isEmpty(link)) body.append(body.length() > 0 ? "\n" : "").append(link);
        if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageUrl)) {
            body.append(body.length() > 0 ? "\n" : "").append(imageUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
