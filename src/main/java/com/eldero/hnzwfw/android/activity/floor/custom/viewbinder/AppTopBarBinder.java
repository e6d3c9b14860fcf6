/*
 * Binds the custom floor's top bar. bindDataToView sizes the title row, wires the location and
 * avatar clicks, shows or hides the location according to config, loads the portrait and fills an
 * icon grid with one column per item. accept registers the binder on the event bus and destroy
 * unregisters it. While registered, getBin receives events with code 516, whose Integer data sets
 * the alpha of a left-to-right gradient background built from config colours. That repaint only
 * reaches the screen after bindDataToView has found rlTitle for a bean whose config is non-null.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.floor.custom.adpter.AppTopBarIconAdatper;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppTopBarBean;
import com.eldero.hnzwfw.android.activity.launcher.activity.CitySelectActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义楼层 头布局
 *
 */

public class AppTopBarBinder extends LifeCycleQUIRecyclerViewIBinder {
    public RelativeLayout rlTitle;
    public ImageView ivLocation;
    public TextView tvLocation;
    public ImageView ivTopbarHeadPortrait;
    public RecyclerView iconRv;
    public AppTopBarBean mAppTopBarBean;

    public AppTopBarIconAdatper mAppTopBarIconAdatper;


    @Override
    public void destroy() {
        // This pairs with the registration made in accept; after it, getBg stops receiving
        // background events.
        EventBusUtil.unregister(this);
        super.destroy();
    }

    @Override
    public boolean accept(int position, Object item) {
        // Registration runs on every call and for every item, before the type check, so it happens
        // even for items this binder rejects.
        EventBusUtil.register(this);
        if (item.getClass() == AppTopBarBean.class)
            return true;
        return false;
    }

    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {

        mAppTopBarBean = (AppTopBarBean) item;
        // Returning here skips every view lookup, so rlTitle may still be null and setTopbarBg has
        // to guard against that.
        if (mAppTopBarBean.config == null) {
            return;
        }
        //获取组件
        rlTitle = (RelativeLayout) viewHolder.findView(R.id.floor_parent);
        ivLocation = (ImageView) viewHolder.findView(R.id.iv_topbar_location);
        tvLocation = (TextView) viewHolder.findView(R.id.tv_topbar_location);
        ivTopbarHeadPortrait = (ImageView) viewHolder.findView(R.id.iv_topbar_head_portrait);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlTitle.getLayoutParams();
        int topbarHeight = ScreenUtil.dip2px(context, 45.0F);
        // The status bar height is added only when this floor is first (positionIndex 0) on an app
        // tab, so the bar extends under the status bar. Any other floor gets just the 45 dp
        // converted by ScreenUtil.dip2px.
        layoutParams.height = topbarHeight + (mAppTopBarBean.config.positionIndex == 0 && mAppTopBarBean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
        rlTitle.setLayoutParams(layoutParams);

        // The location icon and the location text have the same handler: record a click, then open
        // CitySelectActivity.
        ivLocation.setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        new AnalyticsRecord().onClick();
                        context.startActivity(new Intent(context, CitySelectActivity.class));
                    }
                }
        );
        tvLocation.setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        new AnalyticsRecord().onClick();
                        context.startActivity(new Intent(context, CitySelectActivity.class));
                    }
                }
        );
        ivTopbarHeadPortrait.setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        new AnalyticsRecord().onClick();
                        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                        // A logged-in user causes event 1030 to be posted. Otherwise the login
                        // service, if present, is asked to complete login with an empty callback,
                        // and the "mainActivityFinish" broadcast is sent even when no service was
                        // found.
                        if (userLogInService != null && userLogInService.isLogin()) {
                            EventBusUtil.post(Event.create(1030));
                        } else {
                            if (userLogInService != null) {
                                userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                                    @Override
                                    public void completion(boolean login) {
                                    }
                                });
                            }
                            Intent intent = new Intent("mainActivityFinish");
                            context.sendBroadcast(intent);
                        }
                    }
                }
        );

        iconRv = (RecyclerView) viewHolder.findView(R.id.icon_topbar_rv);
        //是否有地址信息
        if (TextUtils.isEmpty(mAppTopBarBean.config.showPlace) || "yes".equals(mAppTopBarBean.config.showPlace)) {
            ivLocation.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
        }
        ImageUtil.loadImage(ivTopbarHeadPortrait, mAppTopBarBean.config.portrait);
        // With no items the grid gets no adapter. The span count equals the item count, so every
        // icon sits in a single row, for example 4 items give 4 equal columns.
        if (mAppTopBarBean.items.size() <= 0) {
            return;
        }
        mAppTopBarIconAdatper = new AppTopBarIconAdatper(context, mAppTopBarBean.items);
        iconRv.setLayoutManager(new GridLayoutManager(context, mAppTopBarBean.items.size()));
        iconRv.setAdapter(mAppTopBarIconAdatper);

    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_app_top_bar;
    }


    private void setTopbarBg(int bg) {
        if (mAppTopBarBean == null || mAppTopBarBean.config == null) {
            return;
        }
        // A missing or unparsable colour falls back to fully transparent "#00000000", so the bar
        // stays see-through on that side.
        int[] mGradientColor = new int[]{ColorUtil.parseColor(mAppTopBarBean.config.bgLeft, "#00000000"), ColorUtil.parseColor(mAppTopBarBean.config.bgRight, "#00000000")};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);// 设置矩形
        drawable.setColors(mGradientColor);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // bg is applied as the drawable's alpha, where 0 is fully transparent and 255 is opaque.
        // This lets the posted value fade the bar in.
        drawable.setAlpha(bg);
        if (rlTitle != null) {
            rlTitle.setBackground(drawable);
        }
    }

    /**
     * The handler is delivered on the main thread because it changes rlTitle's background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBg(Event event) {
        if (event != null && event.getCode() == 516) {
            // The data is cast straight to Integer, so code 516 events must carry an Integer.
            setTopbarBg((Integer) event.getData());
        }
    }
}
