/*
 * Each call builds a fresh Paint whose size comes from the system display metrics, not from a
 * Context.
 */
package com.galteno.waterbearlib.floor.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 文字高度计算（字号单位为 sp）
 */
public class FloorTextUtil {

    private static Paint paintOf(float fontSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp,
                Resources.getSystem().getDisplayMetrics()));
        return paint;
    }

    //一行文字的高度
    public static int getFontHeight(float fontSizeSp) {
        Paint.FontMetrics fm = paintOf(fontSizeSp).getFontMetrics();
        // ascent is negative, so descent - ascent is the glyph extent; ceil rounds a fraction up,
        // so 37.2 gives 38.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    //文字上下留白（行高减去字形高度）
    public static int getTextSpaceHeight(float fontSizeSp) {
        Paint.FontMetrics fm = paintOf(fontSizeSp).getFontMetrics();
        // top and bottom bound the tallest glyphs, so this is the extra room beyond ascent and
        // descent.
        return (int) Math.ceil((fm.bottom - fm.top) - (fm.descent - fm.ascent));
    }
}
