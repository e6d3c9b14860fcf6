/*
 * Shows a fixed list of RecyclerViews as pages, one list per page. The page view itself is the key
 * object returned by instantiateItem, so isViewFromObject only needs an identity check.
 * refreshRecyclerView later swaps the data of one page's list in place, without rebuilding any
 * page.
 */
package com.galteno.waterbearlib.floor.viewbinder.tab;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;

import java.util.List;

/**
 * 选项卡容器的分页适配器：每页是一个承载该页组件的列表
 */
public class TabViewAdapter extends PagerAdapter {

    private final List<RecyclerView> mViews;

    public TabViewAdapter(List<RecyclerView> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. The bounds check in refreshRecyclerView relies on this, so
        // a null list never gets indexed.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView view = mViews.get(position);
        // A view can have only one parent, so it is detached from any earlier container before
        // being added again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 选中某页时用该页的组件刷新其列表
     */
    public void refreshRecyclerView(int position, List<?> components) {
        // Out-of-range positions are ignored. This includes every position when the list is null,
        // because getCount is then 0.
        if (position < 0 || position >= getCount()) {
            return;
        }
        RecyclerView.Adapter adapter = mViews.get(position).getAdapter();
        // Pages whose adapter is not a QUIRecyclerAdapter keep their data.
        if (adapter instanceof QUIRecyclerAdapter) {
            ((QUIRecyclerAdapter) adapter).getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(components));
        }
    }
}
