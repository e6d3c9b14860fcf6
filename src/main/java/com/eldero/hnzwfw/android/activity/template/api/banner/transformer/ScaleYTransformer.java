package com.eldero.hnzwfw.android.activity.template.api.banner.transformer;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

/**
 * ViewPager：分割缝隙消除缩放
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {

    //设置中间起点
    public static final float DEFAULT_CENTER = 0.5f;

    //缩放的大小，数值越小，差距越大
    private static final float MIN_SCALE = 0.9f;



    /**
     * Scales neighbouring pages down to MIN_SCALE and moves the pivot toward the centred page, so
     * the shrunken pages stay close to it.
     */
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        page.setScaleX(0.999f);
        // A vertical pivot at mid-height shrinks the top and bottom equally.
        page.setPivotY(pageHeight/2);
        page.setPivotX((pageWidth)/2);
        // The off-screen values match the ±1 edge values: scale 0.9, pivot at the far edge. This
        // avoids a jump as pages cross ±1.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor;
            // Modify the default slide transition to shrink the page as well
            // median value: 0.5
            if (position < 0) {// left page
                // 设置该页面具有逐渐缩小的效果
                scaleFactor = MIN_SCALE + (1 + position) * (1 - MIN_SCALE);
                // Example: at position -0.5, the scale is 0.9+0.5×0.1=0.95 and the pivot is
                // 0.75×width. At -1, the pivot reaches the right edge.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((DEFAULT_CENTER - position * DEFAULT_CENTER)));
            } else { // right page position
                //Page1 居中， Page2 右移界面缩放
                scaleFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE);
                // Example: at position 0.5, the scale is 0.95 and the pivot is 0.25×width. At 0,
                // the scale is 1 and the pivot is centred.
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (DEFAULT_CENTER * (1 - position)));

            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
