/*
 * Holds one title's pixel bounds in the navigator and the bounds of its text, with helpers for
 * sizes and the centre.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.model;

/**
 * 一个标题在导航条中的位置，以及其中文字内容的位置
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        // Uses integer division: left 10 and width 25 give a centre of 22.
        return mLeft + width() / 2;
    }
}
