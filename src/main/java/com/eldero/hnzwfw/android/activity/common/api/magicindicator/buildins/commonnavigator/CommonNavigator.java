/*
 * Pager navigator that builds a row of title views and one indicator from a CommonNavigatorAdapter
 * and keeps them in step with page events. init rebuilds the whole view tree and runs on adapter
 * change, adapter data change, attach and notifyDataSetChanged. onLayout then records each title's
 * bounds in mPositionDataList, hands them to the indicator and scrolls the selected title to the
 * centre. Scroll events drive the indicator, the leave and enter transition of the two
 * neighbouring titles and the centring scroll, while selection marks one title selected and the
 * rest deselected.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.abs.IPagerNavigator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航条：标题横排（adjustMode 时按权重等分，否则可横向滚动），指示器画在标题下层，
 * 翻页时标题做进入/离开过渡，选中标题滚到中间
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mIndicatorOnTop;
    private int mSelectedIndex;
    /**
     * Bounds of each title from the last layout, indexed like the titles; empty between init and
     * the next layout pass.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * true 时指示器画在标题之上
     */
    public void setIndicatorOnTop(boolean indicatorOnTop) {
        // Both this flag and adjust mode are read only in init, so a change shows only after the
        // next rebuild.
        mIndicatorOnTop = indicatorOnTop;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter again returns without re-registering or rebuilding; the old adapter is
        // unregistered so its later changes stop rebuilding this navigator.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        // Clamps the remembered selection into the new range: index 5 with 3 titles gives 2; with
        // 0 titles min gives -1 and max lifts it to 0; no adapter resets it to 0.
        mSelectedIndex = mAdapter == null ? 0 : Math.max(0, Math.min(mSelectedIndex, mAdapter.getCount() - 1));
        FrameLayout content = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Later children draw on top in a FrameLayout, so index 0 puts titles under the indicator
        // and index 1 puts them over it.
        content.addView(mTitleContainer, mIndicatorOnTop ? 0 : 1, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Adjust mode fits every title into the visible width, so there is nothing to scroll;
        // mScrollView stays null, which makes scrollToCenter do nothing.
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // Title views that are not Views are skipped, and child indexes then differ from
            // adapter positions.
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    // Zero width with a weight lets LinearLayout split the width by weight:
                    // weights 1, 1 and 2 on 400 px give 100, 100 and 200.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(getContext(), i);
                } else {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == mSelectedIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Title bounds exist only after the superclass lays out the children, so this call must
        // come first.
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Measurable titles report their inner content bounds so an indicator can size to
            // content rather than the whole cell; other titles fall back to the full cell.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) v;
                data.mContentLeft = view.getContentLeft();
                data.mContentTop = view.getContentTop();
                data.mContentRight = view.getContentRight();
                data.mContentBottom = view.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            // Places the indicator on the selected title at zero offset, since a layout can happen
            // with no page event to position it.
            mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
        }
        scrollToCenter(mSelectedIndex, 0);
    }

    private void scrollToCenter(int index, float offset) {
        // Does nothing in adjust mode, before layout has filled the bounds, or for an out-of-range
        // index.
        if (mScrollView == null || index < 0 || index >= mPositionDataList.size()) {
            return;
        }
        PositionData current = mPositionDataList.get(index);
        float center = current.horizontalCenter();
        if (index + 1 < mPositionDataList.size()) {
            // Interpolates between this title's centre and the next one's by the pager offset:
            // centres 100 and 300 at offset 0.25 give 150.
            center += (mPositionDataList.get(index + 1).horizontalCenter() - current.horizontalCenter()) * offset;
        }
        // Subtracts half the navigator width so the point lands mid-view: centre 150 and width 200
        // give scroll x 50; HorizontalScrollView clamps values outside its range.
        mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitleContainer.getChildCount();
        // Runs only while the pager sits between pages and a next title exists; the current title
        // leaves and the next enters with the same offset fraction.
        if (position < count && positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        scrollToCenter(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mSelectedIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        scrollToCenter(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }
}
