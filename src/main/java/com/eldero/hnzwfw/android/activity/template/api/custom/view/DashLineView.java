/*
 * Draws one horizontal dashed line across the full width, at the vertical middle. It uses the
 * color passed to the constructor, a 3-pixel stroke and a pattern of 15 pixels drawn, 5 pixels
 * skipped.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Has only a code constructor, so it cannot be inflated from XML.
 */
public class DashLineView extends View {

    // 画笔
    private Paint mPaint;
    // 路径
    private Path mPath;

    //自定义画笔的颜色
    public DashLineView(Context context,int color ) {
        super(context);
        // 新建一个画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔颜色
        mPaint.setColor(color);
        // 设置画笔风格为空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔粗细
        mPaint.setStrokeWidth(3f);
        //虚线：实线段15像素，间隔5像素
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0f));
        // 新建一条路径
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取中心点的y坐标
        int cy = getHeight() / 2;

        // 初始化起始点坐标
        mPath.reset();
        // The path is reset and rebuilt on every draw from the current width and height, so the
        // line follows size changes.
        mPath.moveTo(0, cy);
        // 画线
        mPath.lineTo(getWidth(), cy);
        // 绘制
        canvas.drawPath(mPath, mPaint);
    }
}
