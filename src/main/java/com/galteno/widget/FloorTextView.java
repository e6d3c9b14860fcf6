/*
 * Applies a floor's text configuration to a TextView. setTextStyle reads a TextStyle and hands
 * each field to the size, color, weight, line-height, alignment, line-limit and decoration steps
 * below. Fields left at zero or empty are skipped, so earlier settings on a reused view stay. Size
 * and weight are applied before line height because setTextLineHeight measures the paint's current
 * font.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.galteno.baselib.utils.ColorUtil;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

/**
 * 楼层文字: 按楼层配置的文字样式(字号、颜色、字重、行高、对齐、行数、修饰线)显示
 */
public class FloorTextView extends AppCompatTextView {

    public FloorTextView(Context context) {
        super(context);
    }

    public FloorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * fontSize 为设计稿尺寸, 按其一半作 sp; lineHeight 为设计稿尺寸
     */
    public void setTextStyle(TextStyle style) {
        if (style == null) {
            return;
        }
        if (style.fontSize > 0) {
            // A design value of 28, for example, becomes 14sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize / 2f);
        }
        if (!TextUtils.isEmpty(style.color)) {
            setTextColor(ColorUtil.parseColor(style.color, "#333333"));
        }
        // Called without a check because setTextFontWeight itself ignores an empty value.
        setTextFontWeight(style.fontWeight);
        if (style.lineHeight > 0) {
            // The converted design value is passed on as the pixel height that setTextLineHeight
            // expects.
            setTextLineHeight(FloorScreenUtil.spx2Lpx(getContext(), style.lineHeight));
        }
        setTextAlign(style.textAlign);
        if (style.lines > 0) {
            // Ellipsizing and the line cap are set together; a lines value of zero leaves any
            // earlier cap in place.
            setMaxLines(style.lines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // Both decoration bits are cleared first, so a view restyled from line-through to no
        // decoration loses the strike; at most one decoration is then added.
        int flags = getPaintFlags() & ~(Paint.STRIKE_THRU_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        if ("line-through".equals(style.textDecoration)) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else if ("underline".equals(style.textDecoration)) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        setPaintFlags(flags);
    }

    /**
     * 行高(px): 按当前字体调整行间距
     */
    public void setTextLineHeight(int lineHeightPx) {
        if (lineHeightPx <= 0) {
            return;
        }
        // getFontMetricsInt(null) returns the font's recommended line spacing, and the difference
        // becomes extra spacing: a 60px target with a 42px font adds 18px, and a smaller target
        // gives negative spacing.
        int fontHeight = getPaint().getFontMetricsInt(null);
        setLineSpacing(lineHeightPx - fontHeight, 1f);
    }

    /**
     * "left" / "center" / "right"
     */
    public void setTextAlign(String align) {
        if (TextUtils.isEmpty(align)) {
            return;
        }
        // Keeps the vertical gravity bits so only the horizontal part changes.
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if ("center".equals(align)) {
            setGravity(Gravity.CENTER_HORIZONTAL | vertical);
        } else if ("right".equals(align)) {
            setGravity(Gravity.END | vertical);
        } else {
            // Any other non-empty value, "left" included, maps to START; START and END follow the
            // layout direction.
            setGravity(Gravity.START | vertical);
        }
    }

    /**
     * "bold" 或数值 >= 600 时加粗
     */
    public void setTextFontWeight(String fontWeight) {
        if (TextUtils.isEmpty(fontWeight)) {
            return;
        }
        boolean bold = "bold".equalsIgnoreCase(fontWeight);
        if (!bold) {
            try {
                // Numeric weights are trimmed first, so " 700" is bold and "500" is not; any other
                // text besides "bold" ends up normal.
                bold = Integer.parseInt(fontWeight.trim()) >= 600;
            } catch (NumberFormatException ignored) {
                bold = false;
            }
        }
        // Passing NORMAL as well as BOLD lets a reused view drop an earlier bold, and
        // Typeface.create keeps the current family.
        setTypeface(Typeface.create(getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
