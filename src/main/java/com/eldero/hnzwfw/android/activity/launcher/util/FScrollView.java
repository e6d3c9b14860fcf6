/*
 * A ScrollView that takes over a gesture only when the finger moves more vertically than
 * horizontally, leaving horizontal swipes to its children. The coordinates of each event are
 * stored, so every move is compared with the previous event rather than with the down position.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class FScrollView extends ScrollView {
    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                //必须返回false，否则后续事件无法传到这里
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastXIntercept;
                float deltaY = y - mLastYIntercept;
                // Example: a move of dx 3, dy 10 is intercepted; a move of dx 10, dy 3, or an
                // equal dx 5, dy 5, is not.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }
}
