/*
 * Binds an AppHybTitleBarBean to a title-bar row in a RecyclerView. Each bind sizes the row from
 * config.height, fills in the title, fades both background and title color in as bean.getOffsetY()
 * approaches config.scrollTop, and builds a one-row grid of icons. bindDataToView does the work,
 * using isHasItem to decide whether the icon grid appears. The status bar height is added only to
 * the outer row, when the bar is at positionIndex 0 on an app tab, while the inner title area
 * keeps config.height.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybTitleBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBaseItem;
import com.eldero.hnzwfw.android.activity.floor.customize.model.menuOptionBean;

import java.util.ArrayList;
import java.util.List;

public class AppHybTitleBarBinder implements QUIAdapterBinder {
    /**
     * False for an empty list or for a single item with an empty image string; true for a single
     * item with an image or for two or more items.
     */
    private boolean isHasItem(List<NavBarBaseItem> list) {
        if (list.size() == 0) {
            return false;
        } else if (list.size() == 1 && list.get(0).image.equals("")) {
            return false;
        }
        return true;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybtitlebar;
    }

    @Override
    public boolean accept(int i, Object o) {
        // Exact class match, so subclasses of AppHybTitleBarBean are not accepted.
        return (o.getClass() == AppHybTitleBarBean.class);
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder qui, int i, Object o, ItemEvent itemEvent) {
        AppHybTitleBarBean bean = (AppHybTitleBarBean) o;
        // Outer height is config.height in spx, plus the status bar height when positionIndex is 0
        // and isAppTab is true.
        LinearLayout ll_root = (LinearLayout) qui.findView(R.id.ll_root);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) ll_root.getLayoutParams();
        //navigationbar高度自适应内容高度
        lp.height = FloorScreenUtil.spx2Lpx(context, bean.config.height) + (bean.config.positionIndex == 0 && bean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
        ll_root.setLayoutParams(lp);

        TextView tv_title = (TextView) qui.findView(R.id.tv_title);
        // An empty title leaves the TextView untouched; config.title must not be null here, since
        // equals is called on it.
        if (!bean.config.title.equals("")) {
            String argb = bean.config.color;
            // The color set in this block has alpha 0, but it is always replaced further down.
            // Under the same non-empty title check, the scroll branch resets it with the computed
            // alpha after the same length check, and the other branch parses config.color.
            if ("".equals(argb) || argb.length() != 7) {
            } else {
                int[] color = {Integer.valueOf(argb.substring(1, 3), 16),//R
                        Integer.valueOf(argb.substring(3, 5), 16),//G
                        Integer.valueOf(argb.substring(5, 7), 16)};//B  
                tv_title.setTextColor(Color.argb(0, color[0], color[1], color[2]));
            }
            tv_title.setText(bean.config.title);
            // Text size is half of fontSize, so 32 gives 16 sp.
            tv_title.setTextSize(bean.config.fontSize / 2);
        }

        // Background and title share one alpha: at an offset of 50 px against a 200 px threshold,
        // 50 * 255 / 200 = 63, so both are about a quarter opaque.
        if (bean.getOffsetY() < FloorScreenUtil.spx2Lpx(context, bean.config.scrollTop)) {
            float alpha = bean.getOffsetY() * 255 / FloorScreenUtil.spx2Lpx(context, bean.config.scrollTop);
            String argb = bean.config.backgroundColor;
            // A background color that is null, empty or not 7 characters long leaves the row
            // background unchanged.
            if (argb == null || "".equals(argb) || argb.length() != 7) {
            } else {
                int[] color = {Integer.valueOf(argb.substring(1, 3), 16),//R
                        Integer.valueOf(argb.substring(3, 5), 16),//G
                        Integer.valueOf(argb.substring(5, 7), 16)};//B
                ll_root.setBackgroundColor(Color.argb((int) alpha, color[0], color[1], color[2]));
            }
            if (!bean.config.title.equals("")) {
                String argb1 = bean.config.color;
                if ("".equals(argb1) || argb1.length() != 7) {
                } else {
                    int[] color = {Integer.valueOf(argb1.substring(1, 3), 16),//R
                            Integer.valueOf(argb1.substring(3, 5), 16),//G
                            Integer.valueOf(argb1.substring(5, 7), 16)};//B    
                    tv_title.setTextColor(Color.argb((int) alpha, color[0], color[1], color[2]));
                }
            }
        } else {
            // Past the threshold the configured colors are used as given, falling back to
            // transparent for the background and white for the title; a null background leaves the
            // old one in place.
            String backgroundColor = bean.config.backgroundColor;
            if (backgroundColor != null) {
                ll_root.setBackgroundColor(ColorUtil.parseColor(backgroundColor, "#00000000"));
            }
            if (!bean.config.title.equals("")) {
                tv_title.setTextColor(ColorUtil.parseColor(bean.config.color, "#ffffff"));
            }
        }

        // The inner title area uses config.height without the status bar addition, so in the
        // first-on-app-tab case it is shorter than ll_root by exactly the status bar height.
        RelativeLayout rl_title = (RelativeLayout) qui.findView(R.id.rl_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
        layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.height);
        rl_title.setLayoutParams(layoutParams);

        RecyclerView icon_rv = (RecyclerView) qui.findView(R.id.icon_rv);
        if (!isHasItem(bean.items)) {
            icon_rv.setVisibility(View.GONE);
        } else {
            icon_rv.setVisibility(View.VISIBLE);
            List<menuOptionBean.IconItem> iconItems = new ArrayList<>();
            icon_rv.setNestedScrollingEnabled(false);
            icon_rv.setClipChildren(false);
            icon_rv.setClipToPadding(false);
            // Each item becomes a 44 by 44 spx IconItem with 18 spx spacing, tagged "right".
            for (int a = 0; a < bean.items.size(); a++) {
                iconItems.add(a, new menuOptionBean.IconItem());
                iconItems.get(a).baseItem = bean.items.get(a);
                iconItems.get(a).iconHeight = FloorScreenUtil.spx2Lpx(context, 44);
                iconItems.get(a).iconWidth = FloorScreenUtil.spx2Lpx(context, 44);
                iconItems.get(a).location = "right";
                iconItems.get(a).iconSpace = FloorScreenUtil.spx2Lpx(context, 18);
            }
            icon_rv.setVisibility(View.VISIBLE);
            // The adapter-level item listener is empty.
            ItemEvent iconItemClickListener = new ItemEvent() {

                @Override
                public void onItemClick(int pos, int i1, Object o) {

                }
            };
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, iconItemClickListener);
            adapter.getAdapterAttacher().addBinder(new MenuOptionIconBinder(iconItems));
            List<Object> objects = FloorListUtils.convert2ObjectList(iconItems);
            // One column per icon, so the whole grid is a single row.
            icon_rv.setLayoutManager(new GridLayoutManager(context, iconItems.size()));
            icon_rv.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(objects);
        }
    }
}
