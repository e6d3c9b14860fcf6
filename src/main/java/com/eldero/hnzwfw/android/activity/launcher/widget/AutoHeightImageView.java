/*
 * Sizes the view from the measured width and the drawable's aspect ratio whenever a drawable with
 * a positive intrinsic width is set.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽度占满、高度按图片宽高比计算的 ImageView
 */
public class AutoHeightImageView extends AppCompatImageView {

    public AutoHeightImageView(Context context) {
        super(context);
    }

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplying before dividing keeps integer precision: width 1080 and a 750×300
            // drawable give 1080*300/750 = 432.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            // Drawables with no intrinsic width, such as plain colors that report -1, fall back to
            // normal measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
