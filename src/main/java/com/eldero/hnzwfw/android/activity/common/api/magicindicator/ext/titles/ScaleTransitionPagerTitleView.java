/*
 * A text title that moves between two states: the selected colour at full size, and the normal
 * colour shrunk to mMinScale. onEnter and onLeave blend the colour channel by channel and scale
 * linearly during a page scroll, while onSelected and onDeselected snap to the end states. The
 * content methods report where the text lies, so an indicator in wrap-content mode can match the
 * text width.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.ext.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字标题：选中时为 selectedColor、原大；未选中为 normalColor、缩到 minScale；翻页过程中颜色与大小渐变
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    private int mSelectedColor;
    private int mNormalColor;
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // The 10dp side padding is cast down to whole pixels; density 2.75 gives 27.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    private static int blend(int from, int to, float fraction) {
        // Each ARGB channel is interpolated linearly and truncated; alpha going from 0 to 255 at
        // fraction 0.5 gives 127.
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * fraction);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(mNormalColor, mSelectedColor, enterPercent));
        // With mMinScale 0.75 and enterPercent 0.4, the scale is 0.75 + 0.25 * 0.4 = 0.85.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(blend(mSelectedColor, mNormalColor, leavePercent));
        // This mirrors onEnter: leavePercent 0.4 gives 1 - 0.25 * 0.4 = 0.9.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    private int textWidth() {
        // Measures the text's pixel bounds with the view's own paint, ignoring padding and scale.
        Rect bound = new Rect();
        Paint paint = getPaint();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    @Override
    public int getContentLeft() {
        // Centres the text width on the view's horizontal centre in parent coordinates; left 100,
        // width 80 and text width 40 give 120.
        return getLeft() + getWidth() / 2 - textWidth() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        // The vertical bounds centre the font-metric height on the view's middle, measured from
        // this view's own top rather than the parent's.
        return (int) (getHeight() / 2 - (metrics.bottom - metrics.top) / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textWidth() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        return (int) (getHeight() / 2 + (metrics.bottom - metrics.top) / 2);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }
}
