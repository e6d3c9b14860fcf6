/*
 * Clips the image to a rounded rectangle whose four corner radii are set separately. onDraw
 * rebuilds the clip path from the current size on every draw, so a change of radii or size shows
 * on the next frame.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四角可分别设置圆角(px)的图片
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Path.addRoundRect reads x/y pairs clockwise from top-left, so the bottom-right radius is
        // stored before the bottom-left one despite the parameter order; x and y are equal, which
        // gives circular corners.
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
