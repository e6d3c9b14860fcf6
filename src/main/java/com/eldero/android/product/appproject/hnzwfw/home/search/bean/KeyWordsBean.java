/*
 * Plain holder for one saved search keyword: a boxed Long id, the keyword text, a mark string and
 * a boxed Long time. Each value is read and written only through the getters and setters.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.bean;

/**
 * 办事/轻应用搜索历史关键词，mark 区分来源。
 */
public class KeyWordsBean {

    private Long id;
    private String keyword;
    private String mark;
    /**
     * Both id and time are boxed Longs, so a value never set reads as null rather than 0.
     */
    private Long time;

    public KeyWordsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
