/*
 * A TextView whose background is a rounded GradientDrawable built once in the constructor from
 * three XML attributes: fill color, stroke color and corner radius. The stroke is drawn only when
 * a stroke color is given.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.eldero.android.product.R;

/**
 * 圆角背景的TextView（布局属性jm_backgroundColor、jm_strokeColor、jm_radius）
 */
public class JmRoundTextView extends AppCompatTextView {

    public JmRoundTextView(Context context) {
        this(context, null);
    }

    public JmRoundTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling, which a 0 would drop.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JmRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JmRoundTextView);
        // Both colors default to transparent, so a view with no attributes gets an invisible,
        // square background.
        int bgColor = a.getColor(R.styleable.JmRoundTextView_jm_backgroundColor, Color.TRANSPARENT);
        int strokeColor = a.getColor(R.styleable.JmRoundTextView_jm_strokeColor, Color.TRANSPARENT);
        // getDimension returns pixels, so "8dp" in XML is already scaled by density.
        float radius = a.getDimension(R.styleable.JmRoundTextView_jm_radius, 0);
        a.recycle();
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(radius);
        // Transparent doubles as "no stroke", so a stroke set to exactly #00000000 is skipped.
        if (strokeColor != Color.TRANSPARENT) {
            // The stroke is one dp rounded to whole pixels, at least 1: density 2.75 gives 3px and
            // density 0.75 gives 1px.
            background.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), strokeColor);
        }
        // Replaces any android:background set in XML, because it runs after the super constructor.
        setBackground(background);
    }
}
