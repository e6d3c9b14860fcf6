/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view once a radius
 * is set. setRadius converts dp to pixels and requests a redraw, and onDraw rebuilds the clip path
 * from the current size.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 setRadius 的 dp 值裁剪四角
 */
public class RoundImageView extends ImageView {

    /**
     * Corner radius in pixels. The default of 0 skips clipping entirely.
     */
    private float radiusPx;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radiusDp) {
        // For example, 8dp at density 3 gives 24px.
        radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radiusPx > 0) {
            // Rebuilt on each draw so size changes are picked up. The path and rect fields are
            // reused rather than allocated per frame.
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);
            // The clip is set before super.onDraw, so the image is drawn inside the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
