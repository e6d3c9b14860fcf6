/*
 * Stand-in for the Banner 1.4 library (com.youth.banner:banner 1.4.x, not served): page animations,
 * named by class. Only the default slide is used by the app.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** 默认：普通左右滑动，不做变换 */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
