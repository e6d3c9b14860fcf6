/*
 * An AppBarLayout behavior that adjusts nested flings. It remembers the direction of the latest
 * nested pre-scroll and, when a fling arrives, forces the velocity's sign to agree with it. For a
 * downward fling from a RecyclerView it also sets the consumed flag from the list's first visible
 * adapter position before handing everything to the default behavior.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FixedBehavior extends AppBarLayout.Behavior {

    // direction of the last nested pre-scroll: true when scrolling up (dy > 0)
    private boolean isVerticalYScroll;

    public FixedBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target,
                                  int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        isVerticalYScroll = dy > 0;
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull AppBarLayout child, @NonNull View target, float velocityX,
                                 float velocityY, boolean consumed) {
        // A positive velocity after a downward pre-scroll, or a negative one after an upward
        // pre-scroll, has its sign flipped.
        if ((velocityY > 0 && !isVerticalYScroll) || (velocityY < 0 && isVerticalYScroll)) {
            velocityY = velocityY * -1;
        }
        if(target instanceof RecyclerView && velocityY < 0){
            final RecyclerView recyclerView = (RecyclerView)target;
            // itemCount holds the adapter position of the first attached child, e.g. position 5
            // gives consumed true and position 2 gives false.
            final int itemCount = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = itemCount > 3;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

}
