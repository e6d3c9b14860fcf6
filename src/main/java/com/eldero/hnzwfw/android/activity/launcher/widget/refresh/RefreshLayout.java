/*
 * Implements a pull-to-refresh container that slides a single content child down to reveal a
 * header and a full-height background image panel above it. Touch moves reach moveSpinner, which
 * damps the pull, drives the RESET/PULL/LOADING/COMPLETE state machine and calls
 * setTargetOffsetTopAndBottom to shift the views. On release, finishSpinner picks a settle target,
 * and the AutoScroll runnable animates there frame by frame, feeding deltas back through
 * moveSpinner. currentTargetOffsetTop is the shared position that onLayout reapplies so the offset
 * survives relayout. Refresh ends when the caller invokes refreshComplete, which scrolls back and
 * returns to RESET.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.galteno.baselib.Log.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.launcher.widget.AutoHeightImageView;

public class RefreshLayout extends ViewGroup {
    private static final String TAG = "RefreshLayout";

    /**
     * Set true on entering LOADING and cleared on RESET; while true, dispatchTouchEvent swallows
     * every event, so neither the children nor the pull gesture see touches until the refresh
     * finishes and the layout settles back.
     */
    private boolean isloading; // 判断是否加载中
    private static final int INVALID_POINTER = -1;
    /**
     * Finger travel is halved before it moves the content, so a 100px finger move shifts the
     * target about 50px before damping.
     */
    private static final float DRAG_RATE = .5f;
    private static final int SCROLL_TO_TOP_DURATION = 200;
    private static final int SCROLL_TO_REFRESH_DURATION = 250;
    /**
     * Delay in milliseconds that the COMPLETE state stays visible before refreshComplete starts
     * scrolling back to the top.
     */
    private static final long SHOW_COMPLETED_TIME = 200L;
    /**
     * Zero, used as the resting offset and also as a plain zero for indexes, counts and header
     * type checks.
     */
    private static final int START_POSITION = 0;

    public interface OnScrollOffsetListener {
        /**
         * Receives each applied offset delta with both flags false, and a final call with offset 0
         * and isFinish true when an AutoScroll animation ends, where isSurprise tells whether that
         * was the surprise drop.
         */
        void onOffsetListener(int offset, boolean isSurprise, boolean isFinish);
    }

    public interface OnSurpriseListener {
        void onSurprise();
    }

    public interface OnHeaderListener {
        /**
         * onPull fires on entering PULL and onRelease on entering RESET, and only when the header
         * view implements RefreshHeader.
         */
        void onPull();
        void onRelease();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public enum State {
        /**
         * Normal cycle is RESET to PULL when the content leaves the top, PULL to LOADING when a
         * release passes back over totalDragDistance, LOADING to COMPLETE via refreshComplete,
         * then COMPLETE to RESET at offset zero.
         */
        RESET, PULL, LOADING, COMPLETE,
    }

    private State state = State.RESET;
    /**
     * Ensures only one synthetic cancel is sent per gesture; cleared on each ACTION_DOWN.
     */
    private boolean hasSendCancelEvent;
    private boolean hasMeasureHeader; //是否已测量Header
    private int headerHeight; //Header View高度
    /**
     * Offset at which a released pull triggers a refresh and where the loading content rests;
     * taken from the header in onMeasure, falling back to the header height.
     */
    private int totalDragDistance; // 可拉动的距离
    private int maxDragDistance; // 拉动的距离

    private int refreshBackgroundWidth;
    private int refreshBackgroundHeight;

    /**
     * Becomes true once vertical travel exceeds the touch slop without horizontal travel
     * dominating; reset only on ACTION_DOWN.
     */
    private boolean mIsBeginDragged;

    private int touchSlop;

    private float initDownX; // 按下时的x坐标
    private float initDownY; // 按下时的y坐标
    private float lastMotionX;
    private float lastMotionY;
    private int activePointerId;
    /**
     * 当前目标相对顶部的偏移量
     */
    private int currentTargetOffsetTop;
    /**
     * 上个目标相对顶部的偏移量
     */
    private int lastTargetOffsetTop;
    /**
     * Kept for sendCancelEvent, which copies it to build a cancel event for the children.
     */
    private MotionEvent lastEvent;

    /**
     * Distinguishes finger-driven moves from animated ones; moveSpinner only sends cancel events
     * while touching and only triggers LOADING when not touching.
     */
    private boolean isTouch; // 标记当前是否是手动触摸。
    /**
     * Set by autoRefreshRunnable so onScrollFinish can switch to LOADING during the programmatic
     * pull.
     */
    private boolean isAutoRefresh; // 标记是否是自动刷新状态。

    private OnRefreshListener refreshListener;
    private OnHeaderListener onHeaderListener;
    private OnSurpriseListener onSurpriseListener;
    private OnScrollOffsetListener onScrollOffsetListener;
    private AutoScroll autoScroll;
    /**
     * Laid out and offset according to its RefreshHeader type: type 0 moves with the content, type
     * 1 stays at a fixed top.
     */
    private View refreshHeader;

    /**
     * The first child that is neither the header nor the background panel, chosen lazily in
     * ensureTarget.
     */
    private View target;

    /**
     * Panel sized to the value from WindowUtils.getRealHeight, kept with its bottom edge on the
     * content's top so it is revealed as the content slides down.
     */
    private RelativeLayout rlRefreshBackground;
    private ImageView ivRefreshBackgroundImage0;
    private AutoHeightImageView ivRefreshBackgroundImage1;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum movement before a touch counts as a drag, used by the ACTION_MOVE branch.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        autoScroll = new AutoScroll();

        // init refresh background
        rlRefreshBackground = new RelativeLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                WindowUtils.getRealHeight(context));
        rlRefreshBackground.setLayoutParams(lp);
        ivRefreshBackgroundImage0 = new ImageView(context);
        ivRefreshBackgroundImage0.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ivRefreshBackgroundImage0.setScaleType(ImageView.ScaleType.FIT_XY);
        // This image is pinned to the bottom of the panel with wrap-content height, so it sits
        // just above the content while the first image fills the panel behind it.
        ivRefreshBackgroundImage1 = new AutoHeightImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ivRefreshBackgroundImage1.setLayoutParams(lp2);
        ivRefreshBackgroundImage1.setScaleType(ImageView.ScaleType.FIT_XY);
        rlRefreshBackground.addView(ivRefreshBackgroundImage0);
        rlRefreshBackground.addView(ivRefreshBackgroundImage1, lp2);
        // Index 0 puts the panel first in drawing order, behind the header at index 1 and any
        // content children added later.
        addView(rlRefreshBackground, 0);

        ImageView defaultRefreshHeader = new ImageView(context);
        defaultRefreshHeader.setBackgroundColor(Color.BLACK);
        // A black placeholder header keeps refreshHeader non-null so layout and offset code can
        // use it before a caller installs a real header.
        setRefreshHeader(defaultRefreshHeader);
    }

    /**
     * Picks the first child that is neither the header nor the background panel; children added
     * from inflation come after these two, so the first of them becomes the scrolling content.
     */
    private void ensureTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(refreshHeader) && !child.equals(rlRefreshBackground)) {
                    target = child;
                    break;
                }
            }
        }
    }

    /**
     * 动画滚动线程。
     */
    private class AutoScroll implements Runnable {
        private boolean isSurprising;
        /**
         * Positions from this Scroller are turned into per-frame deltas against lastY, so the
         * views are moved incrementally rather than set absolutely.
         */
        private Scroller scroller = new Scroller(getContext());
        private int lastY;

        private void stop() {
            LoggerFactory.getTraceLogger().debug(TAG, "stop " + scroller.isFinished() + " " + scroller.computeScrollOffset());
            // Removing pending posts and force-finishing the scroller means no later frame applies
            // a stale delta; resetting lastY keeps the next scrollTo, which starts from 0,
            // relative.
            removeCallbacks(this);
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            lastY = 0;
        }

        @Override
        public void run() {
            boolean finish = !scroller.computeScrollOffset();
            // While the scroller is running, each frame applies only the change since the previous
            // frame, then reposts itself for the next one.
            if (!finish) {
                int currentY = scroller.getCurrY();
                int delta = currentY - lastY;
                lastY = currentY;
                if (isSurprising) {
                    // The surprise drop bypasses moveSpinner, so it gets no damping and no state
                    // transitions.
                    setTargetOffsetTopAndBottom(delta);
                } else {
                    moveSpinner(delta);
                }
                // If moveSpinner called stop during this frame, this post still runs once more,
                // finds the scroller finished and takes the finish branch below.
                post(this);
                // Called with false on every running frame, which is when onScrollFinish acts on
                // an auto refresh.
                onScrollFinish(false);
            } else {
                if (onScrollOffsetListener != null) {
                    onScrollOffsetListener.onOffsetListener(0, isSurprising, true);
                }
                stop();
                onScrollFinish(true);
            }
        }

        /**
         * 将目标滚动到指定位置。
         */
        public void scrollTo(int targetOffsetTop, int duration) {
            isSurprising = false;
            // Distance is measured from the current offset, so the scroller runs from 0 to
            // distance; for example from 300 to 150 it runs 0 to -150 and the deltas sum to -150
            // fed into moveSpinner.
            int distance = targetOffsetTop - currentTargetOffsetTop;
            stop();
            if (distance == 0) {
                return;
            }
            scroller.startScroll(0, 0, 0, distance, duration);
            post(this);
        }

        /**
         * Used for the surprise drop; lastY is seeded with startY because this scroller starts at
         * startY rather than 0, so the first delta is the real movement.
         */
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            isSurprising = true;
            this.lastY = startY;
            scroller.startScroll(startX, startY, dx, dy, duration);
            post(this);
        }
    }


    /*=========================================functions=========================================*/
    private void changeState(State state) {
        // Header callbacks and setting isloading happen only when the header implements
        // RefreshHeader. With a plain view, state changes and RESET clears isloading.
        this.state = state;
        if (state == State.RESET) {
            isloading = false;
        }

        View view = refreshHeader;
        RefreshHeader refreshHeaderHandler = null;
        if (view instanceof RefreshHeader) {
            refreshHeaderHandler = (RefreshHeader) view;
        }
        if (refreshHeaderHandler != null) {
            switch (state) {
                case RESET:
                    // 重置处理。
                    isloading = false;
                    if (onHeaderListener != null) {
                        onHeaderListener.onRelease();
                    }
                    refreshHeaderHandler.reset();
                    break;
                case PULL:
                    // 开始拉动处理。
                    if (onHeaderListener != null) {
                        onHeaderListener.onPull();
                    }
                    refreshHeaderHandler.pull();
                    break;
                case LOADING:
                    // 开始刷新处理。
                    isloading = true;
                    refreshHeaderHandler.refreshing();
                    break;
                case COMPLETE:
                    // 刷新完成。
                    refreshHeaderHandler.complete();
                    break;
            }
        }
    }

    /**
     * （矫正）移动头部以及主视图。（拉伸角度比例）
     *
     * @param moveDistance 移动的距离
     */
    private void moveSpinner(float moveDistance) {
        // 移动的距离。
        int move = Math.round(moveDistance);
        if (move == START_POSITION) {
            return;
        }

        // 如果是手指触摸状态，并且target 视图已经向下移动了，则发送取消事件。（防止事件产生冲突）
        if (!hasSendCancelEvent && isTouch && currentTargetOffsetTop > 0) {
            sendCancelEvent();
            hasSendCancelEvent = true;
        }

        int targetOffsetTop = Math.max(START_POSITION, currentTargetOffsetTop + move);
        // Ratio of how far the offset is past totalDragDistance, clamped to the range 0 to 2; for
        // example with totalDragDistance 200 and offset 410 it is min(210, 400) / 200 = 1.05.
        float originalDragPercent = Math.max(0f, Math.min(targetOffsetTop - totalDragDistance, totalDragDistance * 2f) / totalDragDistance);
        // 拉动严重程度。
        float fastRatio = (float) (originalDragPercent - Math.pow(originalDragPercent / 2, 2));
        // Only downward moves are damped; upward moves and the return animation pass through
        // unchanged.
        if (move > START_POSITION) {
            // 根据拉动的严重程度，减缓拉动速度。
            move = (int) (move * (1 - fastRatio));
            targetOffsetTop = Math.max(START_POSITION, currentTargetOffsetTop + move);
        }
        if (state == State.RESET && currentTargetOffsetTop == START_POSITION && targetOffsetTop > START_POSITION) {
            // 切换到下拉状态。
            changeState(State.PULL);
        }

        // Reaching the top again from PULL or COMPLETE ends the cycle; LOADING is left alone so a
        // refresh in progress is not cancelled here.
        if (currentTargetOffsetTop > START_POSITION && targetOffsetTop <= START_POSITION && (state == State.PULL ||
                state == State.COMPLETE)) {
            // 切换到重置状态。
            changeState(State.RESET);
        }
        // Fires when the return animation after a release crosses back over the refresh line; the
        // animation is stopped and the move is shortened so the content lands exactly on
        // totalDragDistance, for example from 260 with a move of -80 and a line of 200 the move
        // becomes -60.
        if (state == State.PULL && !isTouch && currentTargetOffsetTop > totalDragDistance && targetOffsetTop <= totalDragDistance) {
            // 刷新状态下的下拉收缩回到抛出线时的处理。
            autoScroll.stop();
            changeState(State.LOADING);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
            move += totalDragDistance - targetOffsetTop;
        }
        setTargetOffsetTopAndBottom(move);
        View view = refreshHeader;
        if (view instanceof RefreshHeader) {
            // 通知刷新头调整角度。
            ((RefreshHeader) view).onPositionChange(currentTargetOffsetTop, lastTargetOffsetTop, totalDragDistance, isTouch, state);
        }
    }

    /**
     * 自动刷新滚动时，切换到刷新状态。
     */
    private void onScrollFinish(boolean finish) {
        // Because run passes false on every running frame, this acts on the first animation frame
        // after autoRefreshRunnable starts, switching to LOADING while the scroll continues toward
        // totalDragDistance.
        boolean realFinish = isAutoRefresh && !finish;
        if (realFinish) {
            isAutoRefresh = false;
            changeState(State.LOADING);
            if (refreshListener != null) {
                isloading = true;
                refreshListener.onRefresh();
            }
            LoggerFactory.getTraceLogger().debug(TAG, "isForceFinish " + finish);
            // In LOADING this only scrolls back when the content is already beyond
            // totalDragDistance.
            finishSpinner();
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // When the active pointer lifts, tracking moves to the other pointer, index 1 if the
            // lifted one was index 0 and index 0 otherwise.
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            lastMotionX = ev.getX(newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    private void finishSpinner() {
        // 结束拉动动作处理。
        boolean needScrollToTop;
        if (state == State.LOADING) {
            // 当前处于刷新状态。
            needScrollToTop = currentTargetOffsetTop > totalDragDistance;
            if (needScrollToTop) {
                autoScroll.scrollTo(totalDragDistance, SCROLL_TO_REFRESH_DURATION);
            }
        } else {
            // 处于其它任意非刷新状态。
            int surpriseDropMaxDistance = 0;
            View view = refreshHeader;
            if (view instanceof RefreshHeader) {
                // 刷新头处理。
                RefreshHeader refreshHeaderHandler = (RefreshHeader) view;
                surpriseDropMaxDistance = refreshHeaderHandler.getSurpriseDistance();
            }
            // A release past totalDragDistance plus the header's surprise distance triggers the
            // drop; with 200 and 150 that needs an offset above 350.
            if (surpriseDropMaxDistance > 0 && currentTargetOffsetTop > (surpriseDropMaxDistance + totalDragDistance)) {
                // 惊喜拉动部分处理。
                state = State.RESET;
                if (onSurpriseListener != null) {
                    onSurpriseListener.onSurprise();
                }
                // Animates the content down so its top reaches refreshBackgroundHeight over 800ms,
                // using the unchecked startScroll path.
                autoScroll.startScroll(0, currentTargetOffsetTop, 0, refreshBackgroundHeight - currentTargetOffsetTop, 800);
            } else {
                // 释放，准备回滚到顶部。
                autoScroll.scrollTo(START_POSITION, SCROLL_TO_TOP_DURATION);
            }
        }
    }

    private void sendCancelEvent() {
        if (lastEvent == null) {
            return;
        }
        MotionEvent last = lastEvent;
        MotionEvent event = MotionEvent.obtain(last);
        event.setAction(MotionEvent.ACTION_CANCEL);
        // Sent through super so the children abort their own handling of the gesture now that this
        // layout is consuming the drag.
        super.dispatchTouchEvent(event);
    }

    private void setTargetOffsetTopAndBottom(int offset) {
        // Nothing to do when no movement is requested and the content is already at the top.
        if (offset == 0 && target.getTop() == 0) {
            return;
        }
        // The content may never move above the top; for example with top 30 and offset -50 the
        // offset becomes -30.
        if (target.getTop() + offset < START_POSITION) {
            offset = -target.getTop();
            LoggerFactory.getTraceLogger().debug(TAG, "setTargetOffsetTopAndBottom offset " + offset);
        }
        int type = START_POSITION;
        View view = refreshHeader;
        if (view instanceof RefreshHeader) {
            type = ((RefreshHeader) view).getType();
        }
        target.offsetTopAndBottom(offset);
        rlRefreshBackground.offsetTopAndBottom(offset);
        // Header type 0 travels with the content; any other type keeps the header where onLayout
        // placed it.
        if (type == START_POSITION) {
            refreshHeader.offsetTopAndBottom(offset);
        }
        lastTargetOffsetTop = currentTargetOffsetTop;
        // Read back from the view rather than added up, so the stored offset reflects the clamped
        // move.
        currentTargetOffsetTop = target.getTop();
        if (onScrollOffsetListener != null) {
            onScrollOffsetListener.onOffsetListener(offset, false, false);
        }
        LoggerFactory.getTraceLogger().debug(TAG, "setTargetOffsetTopAndBottom " + offset);
        invalidate();
    }

    /**
     * 是否可以向上拉取。
     */
    public boolean canChildScrollUp() {
        // Older platforms need manual checks: a list counts as scrolled when its first visible
        // item is past position 0 or the first child's top sits above the top padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > START_POSITION
                        && (((AbsListView) target).getFirstVisiblePosition() > START_POSITION || absListView.getChildAt(START_POSITION).getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(target, -1) || target.getScrollY() > START_POSITION;
            }
        } else {
            // Direction -1 asks whether the content can still scroll toward its start, meaning it
            // is not at its top and should scroll itself instead of pulling.
            return ViewCompat.canScrollVertically(target, -1);
        }
    }

    /*=========================================function=========================================*/


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isloading) {
            // 刷新期间，不执行拉动操作。
            return true;
        }
        if (!isEnabled() || target == null) {
            LoggerFactory.getTraceLogger().debug(TAG, "" + isloading);
            return super.dispatchTouchEvent(ev);
        }
        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Pulls can only begin from RESET; in any other state the gesture goes straight to
                // the children.
                if (state != State.RESET) {
                    // 只有在释放状态下才可以触发下拉
                    return super.dispatchTouchEvent(ev);
                }
                LoggerFactory.getTraceLogger().debug(TAG, "ACTION_DOWN " + state);
                activePointerId = ev.getPointerId(START_POSITION);
                isAutoRefresh = false;
                isTouch = true;
                hasSendCancelEvent = false;
                mIsBeginDragged = false;
                lastTargetOffsetTop = currentTargetOffsetTop;
                currentTargetOffsetTop = target.getTop();
                initDownX = lastMotionX = ev.getX(START_POSITION);
                initDownY = lastMotionY = ev.getY(START_POSITION);

                // A new touch stops any running animation and cancels a pending scroll-back or
                // auto refresh so the finger takes over from the current position.
                autoScroll.stop();
                removeCallbacks(delayToScrollTopRunnable);
                removeCallbacks(autoRefreshRunnable);
                super.dispatchTouchEvent(ev);
                // The down event is still passed to the children, but true is returned so this
                // layout keeps receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) {
                    LoggerFactory.getTraceLogger().error(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return super.dispatchTouchEvent(ev);
                }
                lastEvent = ev;
                final float x = ev.getX(MotionEventCompat.findPointerIndex(ev, activePointerId));
                final float y = ev.getY(MotionEventCompat.findPointerIndex(ev, activePointerId));
                // Uses the movement since the previous event, not since the down, so each move
                // contributes only its own step.
                final float yDiff = (y - lastMotionY) * DRAG_RATE;
                lastMotionX = x;
                lastMotionY = y;
                if (!mIsBeginDragged && Math.abs(y - initDownY) > touchSlop) {
                    // A mostly horizontal gesture is left to the children; mIsBeginDragged stays
                    // false, so the check repeats on later moves.
                    if (Math.abs(x - initDownX) > touchSlop && Math.abs(x - initDownX) > Math.abs(y - initDownY)) {
                        // 如果水平移动大于竖直移动，则寻找child view 处理事件。
                        return super.dispatchTouchEvent(ev);
                    }
                    mIsBeginDragged = true;
                }
                if (mIsBeginDragged) {
                    boolean directionDown = yDiff > START_POSITION;
                    boolean canScrollUp = canChildScrollUp();

                    // An upward move is taken over only while the content is still pulled down,
                    // letting the user push it back before the list scrolls.
                    boolean canRefreshScroll = !directionDown && currentTargetOffsetTop > START_POSITION;
                    if ((directionDown && !canScrollUp) || (canRefreshScroll)) {
                        // 1.向下拉取，并且不可以向上滚动了。
                        // 2.或向上拉取，并且当前topView不为0了。
                        moveSpinner(yDiff);
                        return true;
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                if (pointerIndex < 0) {
                    LoggerFactory.getTraceLogger().error(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return super.dispatchTouchEvent(ev);
                }
                lastMotionX = ev.getX(pointerIndex);
                lastMotionY = ev.getY(pointerIndex);
                lastEvent = ev;
                // The newest finger becomes the one whose movement drives the pull.
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // Refreshes the last position from whichever pointer is now active so the next
                // move does not jump.
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
                lastMotionX = ev.getX(ev.findPointerIndex(activePointerId));
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taps and gestures that never became a drag are left entirely to the children.
                if (!mIsBeginDragged) {
                    return super.dispatchTouchEvent(ev);
                }
                isTouch = false;
                if (currentTargetOffsetTop > START_POSITION) {
                    // Only a pulled-down content needs settling; at offset zero there is nothing
                    // to animate.
                    finishSpinner();
                }
                activePointerId = INVALID_POINTER;
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }

        // Centered horizontally, with its bottom edge on the current content offset so it stays
        // above the content.
        rlRefreshBackground.layout(width / 2 - refreshBackgroundWidth / 2, -refreshBackgroundHeight + currentTargetOffsetTop, width / 2 + refreshBackgroundWidth / 2, currentTargetOffsetTop);

        int headerViewWidth = refreshHeader.getMeasuredWidth();
        int centerHead = width / 2;

        int type = START_POSITION;
        int refreshContentTop = START_POSITION;
        View view = refreshHeader;
        if (view instanceof RefreshHeader) {
            type = ((RefreshHeader) view).getType();
            refreshContentTop = ((RefreshHeader) view).getOffsetTop();
        }
        // Type 0 header sits directly above the content and moves with it; type 1 stays at the
        // header's own offset top; other types are not laid out here.
        if (type == START_POSITION) {
            refreshHeader.layout(centerHead - headerViewWidth / 2, -headerHeight + currentTargetOffsetTop, centerHead + headerViewWidth / 2, currentTargetOffsetTop);
        } else if (type == 1) {
            refreshHeader.layout(centerHead - headerViewWidth / 2, refreshContentTop, centerHead + headerViewWidth / 2, refreshContentTop + headerHeight);
        }

        final View target = this.target;
        final int childLeft = getPaddingLeft();
        // Adding currentTargetOffsetTop keeps the pulled position when layout runs during a drag
        // or animation.
        final int childTop = getPaddingTop() + currentTargetOffsetTop;
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom();
        target.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        LoggerFactory.getTraceLogger().debug(TAG, "onLayout currentTargetOffsetTop " + currentTargetOffsetTop);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (target == null) {
            ensureTarget();
        }
        if (target == null) {
            return;
        }
        // The content always fills exactly the padded area, independent of its own size request.
        target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        // Measured with unlimited height so the panel keeps the height set in its layout params.
        measureChild(rlRefreshBackground, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        refreshBackgroundHeight = rlRefreshBackground.getMeasuredHeight();
        refreshBackgroundWidth = rlRefreshBackground.getMeasuredWidth();

        final View view = refreshHeader;
        measureChild(view, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Header height and drag distances are captured once on the first measure; a header set
        // later does not update them.
        if (!hasMeasureHeader) {
            hasMeasureHeader = true;
            headerHeight = view.getMeasuredHeight();
            if (totalDragDistance == 0) {
                if (view instanceof RefreshHeader) {
                    totalDragDistance = ((RefreshHeader) refreshHeader).getRefreshDragDistance();
                }
                if (totalDragDistance == 0) {
                    totalDragDistance = headerHeight;
                }
            }
            if (maxDragDistance == 0) {
                // Defaults to three times the refresh distance when not set.
                maxDragDistance = totalDragDistance * 3;
            }
        }
    }

    private Runnable autoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks the scroll as programmatic and enters PULL before animating, so moveSpinner
            // does not repeat the RESET to PULL transition and onScrollFinish can start the
            // refresh.
            isAutoRefresh = true;
            changeState(State.PULL);
            autoScroll.scrollTo(totalDragDistance, SCROLL_TO_REFRESH_DURATION);
        }
    };

    /**
     * 自动刷新。
     */
    public void autoRefresh() {
        // Starts an automatic refresh after a 500ms delay.
        autoRefresh(500);
    }

    /**
     * 自动刷新。
     *
     * @param delayMillis 延时毫秒数。
     */
    public void autoRefresh(long delayMillis) {
        // Ignored unless idle, so an automatic refresh cannot interrupt a pull or a refresh in
        // progress.
        if (state != State.RESET) {
            return;
        }
        postDelayed(autoRefreshRunnable, delayMillis);
    }


    private Runnable delayToScrollTopRunnable = new Runnable() {
        @Override
        public void run() {
            autoScroll.scrollTo(START_POSITION, SCROLL_TO_TOP_DURATION);
        }
    };

    public void refreshComplete() {
        if (state == State.RESET) {
            return;
        }
        // isloading stays true through COMPLETE, so touches remain blocked until the content is
        // back at the top and RESET clears it.
        changeState(State.COMPLETE);
        // 延时回滚。
        if (currentTargetOffsetTop == START_POSITION) {
            changeState(State.RESET);
        } else {
            // The scroll back ends at zero, where moveSpinner moves COMPLETE to RESET.
            postDelayed(delayToScrollTopRunnable, SHOW_COMPLETED_TIME);
        }
    }

    public void refreshReset() {
        changeState(State.RESET);
        // With the state already RESET no transitions fire in moveSpinner, and the upward move is
        // not damped, so the content jumps straight to the top.
        moveSpinner(-currentTargetOffsetTop);
    }

    public int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 100dp at density 3.0 gives
        // 300.5 and then 300.
        return (int) (dpValue * scale + 0.5f);
    }


    /*==================================public Method=======================================*/
    public void setOnHeaderListener(OnHeaderListener onHeaderListener) {
        this.onHeaderListener = onHeaderListener;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnSurpriseListener(OnSurpriseListener onSurpriseListener) {
        this.onSurpriseListener = onSurpriseListener;
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener onScrollOffsetListener) {
        this.onScrollOffsetListener = onScrollOffsetListener;
    }

    public void setRefreshHeader(View refreshHeader) {
        // Null or an already installed header is ignored; otherwise the old header is removed and
        // the new one added at index 1, just after the background panel.
        if (refreshHeader != null && refreshHeader != this.refreshHeader) {
            removeView(this.refreshHeader);
            if (refreshHeader.getLayoutParams() == null) {
                // Headers without layout params get full width and a 100dp height.
                refreshHeader.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(getContext(), 100)));
            }
            this.refreshHeader = refreshHeader;
            addView(refreshHeader, 1);
        }
    }

    public void setRefreshBackgroundImage0(String url) {
        // Empty or null URLs are ignored, leaving any previously loaded image in place.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(ivRefreshBackgroundImage0);
        }
    }

    public void setRefreshBackgroundImage1(String url) {
        // Loaded into the bottom-aligned image, which sits just above the content when the panel
        // is revealed.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(ivRefreshBackgroundImage1);
        }
    }
}
