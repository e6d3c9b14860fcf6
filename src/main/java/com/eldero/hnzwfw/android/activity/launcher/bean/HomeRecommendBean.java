/*
 * The constructor copies all four values into public fields; nothing validates them, and the
 * fields stay writable.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean;

/**
 * 首页推荐项
 */
public class HomeRecommendBean {
    public int ImgId;
    public String title;
    public String msg;
    public String link;

    public HomeRecommendBean(int imgId, String title, String msg, String link) {
        this.ImgId = imgId;
        this.title = title;
        this.msg = msg;
        this.link = link;
    }
}
