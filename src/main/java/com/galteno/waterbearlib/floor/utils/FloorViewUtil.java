/*
 * Builds a GradientDrawable from string colors, a border style name and eight corner radii given
 * in design-draft units. Each radius and the border sizes are converted with
 * FloorScreenUtil.spx2Lpx. Colors are parsed with "#00000000" as the fallback.
 */
package com.galteno.waterbearlib.floor.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * 楼层视图工具
 */
public class FloorViewUtil {

    /**
     * 构建带背景色、边框与圆角的背景。
     *
     * @param backgroundColor 背景色，空为透明
     * @param borderColor     边框色，空为无边框
     * @param borderStyle     solid / dashed / dotted，其他值按 solid 处理
     * @param radii           8 个圆角值（设计稿尺寸），顺序同 GradientDrawable.setCornerRadii
     */
    public static GradientDrawable buildGradientDrawable(Context context, String backgroundColor, String borderColor,
                                                         String borderStyle, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtil.parseColor(backgroundColor, "#00000000"));
        // Radii are applied only when exactly eight values are given; otherwise the corners stay
        // square.
        if (radii != null && radii.length == 8) {
            float[] px = new float[8];
            for (int i = 0; i < 8; i++) {
                px[i] = FloorScreenUtil.spx2Lpx(context, radii[i]);
            }
            drawable.setCornerRadii(px);
        }
        if (!TextUtils.isEmpty(borderColor)) {
            // The width is kept at one pixel or more, so a one-unit border that converts to zero
            // still shows.
            int strokeWidth = Math.max(1, FloorScreenUtil.spx2Lpx(context, 1));
            int color = ColorUtil.parseColor(borderColor, "#00000000");
            if ("dashed".equals(borderStyle)) {
                // The dash is 6 design units long with a 4-unit gap, and both are converted like
                // the radii.
                drawable.setStroke(strokeWidth, color, FloorScreenUtil.spx2Lpx(context, 6), FloorScreenUtil.spx2Lpx(context, 4));
            } else if ("dotted".equals(borderStyle)) {
                // The dot length and gap equal the stroke width. With a width of 2 px this gives 2
                // px on and 2 px off.
                drawable.setStroke(strokeWidth, color, strokeWidth, strokeWidth);
            } else {
                drawable.setStroke(strokeWidth, color);
            }
        }
        return drawable;
    }
}
