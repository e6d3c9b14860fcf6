/*
 * Draws a 3 by 3 grid of circles and turns a finger path over them into a digit string.
 * onTouchEvent maps each touch to a cell index with hit and records each index once, in the order
 * it is reached. On lift it passes the indices, joined as text, to the listener when at least four
 * were touched. onDraw renders the grid, the path and a trailing segment from the shared selected
 * list and touch coordinates; geometry is recomputed from the view size on each call.
 */
package com.ixdario.asm.gesture.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码盘：按下后依次划过的点组成密码（点序号 0-8 的字符串），抬起时回调
 */
public class GestureLockViewGroup extends FrameLayout {
    private static final int COUNT = 3;
    /**
     * Paths that touch fewer points than this are dropped on lift without a callback.
     */
    private static final int MIN_POINTS = 4;

    /** 注册时是否需要绘制两次确认 */
    public boolean regIsVerify = true;
    private boolean isReg;
    private IGetPasswordListener listener;
    private final List<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last finger position, used for the trailing line; -1 marks that no touch is active.
     */
    private float touchX = -1, touchY = -1;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so drawing must be enabled for the grid to
        // appear.
        setWillNotDraw(false);
        paint.setStrokeWidth(6f);
    }

    public void setIsReg(boolean isReg) {
        this.isReg = isReg;
    }

    public void setGetPasswordListener(IGetPasswordListener listener) {
        this.listener = listener;
    }

    /**
     * The cell size comes from the shorter side so the grid stays square; a 300 by 400 view gives
     * 100 per cell.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) COUNT;
    }

    /**
     * The column is i % 3 and the row is i / 3, centred in the cell; with 100 per cell, index 5
     * sits at x 250, y 150.
     */
    private float cx(int i) {
        return (i % COUNT + 0.5f) * cell();
    }

    private float cy(int i) {
        return (i / COUNT + 0.5f) * cell();
    }

    private int hit(float x, float y) {
        float c = cell();
        // Before layout the size is zero, so no touch can hit a point.
        if (c <= 0) return -1;
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = x - cx(i), dy = y - cy(i);
            // A touch counts when it lies within 0.3 of a cell from a centre, compared on squared
            // distances to avoid a square root. With 100 per cell that is a 30-pixel radius, the
            // same as the drawn circles.
            if (dx * dx + dy * dy <= (c * 0.3f) * (c * 0.3f)) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a new path and falls through to the move case, so the point
                // under the first touch is also recorded.
                selected.clear();
            case MotionEvent.ACTION_MOVE:
                int i = hit(event.getX(), event.getY());
                // Each index is added only once, so passing over a point again does not repeat it.
                if (i >= 0 && !selected.contains(i)) selected.add(i);
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                if (selected.size() >= MIN_POINTS && listener != null) {
                    StringBuilder sb = new StringBuilder();
                    // Indices are appended as digits in touch order; the path 0, 1, 2, 5 gives
                    // "0125".
                    for (int p : selected) sb.append(p);
                    listener.onSwipeDone(sb.toString());
                }
                selected.clear();
                break;
            // Any other action, such as a cancel, drops the path without calling the listener.
            default:
                selected.clear();
                break;
        }
        invalidate();
        // Returns true so the view keeps receiving the move and up events of this gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = cell() * 0.3f;
        for (int i = 0; i < COUNT * COUNT; i++) {
            // Selected points are drawn filled in blue and the others as grey outlines, all with a
            // radius of 0.3 of a cell.
            paint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected.contains(i) ? Color.rgb(0x1f, 0x7e, 0xff) : Color.GRAY);
            canvas.drawCircle(cx(i), cy(i), r, paint);
        }
        paint.setColor(Color.rgb(0x1f, 0x7e, 0xff));
        // Lines join consecutive selected points in order, and one more runs from the last point
        // to the finger while touchX is set.
        for (int k = 1; k < selected.size(); k++) {
            canvas.drawLine(cx(selected.get(k - 1)), cy(selected.get(k - 1)), cx(selected.get(k)), cy(selected.get(k)), paint);
        }
        if (!selected.isEmpty() && touchX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
        }
    }

    public interface IGetPasswordListener {
        void onSwipeDone(String password);
    }
}
