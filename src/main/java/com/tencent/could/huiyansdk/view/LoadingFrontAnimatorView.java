/*
 * Draws the ring around the circular camera area. While idle it strokes a plain circle. After
 * startAnimation, a 2-second animator that repeats forever rotates a 361-segment gradient ring
 * (start to mid colour over 0–269°, mid to end over 270–360°). onMeasure must run before onDraw,
 * because it builds arcRect and circlePath.
 */
package com.tencent.could.huiyansdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tencent.could.huiyansdk.R;

/**
 * description： 加载中前置动画
 */
public class LoadingFrontAnimatorView extends View {

    /**
     * 绘制使用
     */
    public RectF arcRect;
    /**
     * 相机边框
     */
    public Path circlePath;
    /**
     * Strokes the static circle drawn while idle, at the same 3.5 dp width as the arc.
     */
    public Paint circlePaint;
    public Paint arcPaint;

    public Point center;

    /**
     * 进度
     */
    public float progress = 0;

    /**
     * 是否展示中
     */
    public boolean running = false;

    /**
     * 动画执行器
     */
    public ValueAnimator animator;

    /**
     * 起始绘制颜色
     */
    public int startColor;
    /**
     * 中间绘制颜色
     */
    public int midColor;
    /**
     * 结束绘制颜色
     */
    public int endColor;
    /**
     * 相机旁 边框圆环的颜色
     */
    public int circleColor;

    public LoadingFrontAnimatorView(Context context) {
        this(context, null);
    }

    public LoadingFrontAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 初始化画笔Paint
     */
    public final void initPaints() {
        center = new Point();
        startColor = getResources().getColor(R.color.txy_animation_start_color);
        midColor = getResources().getColor(R.color.txy_animation_mid_color);
        endColor = getResources().getColor(R.color.txy_animation_end_color);

        //绘制动态圈圈使用
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置线条为圆头
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //初始颜色
        arcPaint.setColor(midColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        //设置刷子粗细
        arcPaint.setStrokeWidth(Math.round(getResources().getDisplayMetrics().density * 3.5F));
        //绘制相机外圈边框使用
        circlePath = new Path();
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circleColor = getResources().getColor(R.color.txy_circle_color);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(Math.round(getResources().getDisplayMetrics().density * 3.5F));
    }

    public void startAnimation() {
        running = true;
        this.setVisibility(View.VISIBLE);
        // Creates a new animator on every call. Restarting the 0→1 sweep each cycle gives one full
        // turn every 2 s.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this::updateProgress);
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

    }

    private void updateProgress(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // Updates progress and redraws only for values inside [0, 1].
        if (fraction >= 0 && fraction <= 1) {
            progress = fraction;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            canvas.drawPath(circlePath, circlePaint);
            return;
        }
        canvas.save();
        // Rotates about the centre, so the gradient start spins around the ring.
        canvas.rotate(progress * 360, center.x, center.y);
        // Draws 361 one-degree arcs. Example: i = 135 blends start and mid at 0.5, and i = 315
        // blends mid and end at 0.5.
        for (int i = 0; i <= 360; i++) {
            //前270度 从起始颜色渐变到中间颜色
            if (i < 270) {
                int color = blendColor(i / 270f, startColor, midColor);
                arcPaint.setColor(color);
            } else {
                //270度之后 从中间颜色渐变到结束颜色
                int color = blendColor((i - 270) / 90f, midColor, endColor);
                arcPaint.setColor(color);
            }
            // Arc angles start at 3 o'clock and increase clockwise, so each segment follows the
            // gradient position i.
            canvas.drawArc(arcRect, i, 1 , false, arcPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        center.x = width >> 1;
        center.y = height >> 1;
        // Shorter half side, as in CameraDateGatherView, which makes the ring line up with the
        // preview's clip circle.
        int radius = (center.x > center.y ? center.y : center.x);
        setMeasuredDimension(width, height);

        // Inset by 1.9 dp, as the preview radius is. Example: a 600×800 view at density 3 gives
        // arcRadius 294 and arcRect (6, 106, 594, 694).
        int arcRadius = radius - Math.round(getResources().getDisplayMetrics().density * 1.9F);
        arcRect = new RectF(center.x - arcRadius, center.y - arcRadius, center.x + arcRadius, center.y + arcRadius);

        circlePath.reset();
        circlePath.addCircle(center.x, center.y, arcRadius, Path.Direction.CCW);
    }

    /**
     * 颜色混合算法
     *
     * @param ratio 渐变比例值
     * @param src 渐变的开始颜色
     * @param dest 渐变的结束颜色
     * @return 当前颜色
     */
    public int blendColor(float ratio, int src, int dest) {
        if (ratio > 1f) {
            ratio = 1f;
        }
        float srcA = Color.alpha(src);
        float srcR = Color.red(src);
        float srcB = Color.blue(src);
        float srcG = Color.green(src);
        float destA = Color.alpha(dest);
        float destR = Color.red(dest);
        float destB = Color.blue(dest);
        float destG = Color.green(dest);
        float resultA = srcA + (destA - srcA) * ratio;
        float resultR = srcR + (destR - srcR) * ratio;
        float resultG = srcG + (destG - srcG) * ratio;
        float resultB = srcB + (destB - srcB) * ratio;
        return Color.argb((int) resultA, (int) resultR, (int) resultG, (int) resultB);
    }
}
