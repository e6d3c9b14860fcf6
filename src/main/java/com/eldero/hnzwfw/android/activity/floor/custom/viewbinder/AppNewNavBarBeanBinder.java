/*
 * Binds the newer navigation bar from a NavBarBean: a background color, the bar height, an
 * optional title and two icon strips. The bar is 44dp tall, plus the status-bar height on the
 * first floor of an app tab. When config.backable is "yes", the left strip holds a single back
 * icon, and tapping it posts event 1029 on the event bus. Each configured item becomes a
 * right-side icon. Each strip is a nested QUIRecyclerAdapter whose MenuOptionIconBinder is given
 * the same icon list that becomes its data. The grid's column count equals the list size, so each
 * strip's icons sit in one row.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBaseItem;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.menuOptionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏
 *
 */
public class AppNewNavBarBeanBinder implements QUIAdapterBinder {

    private TextView title;
    private Context mContext;
    private NavBarBean mNavBarBean;

    @Override
    public boolean accept(int viewType, Object model) {
        // Compares exact classes, so a subclass of the bean is not accepted by this binder.
        return model.getClass() == NavBarBean.class;
    }

    @Override
    @SuppressLint("ResourceType")
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object model, ItemEvent itemEvent) {
        RelativeLayout tTtleParent = holder.findView(R.id.rl_title_parent);
        this.mContext = context;
        this.mNavBarBean = (NavBarBean) model;
        // A missing or unparsable color falls back to "#00000000", whose zero alpha leaves the bar
        // transparent.
        tTtleParent.setBackgroundColor(ColorUtil.parseColor(mNavBarBean.config.backgroundColor, "#00000000"));

        title = holder.findView(R.id.tv_title);

        // The cast only works when rl_title_parent is the item's root view, placed directly inside
        // the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tTtleParent.getLayoutParams();
        int height=ScreenUtil.dip2px(mContext,44);
        if(mNavBarBean.config.positionIndex==0&&mNavBarBean.config.isAppTab)
        {
            height+=StatusBarUtil.getStatusBarHeight(mContext);
        }
        params.height=height;
        tTtleParent.setLayoutParams(params);

        // An empty name leaves the title at whatever visibility the layout, or an earlier bind of
        // this holder, gave it.
        if(!TextUtils.isEmpty(mNavBarBean.config.name))
        {
            title.setText(mNavBarBean.config.name);
            title.setVisibility(View.VISIBLE);
        }

        // Only the exact string "yes" turns on the left strip; any other value leaves icon_rv_left
        // at its layout visibility.
        if(mNavBarBean.config.backable.equals("yes")) {
            List<menuOptionBean.IconItem> list = new ArrayList<>();
            RecyclerView iconLeft = holder.findView(R.id.icon_rv_left);
            iconLeft.setVisibility(View.VISIBLE);
            menuOptionBean.IconItem iconItem = new menuOptionBean.IconItem();
            // The image is set through a cast to NavBarBaseItem, the type just assigned here.
            iconItem.baseItem = new NavBarBaseItem();
            ((NavBarBaseItem) iconItem.baseItem).image = ResourceUtil.imageTranslateUri(R.mipmap.icon_back);
            // The back icon is 18dp wide and 16dp tall, smaller than the 22dp square right-side
            // icons.
            iconItem.iconHeight = ScreenUtil.dip2px(mContext,16);
            iconItem.iconWidth = ScreenUtil.dip2px(mContext,18);
            iconItem.location = "left";
            iconItem.iconSpace = ScreenUtil.dip2px(mContext,16);
            // The list is empty before this call, so it ends up holding just the back icon and the
            // grid below gets one column.
            list.add(0, iconItem);

            ItemEvent leftEvent = new ItemEvent()
            {
                @Override
                public void onItemClick(int groupPosition, int childPosition, Object clickTag)
                {
                    // The tapped position and tag are ignored, so any tap on the left strip posts
                    // the same event.
                    EventBusUtil.post(Event.create(1029));
                }
            };

            QUIRecyclerAdapter floorAdapter = new QUIRecyclerAdapter(mContext, leftEvent);
            floorAdapter.getAdapterAttacher().addBinder(new MenuOptionIconBinder(list));
            // The icon list is passed twice: once to the binder's constructor above, and once as
            // the adapter's data after conversion here. The data is set only after the adapter is
            // attached to the view.
            List floorList = FloorListUtils.convert2ObjectList(list);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, list.size());
            iconLeft.setLayoutManager(gridLayoutManager);
            iconLeft.setAdapter(floorAdapter);
            floorAdapter.getAdapterDatas().setDatas(floorList);
        }

        // With no items, the right strip keeps its layout visibility and gets no adapter.
        if(mNavBarBean.items.size() >0) {
            List<menuOptionBean.IconItem> list = new ArrayList<>();
            RecyclerView iconRight = holder.findView(R.id.icon_rv_right);
            // Each item is wrapped in its own IconItem at the same index; two items give IconItems
            // 0 and 1, each pointing at the matching item, 22dp square with 16dp spacing.
            for (int i = 0; i< mNavBarBean.items.size(); i++) {
                list.add(i, new menuOptionBean.IconItem());
                list.get(i).baseItem = mNavBarBean.items.get(i);
                list.get(i).iconHeight = ScreenUtil.dip2px(mContext,22);
                list.get(i).iconWidth = ScreenUtil.dip2px(mContext,22);
                list.get(i).location = "right";
                list.get(i).iconSpace = ScreenUtil.dip2px(mContext,16);
            }

            iconRight.setVisibility(View.VISIBLE);
            // The adapter-level click handler for the right strip does nothing.
            ItemEvent rightEvent = new ItemEvent()
            {
                @Override
                public void onItemClick(int groupPosition, int childPosition, Object clickTag)
                {
                }
            };

            QUIRecyclerAdapter floorAdapter = new QUIRecyclerAdapter(mContext, rightEvent);
            floorAdapter.getAdapterAttacher().addBinder(new MenuOptionIconBinder(list));
            List floorList = FloorListUtils.convert2ObjectList(list);

            // The guard above ensures the column count is at least one.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, list.size());
            iconRight.setLayoutManager(gridLayoutManager);
            iconRight.setAdapter(floorAdapter);
            floorAdapter.getAdapterDatas().setDatas(floorList);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.base_appnavbar;
    }

}
