/*
 * Draws a repeated, rotated text watermark over an activity's content. A single instance holds the
 * text, color, size and rotation, set through chainable setters. show copies the current values
 * into a new WatermarkDrawable, sets it as the background of a full-size FrameLayout and adds that
 * layer to the activity's content view, keeping it in layout. delete removes a given view from the
 * content view and clears layout.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 全局水印工具
 */
public class watermark {
    private FrameLayout layout = null;
    private String mText = "";
    private int mTextColor = 0xAEAEAEAE;
    private float mTextSize = 18;
    private float mRotation = -25;
    private static watermark sInstance;

    private watermark() {
    }

    public static watermark getInstance() {
        if (sInstance == null) {
            synchronized (watermark.class) {
                sInstance = new watermark();
            }
        }
        return sInstance;
    }

    public void delete(Activity activity, View view) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView.removeView(view);
        layout = null;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    public watermark setText(String text) {
        mText = text;
        return sInstance;
    }

    public watermark setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    public watermark setTextSize(float size) {
        mTextSize = size;
        return sInstance;
    }

    public FrameLayout show(Activity activity) {
        return show(activity, mText);
    }

    /**
     * The text argument overrides mText for this layer only; each call adds another layer, and
     * layout then refers to the newest one.
     */
    public FrameLayout show(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        layout = new FrameLayout(activity);
        // MATCH_PARENT in both directions, so the layer covers the whole content area.
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        contentView.addView(layout);
        return layout;
    }

    private class WatermarkDrawable extends Drawable {
        private String mText;
        private Paint mPaint = new Paint();
        private int mTextColor;
        private float mRotation;
        private float mTextSize;

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Bounds right and bottom serve as width and height. For a 1080 by 1920 view the
            // diagonal is about 2202, so spaceH is 220 and rows fall at 220, 440 and so on up to
            // 2200, ten rows.
            int viewWidth = getBounds().right;
            int viewHeight = getBounds().bottom;
            int maxBorder = (int) Math
                    .sqrt((viewWidth * viewWidth + viewHeight * viewHeight));
            mPaint.setColor(mTextColor);
            // mTextSize goes through DensityUtil.sp2px with the ContextHolder context before use,
            // so ContextHolder has to be set up before drawing.
            mPaint.setTextSize(DensityUtil.sp2px(ContextHolder.getContext(), mTextSize));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);
            // 文字宽度为0时无法推进横向位置
            if (textWidth <= 0) {
                return;
            }
            //绘制前，将画布默认偏移旋转
            canvas.drawColor(0x00000000);
            // Rotates about the canvas origin at the top-left corner, not the center; rows
            // therefore start at minus the view width and run down to the diagonal length rather
            // than the height.
            canvas.rotate(mRotation);

            //下面是将对角线缩小距离获取跨度距离
            int i = 0;
            int spaceH = maxBorder / 10;
            for (int positionY = spaceH; positionY <= maxBorder; positionY += spaceH) {
                // Odd rows start one text width further right and each row steps by two text
                // widths, so texts alternate with gaps and the rows form a staggered pattern.
                float fromX = -viewWidth + (i++ % 2) * textWidth;
                for (
                        float positionX = fromX;
                        positionX < viewWidth;
                        positionX += textWidth * 2
                ) {
                    //依照每段画冗余过的宽高去画
                    canvas.drawText(mText, positionX, positionY, mPaint);
                }
            }
            //绘制结束后，恢复
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the drawable paints only text and leaves the rest
            // see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
