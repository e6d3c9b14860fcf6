/*
 * Draws its text turned a quarter turn clockwise, in white, centred, with 10dp padding.
 */
package net.quamebex.android.datasdk.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 旋转90度显示的文字（横屏签名页的提示）
 */
public class VerticalTextView extends AppCompatTextView {

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int p = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped, and the result is then swapped back, so the text lays out along
        // the view's height; a 300×40 text block gives a 40×300 view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        canvas.save();
        // Rotating 90 degrees alone would put the text left of the view; shifting by the width
        // first brings it back inside.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        getLayout().draw(canvas);
        canvas.restore();
    }
}
