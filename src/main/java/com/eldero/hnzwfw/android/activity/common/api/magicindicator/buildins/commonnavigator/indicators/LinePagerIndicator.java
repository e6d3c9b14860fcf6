/*
 * Draws a rounded bar under the titles whose two ends slide between titles as the pager scrolls.
 * onPositionDataProvide hands in the title positions. Each onPageScrolled call picks the current
 * and next title, asks bounds for each title's ends, blends them by the scroll offset through
 * separate interpolators, sets the colour and writes mLineRect. onDraw then paints that rectangle.
 * Until position data is given, scroll calls do nothing and the rectangle stays empty.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * 标题下的横线指示器：MODE_MATCH_EDGE 与标题同宽，MODE_WRAP_CONTENT 与文字同宽，MODE_EXACTLY 为固定宽度 lineWidth；
 * 翻页时左右两端分别按 startInterpolator / endInterpolator 移动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    protected int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mYOffset;
    private float mLineHeight;
    private float mXOffset;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors;
    protected List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        // The defaults are 3dp high and 10dp wide, converted with the screen density; density 2
        // gives 6px and 20px.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * 横线在这个标题下的左右两端 {left, right}；其它模式按固定宽度 lineWidth 居中
     */
    protected float[] bounds(PositionData data) {
        if (mMode == MODE_MATCH_EDGE) {
            return new float[]{data.mLeft + mXOffset, data.mRight - mXOffset};
        } else if (mMode == MODE_WRAP_CONTENT) {
            return new float[]{data.mContentLeft + mXOffset, data.mContentRight - mXOffset};
        }
        // In the fixed-width case the bar is centred on the title: a title from 100 to 200 with
        // mLineWidth 20 gives {140, 160}.
        return new float[]{data.mLeft + (data.width() - mLineWidth) / 2, data.mLeft + (data.width() + mLineWidth) / 2};
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && !mColors.isEmpty()) {
            // Colours cycle by page. With three colours, page 4 uses colors.get(1), and abs keeps
            // a negative position from giving a negative index.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        // Both indices are clamped into the list, so on the last page current and next are the
        // same title and the bar stays still.
        PositionData current = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, Math.max(0, position)));
        PositionData next = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, Math.max(0, position + 1)));
        float[] start = bounds(current);
        float[] end = bounds(next);
        float startLeft = start[0];
        float endLeft = end[0];
        float startRight = start[1];
        float endRight = end[1];
        // A separate interpolator for each end lets the bar stretch and then shrink. For example,
        // startLeft 0, endLeft 100, linear, offset 0.3 gives left 30.
        mLineRect.left = startLeft + (endLeft - startLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = startRight + (endRight - startRight) * mEndInterpolator.getInterpolation(positionOffset);
        // The bar sits at the view's bottom edge, raised by mYOffset and mLineHeight tall.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    /**
     * 其它取值（如子类自己的模式）按固定宽度画，子类可在 bounds 中另算
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * A null interpolator falls back to linear, so onPageScrolled never meets a null.
     */
    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    /**
     * Stored as a fixed-size list over the array, indexed by page in onPageScrolled.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    /**
     * Returned live, so changes affect the next draw; onPageScrolled still overwrites the colour
     * when colours are set.
     */
    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Returned live; the next onPageScrolled overwrites all four edges.
     */
    public RectF getLineRect() {
        return mLineRect;
    }
}
