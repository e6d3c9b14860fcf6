/*
 * Binds a spacing floor. A DividerBean's config sets the padding and background colour of a parent
 * LinearLayout. On every bind, a LineView is created with the configured colour, height and type,
 * and it becomes the parent's only child.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.DividerBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.LineView;

/**
 * @描述:间距
 */
public class DividerBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int type, Object data) {
        // Matches only the exact DividerBean class, not subclasses.
        return data.getClass() == DividerBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int type, Object data, ItemEvent itemEvent) {

        final DividerBean bean = (DividerBean) data;
        LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.template_divider_parent);

        //padding
        linearLayout.setPadding(
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));

        // The background colour covers the whole row, including the padding around the line.
        linearLayout.setBackgroundColor(ColorUtil.parseColor(bean.config.backgroundColor, "#FFFFFF"));

        //内容
        View lineview = new LineView(context, ColorUtil.parseColor(bean.config.dividerColor, "#000000"),
                FloorScreenUtil.spx2Lpx(context, bean.config.dividerHeight), bean.config.dividerType);

        // The wrap-content height is then overwritten with the divider height, so the line
        // spans the full width at exactly that height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.dividerHeight);
        lineview.setLayoutParams(layoutParams);

        // Clears the parent first, so a reused holder shows exactly one line instead of gaining
        // another on each bind.
        linearLayout.removeAllViews();
        linearLayout.addView(lineview);
    }


    @Override
    public int getBinderContentView() {
        // Its layout must contain template_divider_parent as a LinearLayout.
        return R.layout.floor_divider_space;
    }

}
