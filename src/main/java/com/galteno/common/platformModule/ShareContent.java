/*
 * Bundles the content of one web-page share as mutable properties that the sharing code reads. The
 * image can come as a URL in imgUrl or as a ready Bitmap, and the two are held independently with
 * neither checked here. scene is an int field, so it stays 0 unless setScene is called with
 * another value.
 */
package com.galteno.common.platformModule;

import android.graphics.Bitmap;

/**
 * 分享内容(网页): 标题、描述、链接、图片; scene 为分享场景(微信: 非 0 会话, 0 朋友圈)
 */
public class ShareContent {
    private String title;
    private String desc;
    private String url;
    private String imgUrl;
    private Bitmap bitmap;
    private int scene;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
