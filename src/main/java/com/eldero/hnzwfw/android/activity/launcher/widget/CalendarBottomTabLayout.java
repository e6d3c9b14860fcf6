/*
 * Builds a row of equal-weight tabs from a list of calendar categories and keeps one of them
 * highlighted. setData inflates one child per list item that has activities. It records each item
 * in checkedConfigBeanMap and its checked state in checkedMap, both keyed by list position. Tab
 * clicks restyle the children through updateChildView, move currentIndex and report the new and
 * previous positions to the OnTabClick callback. setSelectedIndex must come before setData to take
 * effect, and setChecked, indexButton and clicks expect setData to have run.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galteno.baselib.utils.ValidateUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CalendarDataResponse;

import java.util.List;

public class CalendarBottomTabLayout extends LinearLayout {

    /**
     * Keyed by list position, so the keys have gaps when items are skipped; keyAt(i) still gives
     * the list position of child i because children are added in list order.
     */
    private SparseArray<CalendarDataResponse.Body> checkedConfigBeanMap;

    /**
     * Checked flag per list position; only setData creates it, so it is null before then.
     */
    private SparseArray<Boolean> checkedMap;

    private OnTabClick tabClick;
    /**
     * List position that the next setData highlights; setData clamps it to the list size.
     */
    private int selectedIndex = 0;
    /**
     * Holds list positions: click handlers store finalI1, and setChecked stores the index it was
     * given.
     */
    private int currentIndex;

    public CalendarBottomTabLayout(Context context) {
        super(context);
    }

    public CalendarBottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarBottomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the child at index the selected colours and every other child the unselected ones,
     * writing each flag under that child's list position. An index above the child count is
     * clamped to the count, which matches no child: with 3 tabs and index 5, all three end up
     * unselected. Afterwards the children carry plain background colours in place of the rounded
     * drawable set in setData.
     */
    private void updateChildView(int index) {
        int childCount = this.getChildCount();
        if(index > childCount) {
            index = childCount;
        }

        for(int i = 0; i < childCount; ++i) {
            CalendarDataResponse.Body config = this.checkedConfigBeanMap.get(i);
            View childView = this.getChildAt(i);
            TextView tv = (TextView)childView.findViewById(R.id.tv_tab_title);
            if(i == index) {
                tv.setTextColor(-14520065);
                tv.setBackgroundColor(-1839617);
                this.checkedMap.put(this.checkedConfigBeanMap.keyAt(i), true);
            } else {
                tv.setTextColor(-14012616);
                tv.setBackgroundColor(-789517);
                this.checkedMap.put(this.checkedConfigBeanMap.keyAt(i), false);
            }
        }

    }

    /**
     * Counts the tabs that were built, not the items in the list passed to setData; 0 before
     * setData.
     */
    public int getTabSize() {
        return this.checkedConfigBeanMap == null?0:this.checkedConfigBeanMap.size();
    }

    /**
     * Simulates a tap on child index, so the click handler's restyling, state change and callback
     * all run; the same clamping means an out-of-range index clicks nothing.
     */
    public void indexButton(int index) {
        int childCount = this.getChildCount();
        if(index > childCount) {
            index = childCount;
        }

        for(int i = 0; i < childCount; ++i) {
            View childView = this.getChildAt(i);
            if(i == index) {
                childView.performClick();
            }
        }

    }

    public void setChecked(int index) {
        int childCount = this.getChildCount();
        if(index > childCount) {
            index = childCount;
        }

        // Requires setData to have run. An index with no entry in checkedMap (at or beyond the tab
        // count, or a skipped list position) counts as unchecked.
        boolean currentChecked = this.checkedMap.get(index, false).booleanValue();
        if(!currentChecked) {
            this.currentIndex = index;
            this.updateChildView(this.currentIndex);
        }

    }

    public void setData(final List<CalendarDataResponse.Body> list) {
        // A list rejected by ValidateUtil.listIsNull leaves the existing tabs and state untouched.
        if(!ValidateUtil.listIsNull(list)) {
            this.removeAllViews();
            this.checkedMap = new SparseArray();
            this.checkedConfigBeanMap = new SparseArray();
            // Clamping to size rather than size - 1 means a too-large selectedIndex highlights no
            // tab.
            if(this.selectedIndex > list.size()) {
                this.selectedIndex = list.size();
            }
            this.currentIndex = this.selectedIndex;

            for(int i = 0; i < list.size(); ++i) {
                final CalendarDataResponse.Body mTabItem = list.get(i);
                // Items that are null or have no activities get no tab, so child indices can fall
                // behind list positions: with item 1 empty, list positions 0, 2 and 3 become
                // children 0, 1 and 2.
                if(mTabItem != null && mTabItem.activities.size() != 0) {
                    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.floor_custom_calendar_tab_item, null);
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
                    view.setLayoutParams(params);
                    TextView tv = (TextView)view.findViewById(R.id.tv_tab_title);
                    tv.setText(mTabItem.classifName);
                    tv.setTextColor(-14012616);
                    this.checkedConfigBeanMap.put(i, mTabItem);
                    GradientDrawable selectdDrawable = new GradientDrawable();
                    if(i == this.selectedIndex) {
                        tv.setTextColor(-14520065);
                        selectdDrawable.setColor(-1839617);
                        this.checkedMap.put(i, true);
                    } else {
                        tv.setTextColor(-14012616);
                        selectdDrawable.setColor(-789517);
                        this.checkedMap.put(i, false);
                    }

                    // A rectangle, with corners rounded by 4 px.
                    selectdDrawable.setShape(GradientDrawable.RECTANGLE);
                    selectdDrawable.setCornerRadius(4.0F);
                    tv.setBackground(selectdDrawable);
                    // A one-element array, so the listener can store the previous index and carry
                    // it into the callback.
                    final int[] lastIndex = new int[1];
                    final int finalI1 = i;
                    view.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // A tap on the current tab does nothing. currentIndex starts at the selected
                            // index, so that position counts as current until another tab is chosen.
                            if(CalendarBottomTabLayout.this.currentIndex != finalI1) {
                                // updateChildView gets the child index while currentIndex gets the
                                // list position, and the two differ once an item has been skipped.
                                CalendarBottomTabLayout.this.updateChildView(CalendarBottomTabLayout.this.indexOfChild(v));
                                lastIndex[0] = CalendarBottomTabLayout.this.currentIndex;
                                CalendarBottomTabLayout.this.currentIndex = finalI1;
                                if(CalendarBottomTabLayout.this.tabClick != null) {
                                    CalendarBottomTabLayout.this.tabClick.onClick(finalI1, lastIndex[0], mTabItem);
                                }

                            }
                        }
                    });
                    this.addView(view);
                }
            }

        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTabClick(OnTabClick tabClick) {
        this.tabClick = tabClick;
    }

    public interface OnTabClick {
        void onClick(int index, int lastIndex, CalendarDataResponse.Body body);
    }
}
