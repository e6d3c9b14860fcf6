/*
 * Keeps an activity's content view sized to the area left visible above the soft keyboard. The
 * static entry point builds an instance that registers a global layout listener on the first child
 * of the window's content frame; that listener holds the only reference keeping the instance
 * alive. On each layout pass the visible height is recomputed, and when it changes the child's
 * height is set to the visible height or restored to the height seen on the first pass, then
 * relayout is requested.
 */
package com.eldero.hnzwfw.android.activity.launcher.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    //所需要解决的界面
    private View mChildOfContent;
    //上一次计算出的可用高度
    private int usableHeightPrevious;
    //界面的布局参数
    private FrameLayout.LayoutParams frameLayoutParams;
    //整体布局的高度
    private int contentHeight;
    //是否是第一次获取布局高度
    private boolean isfirst = true;


    /**
     * The new instance is not kept here; it lives as long as its layout listener stays registered.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        //界面出现变动都会调用这个监听事件
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new
                                                                         ViewTreeObserver.OnGlobalLayoutListener() {
                                                                             @Override
                                                                             public void onGlobalLayout() {
                                                                                 // The height seen on the first layout pass is the
                                                                                 // keyboard-hidden height that later passes restore.
                                                                                 if (isfirst) {
                                                                                     contentHeight = mChildOfContent.getHeight();
                                                                                     isfirst = false;
                                                                                 }
                                                                                 possiblyResizeChildOfContent(activity);
                                                                             }
                                                                         });
        // This same params object is changed later, and requestLayout makes each new height take
        // effect.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 重新调整跟布局的高度
     */
    private void possiblyResizeChildOfContent(Activity activity) {
        // usableHeightPrevious starts at 0, so the first pass always resizes; afterwards nothing
        // is done until the visible height changes.
        int usableHeightNow = computeUsableHeight(activity);
        //比较布局变化后的的可用高度跟之前可用高度的差距
        if (usableHeightNow != usableHeightPrevious) {
            //根布局的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            //比较高度
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard showing. For
            // example, root 2000 and usable 1200 give difference 800 > 500, so height becomes
            // 1200. A usable height of 1900 gives 100, so contentHeight is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //键盘弹出了
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                //键盘收起了
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算当前可见区域的高度
     */
    private int computeUsableHeight(Activity activity) {
        // On KITKAT and later the decor frame's top is added to the visible height: top 80 and
        // bottom 1200 give 1120 + 80 = 1200.
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int y = r.top;
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        // KITKAT 及以上加上可见区域顶部的偏移
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return (rect.bottom - rect.top) + y;
        }
        return rect.bottom - rect.top;
    }
}
