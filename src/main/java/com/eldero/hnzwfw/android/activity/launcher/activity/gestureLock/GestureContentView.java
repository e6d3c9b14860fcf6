/*
 * Builds nine GesturePoint objects, each holding its own view and an inset touch rectangle. The
 * same list is shared with a GestureDrawline created right after it. The cell size is a third of
 * the screen width, and measure and layout place the nine views as a 3x3 grid of that size.
 * Callers must call setParentView to attach both this view and the line layer. clearDrawlineState
 * just forwards to the line layer.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.content.Context;
import android.view.ViewGroup;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器：屏幕宽的正方形内 3x3 九个点，上面叠一层画线的 GestureDrawline
 */
public class GestureContentView extends ViewGroup {

    /**
     * Integer division: a width of 1080 gives 360 per cell and a 1080 square; 1081 also gives 360,
     * leaving 1 px unused.
     */
    private final int blockWidth;
    private final List<GesturePoint> list = new ArrayList<>();
    private final GestureDrawline gestureDrawline;

    /**
     * @param isVerify 是否为验证（否则为设置）
     * @param colorOn  是否画出连线和选中状态
     * @param passWord 验证时的正确密码
     */
    public GestureContentView(Context context, boolean isVerify, boolean colorOn, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        // Element 0 of the returned array is used as the width.
        blockWidth = Utils.getScreenDispaly(context)[0] / 3;
        addChild(context, colorOn);
        // Created after addChild, so the list it receives already holds all nine points.
        gestureDrawline = new GestureDrawline(context, list, isVerify, colorOn, passWord, callBack);
    }

    private void addChild(Context context, boolean colorOn) {
        // 点的可触发范围比格子小一圈，避免斜向划过时误选相邻点
        int margin = blockWidth / 6;
        for (int i = 0; i < 9; i++) {
            GesturePoint.GesturePointView image = new GesturePoint.GesturePointView(context, blockWidth);
            addView(image);
            int row = i / 3;
            int col = i % 3;
            // Example: i = 4 is row 1, column 1, so leftX = 360 + 60 = 420 and the right edge is
            // 420 + 240 = 660. Points are numbered i + 1, from 1 to 9.
            int leftX = col * blockWidth + margin;
            int topY = row * blockWidth + margin;
            GesturePoint point = new GesturePoint(leftX, leftX + blockWidth - 2 * margin,
                    topY, topY + blockWidth - 2 * margin, image, i + 1, colorOn);
            list.add(point);
        }
    }

    /**
     * 加入父容器：先加画线层，再加九个点
     */
    public void setParentView(ViewGroup parent) {
        // Both views get the same square size. The line layer is added after this one, so in the
        // parent's child order it comes on top of the points.
        int width = blockWidth * 3;
        LayoutParams layoutParams = new LayoutParams(width, width);
        setLayoutParams(layoutParams);
        gestureDrawline.setLayoutParams(new LayoutParams(width, width));
        parent.addView(this);
        parent.addView(gestureDrawline);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is forced to an exact blockWidth square, and this view reports 3 x
        // blockWidth whatever the parent asks for.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(blockWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(blockWidth, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(blockWidth * 3, blockWidth * 3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int col = i % 3;
            // Views fill their whole cells; only the touch rectangles in GesturePoint are inset by
            // the margin.
            getChildAt(i).layout(col * blockWidth, row * blockWidth, (col + 1) * blockWidth, (row + 1) * blockWidth);
        }
    }

    /**
     * 延时清除画线
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }
}
