/*
 * Holds a tab's title text, which defaults to empty.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.bean;

public class TabBean {
    public String title = "";
}
