/*
 * Holds one search history entry: a numeric id, the keyword and a time value, all boxed so each
 * can be null, with an all-fields constructor and a no-arg one.
 */
package com.eldero.android.product.component.search;

/**
 * 资讯搜索历史。
 */
public class SearchHistoryBean {

    private Long id;
    private String keyword;
    /**
     * Boxed Long, so unboxing a null time throws NullPointerException.
     */
    private Long time;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id, String keyword, Long time) {
        this.id = id;
        this.keyword = keyword;
        this.time = time;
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

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
