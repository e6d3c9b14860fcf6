/*
 * Binds a floor title row. A DividerTitleBean's config supplies the title text, text size and
 * colour, the colour of a divider view, and the row's margins inside the parent RecyclerView.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.DividerTitleBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;

/**
 * @描述:楼层标题
 */
public class DividerTitleBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int type, Object data) {
        // Matches only the exact DividerTitleBean class.
        return data.getClass() == DividerTitleBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int type, Object data, ItemEvent itemEvent) {

        DividerTitleBean bean = (DividerTitleBean) data;
        final DividerTitleBean.ConfigBean config = bean.config;
        // The view is cast to FloorTextView but kept as a plain TextView, since only TextView
        // methods are used.
        TextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
        View view = holder.findView(R.id.divider);
        // With no config, the views are reset so no earlier bind's content remains.
        if (null == config){
            tvTitle.setText("");
            tvTitle.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(Color.parseColor("#e9e9e9"));
            // The row's margins are zeroed as well. The cast holds while the item view sits
            // directly in a RecyclerView.
            RecyclerView.LayoutParams emptyLp = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
            emptyLp.setMargins(0, 0, 0, 0);
            return;
        }

        tvTitle.setText(config.title);
        // Half the config value is used as the text size, which setTextSize(float) reads in sp;
        // for example, 28 gives 14sp.
        tvTitle.setTextSize(config.fontSize/2);
        tvTitle.setTextColor(ColorUtil.parseColor(config.color,"#333333"));

        view.setBackgroundColor(ColorUtil.parseColor(config.dividerColor,"#e9e9e9"));

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();

        // The config's padding values are applied as the row's margins, so the space lies outside
        // the row and its divider.
        lp.setMargins(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, config.paddingBottom));

    }

    @Override
    public int getBinderContentView() {
        // Its layout must contain tv_title as a FloorTextView and a view with the id divider.
        return R.layout.floor_divider_title_item;
    }
}
