/*
 * Binds a spacer row of configurable height and background color for SpacerBean items.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.widget.LinearLayout;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

public class SpaceBinder implements QUIAdapterBinder {
    @Override
    public int getBinderContentView() {
        return R.layout.floor_spacer;
    }

    @Override
    public boolean accept(int position, Object item) {
        return item.getClass() == SpacerBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        SpacerBean bean = (SpacerBean) item;
        LinearLayout layout = holder.findView(R.id.floor_parent);
        // Fresh params are built on each bind at full width, and the height is then replaced by
        // config.height converted through spx2Lpx.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.height);
        // The background comes from config.color, with a fixed fallback color string given to
        // ColorUtil.parseColor.
        layout.setBackgroundColor(ColorUtil.parseColor(bean.config.color, "#00000000"));
        layout.setLayoutParams(layoutParams);
    }
}
