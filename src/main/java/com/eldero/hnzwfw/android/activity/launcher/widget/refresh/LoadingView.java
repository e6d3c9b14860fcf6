/*
 * Draws eight copies of one bitmap that fan out from the view's centre as percent grows. Each copy
 * sits on a circle at angle i*45 degrees clockwise from the top, and percent scales its distance
 * from the centre, its shrink, its rotation and its fading together. setPercent stores the value
 * and requests a redraw, and onSizeChanged supplies the centre and radius that onDraw relies on.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.hnzwfw.android.activity.R;

public class LoadingView extends View {
    private final int SLICE_NUM = 8;
    private final float RADIAN = (float)(Math.PI/4);
    private final float ROTATE= 45;
    private final float TARGET_SCALE = 0.4f;
    private final int REDUCE_ALPHA=20;
    private final int UN_ALPHA=255;
    private final int ANTI_CLOCKWISE=-180;
    private final int CLOCKWISE=180;

    /**
     * Not clamped; at 0 all copies overlap at the centre, full size, upright and opaque.
     */
    private float percent=0;
    private Bitmap bitmap;
    private PointF centerPoint;
    private float radius;
    private Paint paint;
    private float scale;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }

    private void init(Context context) {
        scale = TARGET_SCALE;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pullrefresh_pulldown);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     *
     * @param r 运动轨迹半径
     * @param radian 当前弧度
     * @param center 原点坐标
     * @return 坐标点
     */
    public static PointF getXYPoint(PointF center, float r, float radian) {
        // The angle runs clockwise from straight up because y grows downward: radian 0 with r 20
        // around (45, 30) gives (45, 10), and PI/2 gives (65, 30).
        PointF point = new PointF();
        point.x = (float) (r * Math.sin(radian) + center.x);
        point.y = (float) (-1*r * Math.cos(radian) + center.y);
        return point;
    }

    /**
     *
     * @param w 待绘制位图宽
     * @param h 待绘制位图高
     * @param indicatePoint 定位点
     */
    public PointF calculationBitmapStartPoint(float w,float h,PointF indicatePoint) {
        PointF start = new PointF();
        start.x = indicatePoint.x - w / 2;
        start.y = indicatePoint.y - h / 2;
        return start;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example at percent 1: s is 1 - 0.4 = 0.6, copy i sits at the full radius, turns (-180 +
        // 45i) degrees and gets alpha 255 - 20i, so copy 7 gets 115.
        float s = 1.0f - scale * percent;
        if(bitmap!=null){
            for (int i = 0; i < SLICE_NUM; i++) {
                Matrix matrix = new Matrix();
                // centerPoint is set only in onSizeChanged, so drawing relies on the view having
                // been sized first.
                PointF target = getXYPoint(centerPoint, radius*percent, RADIAN*i);
                matrix.preScale(s,s);
                // The pivot is the scaled bitmap's own centre before translation, so each copy
                // spins in place and is then moved so its centre lands on target.
                matrix.postRotate((ANTI_CLOCKWISE+i*ROTATE)*percent,(bitmap.getWidth()*s)/2,(bitmap.getHeight()*s)/2);

                PointF start = calculationBitmapStartPoint(bitmap.getWidth()*s,bitmap.getHeight()*s,target);
                matrix.postTranslate(start.x, start.y);

                paint.setAlpha((int)(UN_ALPHA-i*REDUCE_ALPHA * percent));
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            paint.setAlpha(UN_ALPHA);
        }

    }

    @Override
     protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Halves use integer division, and the radius is the shorter half divided by 1.5, e.g. a
        // 90 by 60 view gives centre (45, 30) and radius 20.
        centerPoint = new PointF(w/2,h/2);
        radius = centerPoint.x > centerPoint.y ? centerPoint.y / 1.5f : centerPoint.x / 1.5f;
    }
}
