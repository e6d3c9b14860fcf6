/*
 * A compound grid cell, an icon above a label. Both constructors inflate template_banner_grid_item
 * into this LinearLayout and keep references to the image, the text and the item parent. Callers
 * set the text, the color and the height through the setters, and take the ImageView to load an
 * image into it.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.template.api.R;

/**
 * 宫格项（图标加文字）
 */

public class GridItem extends LinearLayout {
    /**
     * Both constructors inflate the layout and set these three fields.
     */
    private ImageView iv;
    private TextView tv;
    private LinearLayout itemParent;

    public GridItem(Context context){
        // Delegates with null attributes, so both paths inflate the same layout.
        this(context, null);
    }

    public GridItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

       // With attachToRoot true, the inflated views become children of this view, which is why
       // findViewById on this finds them.
       LayoutInflater.from(context).inflate(R.layout.template_banner_grid_item,this,true);
       iv = (ImageView)findViewById(R.id.grid_item_iv);
       tv = (TextView)findViewById(R.id.grid_item_tv);
       itemParent = (LinearLayout)findViewById(R.id.rl_template_grid_banner_item_parent);
    }
    public ImageView getIv(){
        // Looks the view up again if the field is null, as a fallback to the constructor's lookup.
        if(iv == null){
            iv = (ImageView)findViewById(R.id.grid_item_iv);
        }
        return iv;
    }
    public void setTvText(String tvText){
        // Does nothing when the text view was not found, rather than throwing.
        if(tv != null){
            tv.setText(tvText);
        }
    }

    /**
     * Sets the text and the color together, with the same null guard as the single-argument
     * setter.
     */
    public void setTvText(String tvText, int color){
        if(tv != null){
            tv.setText(tvText);
            tv.setTextColor(color);
        }
    }

    /**
     * Takes the height in dp and resets the width to MATCH_PARENT. Requires the layout
     * inflated by the constructors, since itemParent is set there.
     */
    public void setItemHeight(float height){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.height =  dip2px(height);
        // Applies to the inflated item parent, not to this view itself.
        itemParent.setLayoutParams(lp);
    }

    /**
     * Uses the view's own context for density. With 0.5 added for rounding, 40 dp at density 2.0
     * gives 80 px.
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
