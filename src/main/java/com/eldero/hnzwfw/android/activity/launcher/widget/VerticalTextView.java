/*
 * A TextView that lays its text out sideways: it measures with the width and height specs swapped,
 * reports the swapped size, and rotates the canvas when drawing, clockwise for top-to-bottom text
 * or counter-clockwise when the gravity asks for bottom.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    /**
     * Bottom vertical gravity is replaced by top and makes the text read bottom-up; any other
     * gravity reads top-down.
     */
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        if(Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
            setGravity((gravity&Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        }else{
            topDown = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Width and height are swapped back, e.g. a slot 30 wide and 100 tall becomes a 100 by 30
        // frame, the unrotated text size that draw then turns into place.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }

    @Override
    public void draw(Canvas canvas) {
        if(topDown){
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        }else{
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.draw(canvas);
    }
}
