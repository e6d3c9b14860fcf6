/*
 * Binds one menu icon item into a list row and handles its tap. Each binder instance serves only
 * the items in the list it was built with, so several instances can split the icons of one bar. On
 * bind it sizes and pads the icon and loads the image from the wrapped BaseItem. On tap it records
 * analytics, notifies the ItemEvent, and then routes through FloorClickUtil.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.menuOptionBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;

import java.util.List;

/**
 * 标题栏/导航条的菜单图标：按条目给的宽高、间距、位置摆放；点击先交给 ItemEvent，条目有跳转时再走 FloorClickUtil
 */
public class MenuOptionIconBinder implements QUIAdapterBinder {
    /**
     * The list is held by reference, so accept sees any later changes made to it.
     */
    private final List<menuOptionBean.IconItem> mIconItems;

    public MenuOptionIconBinder(List<menuOptionBean.IconItem> iconItems) {
        mIconItems = iconItems;
    }

    @Override
    public boolean accept(int position, Object o) {
        // IconItem does not override equals, so contains matches only the very same objects that
        // are in the list.
        return o.getClass() == menuOptionBean.IconItem.class && mIconItems.contains(o);
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_menu_option_icon;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, final int position, Object o, final ItemEvent itemEvent) {
        final menuOptionBean.IconItem iconItem = (menuOptionBean.IconItem) o;
        final BaseItem baseItem = iconItem.baseItem;
        ImageView ivIcon = holder.findView(R.id.iv_icon);
        // The params are always LinearLayout ones, so the icon is expected to sit in a
        // LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconItem.iconWidth, iconItem.iconHeight);
        // Any location other than "left", including null, puts the spacing on the right.
        if ("left".equals(iconItem.location)) {
            lp.leftMargin = iconItem.iconSpace;
        } else {
            lp.rightMargin = iconItem.iconSpace;
        }
        ivIcon.setLayoutParams(lp);
        if (baseItem != null) {
            ImageUtil.loadImage(ivIcon, baseItem.image);
        }
        holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                if (itemEvent != null) {
                    // The first argument is always 0 for this binder.
                    itemEvent.onItemClick(0, position, iconItem);
                }
                if (baseItem == null) {
                    return;
                }
                // A source type and source name pair takes priority. linkConfig is used only when
                // either of them is empty, and with neither there is no routing.
                if (!TextUtils.isEmpty(baseItem.$sourceType) && !TextUtils.isEmpty(baseItem.$sourceName)) {
                    FloorClickUtil.Click(baseItem.$sourceName, baseItem.$sourceType, null);
                } else if (baseItem.linkConfig != null) {
                    FloorClickUtil.Click(baseItem.linkConfig);
                }
            }
        });
    }
}
