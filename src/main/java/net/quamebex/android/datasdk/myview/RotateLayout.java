/*
 * Shows its children turned by 0, 90, 180 or 270 degrees. For quarter turns, measuring swaps width
 * and height, and children are laid out in the unrotated size. Drawing rotates the canvas about a
 * shifted origin, and touches are mapped back into the children's coordinates. The angle starts at
 * 0 and changes only through setOrientation.
 */
package net.quamebex.android.datasdk.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 将子View按角度（0/90/180/270）旋转显示的布局，签名页横屏书写用
 */
public class RotateLayout extends FrameLayout {
    private int angle;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param clockwise 为true时angle按顺时针计算
     */
    public void setOrientation(int angle, boolean clockwise) {
        // Normalized into 0 to 359, so -90 gives 270 and 450 gives 90. Counter-clockwise input is
        // then mirrored, so 90 counter-clockwise becomes 270.
        angle = ((angle % 360) + 360) % 360;
        this.angle = clockwise ? angle : (360 - angle) % 360;
        requestLayout();
        invalidate();
    }

    private boolean swapped() {
        return angle == 90 || angle == 270;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (swapped()) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // Children are measured with the specs swapped, then the result is swapped back so
            // this layout reports the rotated size.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children get the size before rotation; for example, at 90 degrees a 1080x600 layout lays
        // its children out as 600 wide by 1080 tall.
        int w = swapped() ? b - t : r - l;
        int h = swapped() ? r - l : b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, w, h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (angle == 90) {
            // Each translation moves the origin to the corner where the rotated content's top-left
            // lands; at 90 that is this layout's top-right corner.
            canvas.translate(getWidth(), 0);
        } else if (angle == 180) {
            canvas.translate(getWidth(), getHeight());
        } else if (angle == 270) {
            canvas.translate(0, getHeight());
        }
        canvas.rotate(angle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float nx = x, ny = y;
        if (angle == 90) {
            // This reverses the drawing transform: at 90 a touch at (x, y) maps to child point (y,
            // width - x). For example, with width 600, a touch at (500, 100) becomes (100, 100).
            nx = y;
            ny = getWidth() - x;
        } else if (angle == 180) {
            nx = getWidth() - x;
            ny = getHeight() - y;
        } else if (angle == 270) {
            nx = getHeight() - y;
            ny = x;
        }
        event.setLocation(nx, ny);
        return super.dispatchTouchEvent(event);
    }
}
