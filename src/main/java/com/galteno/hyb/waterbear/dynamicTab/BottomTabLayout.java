/*
 * Horizontal bar of equally wide tabs built from a JSON array. setData rebuilds one vertical
 * icon-and-label item per entry and applies the selection again. setChecked restyles every item by
 * swapping its icon URL and text colour. indexButton is the click path: it selects the tab first,
 * then reports the tab, the previous selection and the tab's config to OnTabClick. mData and mTabs
 * stay index-aligned, which setChecked relies on to read each item's config.
 */
package com.galteno.hyb.waterbear.dynamicTab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：按配置 [{tabName, iconUrl, checkedIconUrl, fontColor, checkedFontColor, fontSize}] 排列标签，
 * 点击时选中该标签并回调 OnTabClick。fontSize 为设计稿尺寸，显示时减半按 sp 使用。
 */
public class BottomTabLayout extends LinearLayout {

    public interface OnTabClick {
        /**
         * @param tabNum      被点击的标签下标
         * @param selectedPos 点击前选中的标签下标
         * @param data        该标签的配置
         */
        void onClick(int tabNum, int selectedPos, JSONObject data);
    }

    /**
     * Never null after setData, which turns a null argument into an empty array.
     */
    private JSONArray mData = new JSONArray();
    /**
     * Tab views in the same order as mData; each has its icon at child 0 and its label at child 1.
     */
    private final List<LinearLayout> mTabs = new ArrayList<>();
    private OnTabClick mTabClick;
    /**
     * Index of the styled tab, kept across setData unless it falls outside the new tab count.
     */
    private int mSelected = 0;

    public BottomTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabClick(OnTabClick tabClick) {
        mTabClick = tabClick;
    }

    public JSONArray getData() {
        return mData;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setData(JSONArray data) {
        mData = data == null ? new JSONArray() : data;
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < mData.size(); i++) {
            final int index = i;
            JSONObject tab = mData.getJSONObject(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // The icon is a fixed 24dp square, converted to pixels for this display.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            item.addView(icon, new LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(tab == null ? "" : tab.getString("tabName"));
            int fontSize = tab == null ? 0 : tab.getIntValue("fontSize");
            // Example: fontSize 28 gives a 14sp label, and a missing, zero or negative fontSize
            // gives 10sp.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize > 0 ? fontSize / 2f : 10);
            item.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    indexButton(index);
                }
            });
            // Zero width with weight 1 splits the bar's width equally among the tabs.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(item);
        }
        // If the new data has fewer tabs, the selection goes back to the first. With no tabs,
        // setChecked then returns without changing anything.
        if (mSelected >= mTabs.size()) {
            mSelected = 0;
        }
        setChecked(mSelected);
    }

    /**
     * 只改变选中样式
     */
    public void setChecked(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        mSelected = index;
        for (int i = 0; i < mTabs.size(); i++) {
            JSONObject tab = mData.getJSONObject(i);
            boolean checked = i == index;
            LinearLayout item = mTabs.get(i);
            item.setSelected(checked);
            ImageView icon = (ImageView) item.getChildAt(0);
            TextView name = (TextView) item.getChildAt(1);
            // A missing or empty URL leaves whatever image the view already shows.
            String iconUrl = tab == null ? null : tab.getString(checked ? "checkedIconUrl" : "iconUrl");
            if (iconUrl != null && !iconUrl.isEmpty()) {
                ImageUtil.loadImage(icon, iconUrl);
            }
            // A missing or unparsable colour falls back to the built-in checked or unchecked
            // default.
            name.setTextColor(color(tab == null ? null : tab.getString(checked ? "checkedFontColor" : "fontColor"),
                    checked ? Color.parseColor("#0067FF") : Color.parseColor("#A6A9B2")));
        }
    }

    /**
     * 点击某个标签：先选中，再回调 OnTabClick（回调里可用 setChecked 退回原标签）
     */
    public void indexButton(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        // Saves the previous selection before setChecked overwrites mSelected, so the callback can
        // restore it.
        int last = mSelected;
        setChecked(index);
        if (mTabClick != null) {
            // Also called when the clicked tab was already selected, in which case both indexes
            // are equal.
            mTabClick.onClick(index, last, mData.getJSONObject(index));
        }
    }

    private static int color(String value, int defaultColor) {
        try {
            // Color.parseColor throws IllegalArgumentException on bad input, which becomes the
            // default here.
            return value == null || value.isEmpty() ? defaultColor : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
