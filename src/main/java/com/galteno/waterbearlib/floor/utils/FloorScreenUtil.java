package com.galteno.waterbearlib.floor.utils;

import android.content.Context;

/**
 * 楼层尺寸换算：配置中的尺寸按 750 宽的设计稿给出，换算为当前屏幕的像素
 */
public class FloorScreenUtil {
    //设计稿宽度
    public static final float DESIGN_WIDTH = 750f;

    /**
     * Widens to float and uses the same scaling.
     */
    public static int spx2Lpx(Context context, int spx) {
        return spx2Lpx(context, (float) spx);
    }

    public static int spx2Lpx(Context context, float spx) {
        if (spx == 0 || context == null) {
            return 0;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: 100 on a 1080-pixel-wide screen gives round(100 × 1080 / 750) = 144.
        int px = Math.round(spx * screenWidth / DESIGN_WIDTH);
        // 非零尺寸至少保留 1 像素
        if (px == 0) {
            // The sign is kept: 0.3 on that screen rounds to 0 and becomes 1, while -0.3 becomes
            // -1.
            return spx > 0 ? 1 : -1;
        }
        return px;
    }
}
