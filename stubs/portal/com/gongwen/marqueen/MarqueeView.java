// Stand-in for the marquee library (com.gongwen.marqueen, not served by any registry): a ViewFlipper that shows
// the factory's item views in turn and reports taps on the shown item.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

public class MarqueeView<T extends View, E> extends ViewFlipper {
    private MarqueeFactory<T, E> factory;
    private OnItemClickListener<T, E> onItemClickListener;
    private int inAnimResId;
    private int outAnimResId;
    private long animDuration = -1;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        this.inAnimResId = inAnimResId;
        this.outAnimResId = outAnimResId;
        applyAnims();
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        applyAnims();
    }

    private void applyAnims() {
        if (inAnimResId != 0) {
            Animation in = AnimationUtils.loadAnimation(getContext(), inAnimResId);
            if (animDuration > 0) {
                in.setDuration(animDuration);
            }
            setInAnimation(in);
        }
        if (outAnimResId != 0) {
            Animation out = AnimationUtils.loadAnimation(getContext(), outAnimResId);
            if (animDuration > 0) {
                out.setDuration(animDuration);
            }
            setOutAnimation(out);
        }
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        factory.attach(this);
        refresh();
    }

    void refresh() {
        removeAllViews();
        if (factory == null) {
            return;
        }
        List<T> views = factory.getMarqueeViews();
        for (int i = 0; i < views.size(); i++) {
            final T view = views.get(i);
            final int position = i;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        List<E> data = factory.getData();
                        onItemClickListener.onItemClickListener(view, data == null ? null : data.get(position), position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
