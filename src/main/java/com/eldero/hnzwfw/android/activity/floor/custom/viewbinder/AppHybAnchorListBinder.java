/*
 * Binds an anchor-list floor: a TabLayout with one tab per item, plus a vertical RecyclerView that
 * shows the same items as sections, each with its own nested list of children. Selecting a tab
 * scrolls the list to that section through moveToPosition. Scrolling the list by touch moves the
 * tab indicator to the first visible section. The scroll state lives in fields of the binder
 * instance (isRecyclerScroll, canScroll, lastPos, scrollToPosition), so every holder this binder
 * binds shares it. Each bind removes earlier tabs and listeners before adding new ones, because
 * holders are reused.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.google.android.material.tabs.TabLayout;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.AppHybAnchorListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.affairsBaseItem;
import com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.affairsChildrenList;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.List;

public class AppHybAnchorListBinder implements QUIAdapterBinder {
    /**
     * Set true by a touch on the list and false by a tab selection. onScrolled only moves the tabs
     * while it is true, so a scroll started by a tab tap does not drag the indicator through the
     * sections in between.
     */
    private boolean isRecyclerScroll;//是否recycler滚动产生。
    /**
     * Set by moveToPosition when the target lay below the visible range. The next scroll-state
     * change clears it and calls moveToPosition again for scrollToPosition.
     */
    private boolean canScroll;

    @Override
    public boolean accept(int position, Object data) {
        // Exact class match, so subclasses of the bean are not handled by this binder.
        return data.getClass() == AppHybAnchorListBean.class;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
        AppHybAnchorListBean appHybAnchorListBean = (AppHybAnchorListBean) data;
        TabLayout tabLayout = (TabLayout) holder.findView(R.id.tablayout);
        // Holders are reused, so old listeners and tabs are removed first. Otherwise each bind
        // would add another listener and duplicate tabs.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (int i = 0; i < appHybAnchorListBean.items.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(appHybAnchorListBean.items.get(i).title));
        }
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        // moveToPosition treats a tab index as an adapter position, which relies on datas holding
        // the items in the same order as the tabs added above.
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context,null);
        adapter.getAdapterAttacher().addBinder(new AppHybAnchorItemBinder());
        List<Object> datas = FloorListUtils.convert2ObjectList(appHybAnchorListBean.items);
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(datas);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Here position is still this floor's adapter position, because the local variable
                // declared below shadows it only afterwards. The event therefore reports the floor
                // and its whole bean, not the tab index.
                if(null != itemEvent){
                    itemEvent.onItemClick(2,position,data);
                }
                int position=tab.getPosition();
                // Marks the coming scroll as tab-driven so onScrolled leaves the tabs alone.
                isRecyclerScroll = false;
                moveToPosition(linearLayoutManager, recyclerView, position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down or up marks the scroll as user-driven. Returning false lets the
                // RecyclerView still handle the gesture.
                if (motionEvent.getAction() ==
                        MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        // Cleared for the same reuse reason as the tab listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a far jump: the stored position is passed to moveToPosition
                // again, and if it now lies in the visible range it is aligned to the top.
                // canScroll is reset first so this runs once per jump.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(linearLayoutManager, recyclerView, scrollToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    // The indicator is only moved when the first visible section changed since the
                    // last callback. setScrollPosition moves it without calling selectTab.
                    int index = linearLayoutManager.findFirstVisibleItemPosition();
                    if (lastPos != index) {
                        tabLayout.setScrollPosition(index, 0, true);
                    }
                    // At the bottom the last sections may never become the first visible one, so
                    // the last tab is forced. Example: with 5 sections where the last two fit on
                    // screen, the first visible section stops at 3 but tab 4 is shown.
                    if (!recyclerView.canScrollVertically(1)) {//RecyclerView滑动到底部
                        index = linearLayoutManager.getItemCount() - 1;
                        tabLayout.setScrollPosition(index, 0, true);
                    }
                    lastPos = index;
                }
            }
        });
    }
    private int lastPos;
    private int scrollToPosition;

    /**
     * Scrolls so section pos ends at the top of the list; the case is chosen by where pos lies. At
     * or above the first visible item, smoothScrollToPosition brings it in at the top. Inside the
     * visible range, the list scrolls by that child's top offset. Below the range,
     * smoothScrollToPosition brings it in at the bottom, so pos is stored and canScroll set for a
     * follow-up call from onScrollStateChanged. Example: with 2..4 visible, pos 3 scrolls by the
     * top of child 1, while pos 7 takes the two-step path.
     */
    public void moveToPosition(LinearLayoutManager mLayoutManager, RecyclerView recyclerView, int pos) {
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        if (pos <= firstItem) {
            recyclerView.smoothScrollToPosition(pos);
        } else if (pos <= lastItem) {
            int top = recyclerView.getChildAt(pos - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(pos);
            scrollToPosition = pos;
            canScroll = true;
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybanchorlist;
    }

    public class AppHybAnchorItemBinder implements QUIAdapterBinder {
        @Override
        public boolean accept(int position, Object data) {
            return data.getClass() == affairsBaseItem.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
            affairsBaseItem affairsBaseItem = (com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.affairsBaseItem) data;
            RecyclerView rv = ((RecyclerView)holder.findView(R.id.rv));
            rv.setClipChildren(false);
            rv.setClipToPadding(false);
            rv.setHasFixedSize(true);
            // Nested scrolling is off so the outer list alone scrolls when a gesture starts on a
            // section's inner list.
            rv.setNestedScrollingEnabled(false);
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context,null);
            // Each section gets its own child binder holding that section's children list, which
            // it uses to find the last row.
            adapter.getAdapterAttacher().addBinder(new AppHybAnchorListItemBinder(affairsBaseItem.children));

            List<Object> datas = FloorListUtils.convert2ObjectList(affairsBaseItem.children);
            rv.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            rv.setAdapter(adapter);

            adapter.getAdapterDatas().setDatas(datas);
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hybanchoritem;
        }

        public class AppHybAnchorListItemBinder implements QUIAdapterBinder {
            private List<affairsChildrenList> affairsChildrenLists ;
            public AppHybAnchorListItemBinder(List<affairsChildrenList> affairsChildrenLists ){
                this.affairsChildrenLists =  affairsChildrenLists;
            }
            @Override
            public boolean accept(int position, Object data) {
                return data.getClass() == affairsChildrenList.class;
            }

            @Override
            public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
                affairsChildrenList childItem = (affairsChildrenList) data;
                ((RelativeLayout) holder.findView(R.id.rl_root)).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // A new AnalyticsRecord is created and notified on every click, before
                        // navigation.
                        AnalyticsRecord analyticsRecord=new AnalyticsRecord();
                        analyticsRecord.onClick();
                        // A child with both $sourceType and $sourceName non-empty is opened by
                        // that pair. Otherwise its linkConfig is used.
                        if (!TextUtils.isEmpty(childItem.$sourceType) && !TextUtils.isEmpty(childItem.$sourceName)) {
                            FloorClickUtil.Click(childItem.$sourceName, childItem.$sourceType, null);
                        } else {
                            FloorClickUtil.Click(childItem.linkConfig);
                        }
                    }
                });
                ImageUtil.loadImage((ImageView) holder.findView(R.id.iv_item), childItem.image);
                ((TextView) holder.findView(R.id.tv_item_title)).setText(childItem.title);
                ((TextView) holder.findView(R.id.tv_item_subtitle)).setText(childItem.subTitle);
                // The divider under the last child of the section is hidden. Rows are reused, so
                // every other position sets it visible again.
                if(position==affairsChildrenLists.size()-1){
                    holder.findView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.line).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getBinderContentView() {
                return R.layout.floor_custom_hybanchorlistitem;
            }
        }
    }
}
