/*
 * Custom view that draws a round-capped arc track with an opening, plus a progress arc over the
 * same path. setPercent stores the arc length and a clamped fraction and then asks for a redraw.
 * onDraw rebuilds the oval from the current size on each pass.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：底弧扫过 maxAngle 度（开口朝下），进度弧按百分比画在其上
 */
public class ColorArcProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxAngle = 240;
    private double percent;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels, converted to pixels, shared by both paints.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(Color.parseColor("#DDE3EE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2270FF"));
    }

    /**
     * @param maxAngle 整条弧的角度
     * @param percent  进度：0到1的小数，或大于1时按0到100的百分数
     */
    public void setPercent(float maxAngle, double percent) {
        this.maxAngle = maxAngle;
        // Values above 1 are read as percentages, so 50 becomes 0.5 and 0.5 stays 0.5. Exactly 1
        // is kept as a full arc. The clamp turns 150 (1.5) into 1 and -3 into 0.
        double fraction = percent > 1 ? percent / 100 : percent;
        this.percent = Math.max(0, Math.min(1, fraction));
        invalidate();
    }

    public double getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the thick line inside the view bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Canvas angles start at 3 o'clock and run clockwise, and 90 is straight down. With
        // maxAngle 240 the start is 150 and the arc ends at 390, which is 30 degrees, leaving a
        // 120 degree gap centred on the bottom.
        float start = 90 + (360 - maxAngle) / 2;
        canvas.drawArc(oval, start, maxAngle, false, bgPaint);
        // The sweep is a share of the track: 240 × 0.5 draws 120 degrees from the same start.
        canvas.drawArc(oval, start, (float) (maxAngle * percent), false, progressPaint);
    }
}
