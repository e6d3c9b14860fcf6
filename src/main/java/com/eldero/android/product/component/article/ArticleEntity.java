/*
 * Mutable holder for an article's detail fields: info id, title, subtitle text, source, time,
 * content and url. All are Strings that stay null until set. ArticleActivity in this document
 * reads the detail response straight from a JSONObject and does not use this class.
 */
package com.eldero.android.product.component.article;

/**
 * 文章详情（interfaces/infodetail.do）。
 */
public class ArticleEntity {

    private String infoid;
    private String title;
    private String titleSubText;
    private String source;
    private String time;
    private String content;
    /**
     * url is stored alongside content; nothing in this class decides which of the two a screen
     * shows.
     */
    private String url;

    public ArticleEntity() {
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
