/*
 * Subclasses LinePagerIndicator so that, in mode 3, the underline under each tab spans exactly
 * that tab's title text, measured with a paint sized by setSize. Other modes, and tabs with no
 * matching data, keep the base class bounds.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.galteno.waterbearlib.floor.model.TabsBean;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 标签下划线; 模式 {@link #MODE_TEXT_WIDTH}(3) 时线宽等于该标签标题文字宽度(字号 setSize, sp)
 */
public class MyLinePagerIndicator extends LinePagerIndicator {

    public static final int MODE_TEXT_WIDTH = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TabsBean.TabsItem> dataList;

    public MyLinePagerIndicator(Context context) {
        super(context);
    }

    public void setDataList(List<TabsBean.TabsItem> dataList) {
        this.dataList = dataList;
    }

    public void setSize(int textSizeSp) {
        // Call this before drawing in mode 3; otherwise titles are measured at the Paint default
        // size.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
    }

    @Override
    protected float[] bounds(PositionData data) {
        // Position entries are matched to tabs by index, so dataList must follow the same order as
        // the tab positions.
        int index = mPositionDataList.indexOf(data);
        if (mMode != MODE_TEXT_WIDTH || dataList == null || index < 0 || index >= dataList.size()) {
            return super.bounds(data);
        }
        String title = dataList.get(index).title;
        float width = title == null ? 0 : textPaint.measureText(title);
        float center = data.mLeft + data.width() / 2f;
        // The line is centred on the tab: a tab at left 100 with width 80 and a 40px title gives
        // 120 to 160, and a null title gives a zero-length line.
        return new float[]{center - width / 2, center + width / 2};
    }
}
