/*
 * Holds one title and page code pair in public mutable fields, with no checks on either value.
 */
package com.galteno.common.countlyModule.event;

/**
 * 页面栈中的一页: 标题 + 页面编码
 */
public class PageDetail {
    public String pageTitle;
    public String pageCode;

    public PageDetail(String pageTitle, String pageCode) {
        this.pageTitle = pageTitle;
        this.pageCode = pageCode;
    }
}
