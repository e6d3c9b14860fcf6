/*
 * Models the cells of the gesture grid. Each GesturePoint records one cell's pixel bounds, its
 * derived centre, a number and a selection state, and holds the GesturePointView that draws the
 * cell. Callers drive the display through setPointState, which maps the numeric state onto one of
 * the view's drawing modes; the view then invalidates and redraws itself in onDraw. Equality and
 * hashing use only the bounds and the view, so two points with the same box and view match
 * whatever their number or state.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * 图案的点
 */
public class GesturePoint {

    // 空心点的位置
    private int leftX;// 空心点的左上角X坐标
    private int rightX;// 空心点的右下角X坐标
    private int topY;// 空心点的左上角Y坐标
    private int bottomY;// 空心点的右下角Y坐标
    private int centerX = 0;// 空心点中心X坐标
    private int centerY = 0;// 空心点中心Y坐标
    /**
     * The drawn circle, which setPointState dereferences and so needs to be non-null.
     */
    private GesturePointView image;
    /**
     * When false, every state draws as STATUS_NO_FINGER, so the pattern being drawn stays
     * invisible while pointState is still recorded.
     */
    private boolean isShowGesture;
    // 选中状态
    private int pointState;
    /**
     * Number of the cell; equals and hashCode leave it out.
     */
    private int num;

    /**
     * The centre is the integer midpoint of the bounds: leftX 0 and rightX 101 give centerX 50. It
     * is computed only here, so the bound setters do not update it; setCenterX and setCenterY set
     * it separately.
     */
    public GesturePoint(int leftX, int rightX, int topY, int bottomY, GesturePointView image, int num, boolean isShowGesture) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
        this.isShowGesture = isShowGesture;
    }

    /**
     * Compares the bottom, left, right and top bounds and the view, with a null view equal only to
     * a null view. Centre, num, pointState and isShowGesture are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        if (image == null) {
            if (other.image != null)
                return false;
        } else if (!image.equals(other.image))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    public int getBottomY() {
        return bottomY;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getLeftX() {
        return leftX;
    }

    public int getNum() {
        return num;
    }

    public View getPoint() {
        return image;
    }

    public int getPointState() {
        return pointState;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, so equal points hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + bottomY;
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setImage(GesturePointView image) {
        this.image = image;
    }

    public void setLeftX(int leftX) {
        this.leftX = leftX;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * States 0 and 3 show the idle dot, and 1, 2, 4 and 5 show the touched ring. Any other value
     * is stored but leaves the view's mode as it was.
     */
    public void setPointState(int pointState) {
        this.pointState = pointState;
        if (isShowGesture) {
            switch (pointState) {
                case 0:
                case 3:
                    image.setMode(GesturePointView.Mode.STATUS_NO_FINGER);
                    break;
                case 1:
                case 2:
                case 4:
                case 5:
                    image.setMode(GesturePointView.Mode.STATUS_FINGER_ON);
                    break;
                default:
                    break;
            }
        } else {
            image.setMode(GesturePointView.Mode.STATUS_NO_FINGER);
        }
    }

    public void setRightX(int rightX) {
        this.rightX = rightX;
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY=" + bottomY + "]";
    }


    /**
     * 手势九宫格中的圆
     */

    public static class GesturePointView extends View {

        /**
         * STATUS_FINGER_UP draws nothing in onDraw, and setPointState never selects it.
         */
        enum Mode {
            STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP
        }

        private Paint mPaint;//画笔
        public int mRadius;//圆半径
        private int mWidth;//宽
        private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;
        private int mCenterX;//圆心x坐标
        private int mCenterY;//圆心y坐标

        public GesturePointView(Context context) {
            super(context);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Only this constructor sets the circle centre, at half the given width on both axes, so
         * the circles sit in the middle of a width-by-width box.
         */
        public GesturePointView(Context context, int width) {
            this(context);
            mWidth = width;
            mCenterX = mWidth / 2;
            mCenterY = mWidth / 2;
        }

        public GesturePointView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public GesturePointView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The idle mode fills a disc whose diameter is the defaultToScreen750 value for 42. The
         * touched mode paints a white disc, the same blue dot, then a 4 px blue ring on the white
         * disc's radius, which is half the value for 120 minus 2. Because Paint centres a stroke
         * on the circle, the ring's outer edge reaches the full half-size.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            switch (mCurrentStatus) {
                case STATUS_NO_FINGER:
                    mPaint.setColor(LauncherUtils.parseColor("#E1E0DD"));
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(), 42) / 2, mPaint);
                    break;
                case STATUS_FINGER_ON:
                    mPaint.setColor(LauncherUtils.parseColor("#FFFFFF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(), 120) / 2 - 2, mPaint);

                    mPaint.setColor(LauncherUtils.parseColor("#2270FF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(), 42) / 2, mPaint);

                    mPaint.setColor(LauncherUtils.parseColor("#2270FF"));
                    mPaint.setStyle(Paint.Style.STROKE);//描边 只有边缘有线
                    mPaint.setStrokeWidth(4);
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(), 120) / 2 - 2, mPaint);
                    break;
                case STATUS_FINGER_UP:
                    break;
                default:
                    break;
            }
        }

        /**
         * invalidate must run on the UI thread, so setPointState, which calls this, must be called
         * there too.
         */
        public void setMode(Mode mode) {
            mCurrentStatus = mode;
            //调用invalidate会进入onDraw函数，刷新界面
            invalidate();
        }
    }


}
