/*
 * Preview TextureView that keeps the camera picture size and scales rectangles from view pixels
 * into that picture. The activity sets the size after the camera starts; until then it is a
 * portrait 480x640.
 */
package com.galteno.vendors.govidentityface.silentliveness;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 相机预览视图；把视图坐标中的取景框换算到相机图像坐标
 */
public class CameraPreviewView extends TextureView {
    private int mPictureWidth = 480;
    private int mPictureHeight = 640;

    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 图像尺寸（已按显示方向换算，竖屏时宽小于高）
     */
    public void setPictureSize(int width, int height) {
        mPictureWidth = width;
        mPictureHeight = height;
    }

    public Rect convertViewRectToPicture(Rect viewRect) {
        // Before layout, or when no rectangle is given, the whole picture is returned.
        if (viewRect == null || getWidth() == 0 || getHeight() == 0) {
            return new Rect(0, 0, mPictureWidth, mPictureHeight);
        }
        // Each axis scales on its own: a 1080x1440 view with a 480x640 picture gives 0.444 on
        // both, so (108,144,972,1296) becomes (48,64,432,576).
        float sx = mPictureWidth / (float) getWidth();
        float sy = mPictureHeight / (float) getHeight();
        return new Rect(Math.round(viewRect.left * sx), Math.round(viewRect.top * sy),
                Math.round(viewRect.right * sx), Math.round(viewRect.bottom * sy));
    }
}
