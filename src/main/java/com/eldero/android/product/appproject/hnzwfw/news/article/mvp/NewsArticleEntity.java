/*
 * Mutable holder for one news article: identifier, channel, title, content, memo and published
 * time. All are Strings that stay null until set. Nothing is parsed here, so published_time keeps
 * whatever text was supplied. The getters and setters keep the underscored field names.
 */
package com.eldero.android.product.appproject.hnzwfw.news.article.mvp;

/**
 * 新闻稿件详情。
 */
public class NewsArticleEntity {

    private String manuscript_id;
    private String channel_id;
    private String title;
    private String content;
    private String memo;
    private String published_time;

    public NewsArticleEntity() {
    }

    public String getManuscript_id() {
        return manuscript_id;
    }

    public void setManuscript_id(String manuscript_id) {
        this.manuscript_id = manuscript_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

}
