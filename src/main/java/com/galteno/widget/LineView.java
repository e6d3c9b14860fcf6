/*
 * Draws one horizontal line across the full width at the view's vertical middle. Its color, stroke
 * width and solid, dashed or dotted style are fixed once in the constructor.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 分割线: type 为 "dashed"(虚线)、"dotted"(点线), 其他为实线; height 为线宽(px)
 */
public class LineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineView(Context context, int color, int height, String type) {
        super(context);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // A zero or negative height still draws a 1px stroke.
        paint.setStrokeWidth(Math.max(height, 1));
        if ("dashed".equals(type)) {
            // Dash lengths scale with thickness: a height of 2 gives 12px on and 6px off.
            paint.setPathEffect(new DashPathEffect(new float[]{height * 4f + 4, height * 2f + 2}, 0));
        } else if ("dotted".equals(type)) {
            // Dotted uses on = height and off = twice that, so a height of 3 gives 3px on and 6px
            // off.
            paint.setPathEffect(new DashPathEffect(new float[]{height, height * 2f}, 0));
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
