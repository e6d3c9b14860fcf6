/*
 * RelativeLayout that can draw a thin bottom divider, light grey by default. The line is drawn in
 * onDraw, which runs before the children are drawn, so children paint over it.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 带底部分割线的 RelativeLayout
 */
public class BorderRelativeLayout extends RelativeLayout {

    private final Paint paint = new Paint();
    private boolean needBottomBorder;

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the border appear.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#E5E5E5"));
        // The stroke is half the screen density, but at least 1px: density 3 gives 1.5px, and
        // density 1.5 gives 1px.
        paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density / 2));
    }

    public void setNeedBottomBorder(boolean needBottomBorder) {
        this.needBottomBorder = needBottomBorder;
        invalidate();
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needBottomBorder) {
            // Centers the stroke half its width above the bottom edge so the whole line stays
            // inside the view. For example, height 100 with a 1.5px stroke draws at y = 99.25.
            float y = getHeight() - paint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
