/*
 * TextView with setText overloads that take a flag: when the flag is false, the text is set and
 * the shake animation from R.anim.shake plays; when it is true, the text is set without animation.
 * Both branches set the same fixed text color, so the color does not depend on the flag.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;

public class ShakeTextView extends TextView {
    public ShakeTextView(Context context) {
        super(context);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setText(text) here is TextView's one-argument method, not a recursive call; the animation
     * starts after the new text is in place.
     */
    public void setText(CharSequence text, boolean b) {
        setText(text);
        if (!b) {
            this.setTextColor(Color.parseColor("#333333"));
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
        } else {
            this.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Same as the CharSequence overload, but the text is a string resource ID resolved by
     * TextView.
     */
    public void setText(int text, boolean b) {
        setText(text);
        if (!b) {
            this.setTextColor(Color.parseColor("#333333"));
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
        } else {
            this.setTextColor(Color.parseColor("#333333"));
        }
    }
}
