package com.eldero.hnzwfw.android.activity.launcher.module;

/**
 * One entry of the services page's bottom list: icon and two lines of text.
 */
public class BottomTestBean {
    public int res;
    public String textOne;
    public String textTwo;
}
