/*
 * Attaches a view to the Activity's android.R.id.content container and lets the user drag it, with
 * the position held as the left and top margins of wrap-content layout params. Every position
 * change goes through moveTo, which writes the one shared params object and reapplies it to the
 * view, so the touch listener, setDefault and setStatus2 all read and write the same current
 * margins. A drag begins only after the finger passes the system touch slop and is clamped inside
 * the parent. On release the view can snap horizontally to an edge. Building through Builder
 * attaches at once; if the activity, view or content container is missing, nothing is added.
 */
package com.galteno.hyb.app.floataction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面上可拖动的悬浮视图：加在 Activity 的内容区上，默认位置 (defaultLeft, defaultTop)，
 * 收起时移到 status2Left；松手后可贴边（只贴右边或贴最近的一边）
 */
public class HybDragView {
    private final Activity activity;
    private final View view;
    private final int defaultLeft;
    private final int status2Left;
    private final int defaultTop;
    private final boolean needNearEdge;
    private final boolean onlyNearRightEdge;
    private final FrameLayout.LayoutParams params;

    private HybDragView(Builder builder) {
        this.activity = builder.activity;
        this.view = builder.view;
        this.defaultLeft = builder.defaultLeft;
        this.status2Left = builder.status2Left;
        this.defaultTop = builder.defaultTop;
        this.needNearEdge = builder.needNearEdge;
        this.onlyNearRightEdge = builder.onlyNearRightEdge;
        // One params instance lives as long as this object; moveTo mutates it instead of creating
        // new ones, so the margins read back in setDefault and onTouch are always the latest
        // applied.
        this.params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = defaultLeft;
        params.topMargin = defaultTop;
        // Because attaching happens in the constructor, build() has the side effect of putting the
        // view on screen.
        attach();
    }

    private void attach() {
        if (activity == null || view == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // A view may have only one parent, and addView throws IllegalStateException otherwise, so
        // any previous parent gives the view up first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, params);
        view.setOnTouchListener(new DragTouchListener());
    }

    public View getView() {
        return view;
    }

    //展开到默认位置
    public void setDefault() {
        // Keeps the current top margin so a dragged vertical position survives expand and
        // collapse; only the horizontal margin switches.
        moveTo(defaultLeft, params.topMargin);
    }

    //收起到边缘位置
    public void setStatus2() {
        moveTo(status2Left, params.topMargin);
    }

    private void moveTo(int left, int top) {
        params.leftMargin = left;
        params.topMargin = top;
        if (view != null) {
            view.setLayoutParams(params);
        }
    }

    private class DragTouchListener implements View.OnTouchListener {
        /**
         * Screen coordinates and margins captured at DOWN; each MOVE measures total displacement
         * from these rather than summing deltas.
         */
        private float downX;
        private float downY;
        private int startLeft;
        private int startTop;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Slop is in pixels already scaled for the screen density.
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = params.leftMargin;
                    startTop = params.topMargin;
                    dragging = false;
                    // Returning false hands the down to the view's own onTouchEvent, so a tap
                    // still works as a click; MOVE events keep arriving here only if that handler
                    // consumes the down, as a clickable view does.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once either axis exceeds slop, dragging latches true until UP or CANCEL. Raw
                    // coordinates are screen-based, so they do not shift while the view itself
                    // moves.
                    if (!dragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                        dragging = true;
                    }
                    if (dragging) {
                        View parent = (View) v.getParent();
                        // A detached view gets an unbounded limit; Math.max keeps the limit at 0
                        // when the view is larger than its parent. Example: parent 1080 wide, view
                        // 200 wide gives maxLeft 880, and startLeft 800 plus dx 150 clamps to 880.
                        int maxLeft = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getWidth() - v.getWidth());
                        int maxTop = parent == null ? Integer.MAX_VALUE : Math.max(0, parent.getHeight() - v.getHeight());
                        moveTo(clamp(startLeft + (int) dx, maxLeft), clamp(startTop + (int) dy, maxTop));
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        nearEdge(v);
                        // Consuming the UP after a drag keeps the release from also being handled
                        // as a click.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        /**
         * Bounds value to the range 0 to max, with the lower bound applied last.
         */
        private int clamp(int value, int max) {
            return Math.max(0, Math.min(value, max));
        }

        private void nearEdge(View v) {
            if (!needNearEdge) {
                return;
            }
            View parent = (View) v.getParent();
            int parentWidth = parent == null ? 0 : parent.getWidth();
            int right = Math.max(0, parentWidth - v.getWidth());
            // The view's centre is compared with the parent's centre. Example: parent 1080, view
            // 200 at leftMargin 500 gives 600 > 540, so it snaps to 880; at leftMargin 400, 500 is
            // not > 540, so it snaps to 0. With no parent the width is 0, so both branches land at
            // 0.
            if (onlyNearRightEdge || params.leftMargin + v.getWidth() / 2 > parentWidth / 2) {
                moveTo(right, params.topMargin);
            } else {
                moveTo(0, params.topMargin);
            }
        }
    }

    /**
     * Unset fields keep Java defaults: null activity and view (attach then adds nothing), margins
     * 0, and both snapping flags false.
     */
    public static class Builder {
        private Activity activity;
        private View view;
        private int defaultLeft;
        private int status2Left;
        private int defaultTop;
        private boolean needNearEdge;
        private boolean onlyNearRightEdge;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDefaultLeft(int defaultLeft) {
            this.defaultLeft = defaultLeft;
            return this;
        }

        public Builder setStatus2Left(int status2Left) {
            this.status2Left = status2Left;
            return this;
        }

        public Builder setDefaultTop(int defaultTop) {
            this.defaultTop = defaultTop;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        public Builder setOnlyNearRightEdge(boolean onlyNearRightEdge) {
            this.onlyNearRightEdge = onlyNearRightEdge;
            return this;
        }

        public HybDragView build() {
            return new HybDragView(this);
        }
    }
}
