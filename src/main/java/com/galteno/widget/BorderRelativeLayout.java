/*
 * Offers two independent borders. The bottom line is drawn in onDraw from the flags and paint
 * settings. The full rounded border is a GradientDrawable set as the background. The dash and dot
 * setters also turn the bottom line on, and dot takes precedence over dash when both are set.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galteno.baselib.utils.ColorUtil;

/**
 * 可画底边线(实线/虚线/点线)或整圈圆角边框的 RelativeLayout
 */
public class BorderRelativeLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int borderColor = 0xFFEEEEEE;
    private int strokeWidth = 1;
    private boolean needBottomBorder;
    private boolean dashBorder;
    private boolean dotBorder;

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this line the bottom border would never
        // be drawn.
        setWillNotDraw(false);
        // Stroke style is needed so the path is drawn as a line rather than filled.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setNeedBottomBorder(boolean need) {
        needBottomBorder = need;
        // Turning the line off also clears both styles, so a later setNeedBottomBorder(true) draws
        // a solid line.
        if (!need) {
            dashBorder = false;
            dotBorder = false;
        }
        invalidate();
    }

    public void setNeedBottomDashBorder(boolean dash) {
        dashBorder = dash;
        // This can only turn the line on. setNeedBottomDashBorder(false) with dot unset leaves a
        // solid line.
        needBottomBorder |= dash;
        invalidate();
    }

    public void setNeedBottomDotBorder(boolean dot) {
        dotBorder = dot;
        needBottomBorder |= dot;
        invalidate();
    }

    /**
     * 整圈圆角边框(实线); radii 为四角各两个半径(左上、右上、右下、左下)
     */
    public void setRectangleBorder(int strokeWidth, float[] radii, String strokeColor, int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        // The radii are used as raw pixels, with no unit conversion.
        drawable.setCornerRadii(radii);
        drawable.setColor(backgroundColor);
        // An empty or unparsable stroke color falls back to transparent, so no border is visible.
        drawable.setStroke(strokeWidth, ColorUtil.parseColor(strokeColor, "#00000000"));
        setBackground(drawable);
    }

    /**
     * 整圈圆角边框(虚线: 线段长 dashWidth, 间隔 dashGap)
     */
    public void setRectangleBorder(int strokeWidth, float[] radii, int backgroundColor, String strokeColor, int dashWidth, int dashGap) {
        // The color arguments come in a different order from the solid overload: the background
        // int comes before the stroke string here.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(backgroundColor);
        drawable.setStroke(strokeWidth, ColorUtil.parseColor(strokeColor, "#00000000"), dashWidth, dashGap);
        setBackground(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ViewGroup draws its children after onDraw, so the line sits over the background but
        // under the children.
        super.onDraw(canvas);
        if (!needBottomBorder) {
            return;
        }
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        if (dotBorder) {
            // The dot pattern is strokeWidth on and twice that off. A width of 2 gives 2 px on and
            // 4 px off.
            paint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth * 2f}, 0));
        } else if (dashBorder) {
            // The dash pattern is fixed at 15 px on and 5 px off, whatever the stroke width.
            paint.setPathEffect(new DashPathEffect(new float[]{15f, 5f}, 0));
        } else {
            // The paint is reused across draws, so the effect is cleared here or the last dash
            // pattern would stay on a solid line.
            paint.setPathEffect(null);
        }
        // The stroke's center sits half a width above the bottom so the whole line stays inside
        // the view. With height 100 and width 2, y is 99 and the line covers 98 to 100.
        float y = getHeight() - strokeWidth / 2f;
        path.reset();
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
