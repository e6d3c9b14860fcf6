/*
 * Draws the drawable centred on the text's vertical middle when built with ALIGN_MIDDLE; any other
 * alignment falls through to ImageSpan.draw.
 */
package com.eldero.android.product.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 span（列表标题前的类型图标）。
 * verticalAlignment 为 ALIGN_MIDDLE（-100）时居中，否则按 ImageSpan 的对齐方式。
 */
public class QMUIAlignMiddleImageSpan extends ImageSpan {

    public static final int ALIGN_MIDDLE = -100;
    private final int alignment;

    public QMUIAlignMiddleImageSpan(Drawable drawable, int verticalAlignment) {
        // ImageSpan only knows its own alignments, so the middle case is kept in alignment and
        // ALIGN_BOTTOM is given to the parent.
        super(drawable, verticalAlignment == ALIGN_MIDDLE ? ALIGN_BOTTOM : verticalAlignment);
        alignment = verticalAlignment;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (alignment != ALIGN_MIDDLE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so (descent + ascent) / 2 is the text middle relative to baseline y;
        // e.g. ascent -28, descent 8 and height 40 give y - 10 - 20 = y - 30.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
