/*
 * Dims everything outside a cutout shape built by subclasses and outlines that shape. Subclasses
 * rebuild the shape into a shared path whenever the view size changes and report its bounds
 * through getMaskBounds. animator switches the outline between white and green.
 */
package com.galteno.vendors.govidentityface.silentliveness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 取景遮罩：取景框外半透明，框线在人脸状态良好时为绿色，否则为白色
 */
public abstract class AbstractOverlayView extends View {
    private final Path mPath = new Path();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mGood;

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ARGB black with alpha 0x99 (153 of 255), so the preview stays partly visible behind the
        // mask.
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // 4dp in pixels; on a screen with density 3 the stroke is 12px.
        mBorderPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.WHITE);
    }

    protected abstract void buildPath(@NonNull Path path, int width, int height);

    public abstract Rect getMaskBounds();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset first so that buildPath starts from an empty path and no shape from the old size
        // remains.
        mPath.reset();
        buildPath(mPath, w, h);
    }

    /**
     * 人脸状态是否良好（决定框线颜色）
     */
    public void animator(boolean good) {
        // Redraws only on a change, so repeated calls with the same state do no drawing work.
        if (mGood != good) {
            mGood = good;
            mBorderPaint.setColor(good ? Color.GREEN : Color.WHITE);
            invalidate();
        }
    }

    public boolean isGood() {
        return mGood;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The mask is the full view minus the cutout, which leaves the cutout clear; the outline
        // stroke is centred on the path, so half of it falls inside.
        Path outside = new Path();
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.op(mPath, Path.Op.DIFFERENCE);
        canvas.drawPath(outside, mMaskPaint);
        canvas.drawPath(mPath, mBorderPaint);
        canvas.restore();
    }
}
