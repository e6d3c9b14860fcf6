/*
 * Collects finger strokes as paths, each paired with the pen colour that was current when the
 * stroke began, and redraws every stroke on each draw. A touch down starts a new path, moves
 * extend it with straight segments, and any other action ends it. clear empties both lists, and
 * isSign reports whether any stroke exists.
 */
package net.quamebex.android.datasdk.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板
 */
public class SignatureView extends View {
    /**
     * Kept parallel to colors: index i in both lists belongs to the same stroke, so they must
     * always be added to and cleared together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;
    private Path current;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(8f);
    }

    /**
     * This applies only to strokes started after the call; earlier strokes keep the colour that
     * was stored for them.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void clear() {
        paths.clear();
        colors.clear();
        current = null;
        invalidate();
    }

    /**
     * 是否已书写
     */
    public boolean isSign() {
        return !paths.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                paths.add(current);
                colors.add(color);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives after an up or cancel, with no down in between, is ignored.
                if (current != null) current.lineTo(event.getX(), event.getY());
                break;
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < paths.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawPath(paths.get(i), paint);
        }
    }
}
