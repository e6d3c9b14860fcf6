/*
 * Lets a child view be dragged inside this FrameLayout by shifting its left and top margins on
 * each move. addDragChildView adds the child if it has no parent. It then installs a touch
 * listener that remembers the last raw screen position and applies the difference on every move,
 * limited to the allowed axes.
 */
package net.quamebex.android.datasdk.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动子View的FrameLayout（签名图片在协议上拖动定位）
 */
public class DragFrameLayout extends FrameLayout {

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dragX 是否允许横向拖动
     * @param dragY 是否允许纵向拖动
     */
    public void addDragChildView(final View child, final boolean dragX, final boolean dragY) {
        // A child that already has a parent is not added again; addView throws for a view that
        // already has a parent.
        if (child.getParent() == null) {
            addView(child);
        }
        child.setOnTouchListener(new OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Claiming DOWN only when an axis is enabled lets the later MOVE events
                        // reach this listener; returning false leaves the touch to the view's
                        // normal handling.
                        return dragX || dragY;
                    case MotionEvent.ACTION_MOVE:
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        // Children whose layout params carry no margins are not moved.
                        if (lp instanceof MarginLayoutParams) {
                            MarginLayoutParams mlp = (MarginLayoutParams) lp;
                            // Raw screen coordinates keep the delta unaffected by the view moving
                            // under the finger; for example, a move from rawX 100 to 130 adds 30
                            // to leftMargin.
                            if (dragX) mlp.leftMargin += (int) (event.getRawX() - lastX);
                            if (dragY) mlp.topMargin += (int) (event.getRawY() - lastY);
                            v.setLayoutParams(mlp);
                        }
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        return dragX || dragY;
                    default:
                        return false;
                }
            }
        });
    }
}
