/*
 * Builds one RelativeLayout per marquee item. It holds an optional 16dp icon, loaded when image is
 * non-empty, and a single-line FloorTextView styled by the item's textStyle. When an icon is
 * present, the text sits after it, spaced by the converted leftIconSpace.
 */
package com.galteno.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.gongwen.marqueen.MarqueeFactory;

/**
 * 跑马灯条目: 左侧图标(可选) + 一行文字(按条目的文字样式)
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> {

    public ComplexViewMF(Context context) {
        super(context);
    }

    @Override
    protected RelativeLayout generateMarqueeItemView(ImageTextMarQueeBean.ImageTextMarQueeItem data) {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // The id is needed so the text's END_OF rule can refer to the icon. It is generated for
        // every item but used only when an icon exists.
        int iconId = android.view.View.generateViewId();
        if (!TextUtils.isEmpty(data.image)) {
            ImageView icon = new ImageView(mContext);
            icon.setId(iconId);
            // 16dp is converted to pixels through the density, so a density of 3 gives 48 px.
            int size = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addView(icon, lp);
            ImageUtil.loadImage(icon, data.image);
        }
        FloorTextView text = new FloorTextView(mContext);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setText(data.text);
        text.setTextStyle(data.textStyle);
        // MATCH_PARENT, together with END_OF, makes the text take the remaining width, so long
        // text is cut with an ellipsis at the end.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(data.image)) {
            lp.addRule(RelativeLayout.END_OF, iconId);
            // A leftIconSpace of zero or less gives no margin. A positive value is converted from
            // design units.
            lp.setMarginStart(data.leftIconSpace > 0 ? com.galteno.waterbearlib.floor.utils.FloorScreenUtil.spx2Lpx(mContext, data.leftIconSpace) : 0);
        }
        layout.addView(text, lp);
        return layout;
    }
}
