/*
 * Binds an AppHybSearchBarBean to a search-bar row in a RecyclerView. Each bind sizes the row and
 * fades its background in as the list scrolls. It shows or hides a city picker, wires the search
 * box and an optional voice button to FloorClickUtil, fills a rotating hot-word list and builds a
 * one-row grid of icons. bindDataToView does all of this on each bind, using setLocationVisibility
 * and isHasItem as helpers; both the fade and the location rule compare bean.getOffsetY() with
 * config.scrollTop converted through FloorScreenUtil.spx2Lpx. When the bar is at positionIndex 0
 * on an app tab, every height and top margin set here grows by the status bar height.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.app.searchhotinfo.SearchHotInfoManager;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybSearchBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBaseItem;
import com.eldero.hnzwfw.android.activity.floor.customize.model.menuOptionBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.HybCitySelectActivity;

import java.util.ArrayList;
import java.util.List;

public class AppHybSearchBarBinder extends LifeCycleQUIRecyclerViewIBinder {

    /**
     * Reports whether the icon row has anything to show: an empty list gives false, and so does a
     * list whose single item has an empty image string; a single item with an image, or any two or
     * more items, give true whatever their images are.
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
        return R.layout.floor_custom_hybsearchbar;
    }

    @Override
    public boolean accept(int i, Object o) {
        // Matches on the exact runtime class, so a subclass of AppHybSearchBarBean is not accepted
        // by this binder.
        return (o.getClass() == AppHybSearchBarBean.class);
    }

    /**
     * Shows or hides the city picker block; when shown, it repositions the block, attaches its
     * click handler and resets the city label on every call, so a rebind picks up a changed
     * current city.
     */
    private void setLocationVisibility(final Context context, QUIAdapterHolder qui, AppHybSearchBarBean bean, boolean visible) {
        LinearLayout ll_location = (LinearLayout) qui.findView(R.id.ll_location);
        if (visible) {
            ll_location.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_location.getLayoutParams();
            // Top margin is 20 spx, plus the status bar height when the bar is the first floor of
            // an app tab, pushing the block down past the status bar; the left margin is 32 spx,
            // right and bottom are 24.
            params.setMargins(FloorScreenUtil.spx2Lpx(context, 32), bean.config.positionIndex == 0 && bean.config.isAppTab ? FloorScreenUtil.spx2Lpx(context, 20) + StatusBarUtil.getStatusBarHeight(context) : FloorScreenUtil.spx2Lpx(context, 20),
                    FloorScreenUtil.spx2Lpx(context, 24), FloorScreenUtil.spx2Lpx(context, 24));
            // Same height as rl_parent: 116 spx, plus the status bar height in the
            // first-on-app-tab case.
            params.height = FloorScreenUtil.spx2Lpx(context, 116) + (bean.config.positionIndex == 0 && bean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
            ll_location.setLayoutParams(params);

            ll_location.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord ar = new AnalyticsRecord();
                    ar.onClick();
                    // The site is read when the click happens, not at bind time, so a city changed
                    // after binding is still the one passed on.
                    Sites site = cityManager.getInstance().getMostDetailedCityInfo();
                    Intent intent = new Intent(context, HybCitySelectActivity.class);
                    // A default site is not sent, so the intent then carries no lastCity extra.
                    if (!site.isDefault) {
                        intent.putExtra("lastCity", site);
                    }
                    context.startActivity(intent);
                }
            });

            TextView tv_location = (TextView) qui.findView(R.id.tv_location);
            tv_location.setText(cityManager.getInstance().currentCityShortName());
        } else {
            ll_location.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder qui, int i, Object o, ItemEvent itemEvent) {
        AppHybSearchBarBean bean = (AppHybSearchBarBean) o;
        RelativeLayout rl_parent = (RelativeLayout) qui.findView(R.id.rl_parent);
        // Row height is fixed at 116 spx, with the status bar height added when positionIndex is 0
        // and isAppTab is true.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl_parent.getLayoutParams();
        //rl_parent高度自适应内容高度
        lp.height = FloorScreenUtil.spx2Lpx(context, 116) + (bean.config.positionIndex == 0 && bean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
        rl_parent.setLayoutParams(lp);

        // Below the scrollTop threshold the background alpha grows linearly with scroll: with the
        // threshold at 200 px and an offset of 100 px, alpha is 100 * 255 / 200 = 127; once the
        // offset reaches the threshold the else branch applies the configured color as given.
        if (bean.getOffsetY() < FloorScreenUtil.spx2Lpx(context, bean.config.scrollTop)) {
            float alpha = bean.getOffsetY() * 255 / FloorScreenUtil.spx2Lpx(context, bean.config.scrollTop);
            String argb = bean.config.backgroundColor;
            // Only a 7-character "#RRGGBB" value is used; null, empty or any other length leaves
            // the background as it was. For "#336699" the pairs parse to R 51, G 102, B 153.
            if (argb == null || "".equals(argb) || argb.length() != 7) {
            } else {
                int[] color = {Integer.valueOf(argb.substring(1, 3), 16),//R
                        Integer.valueOf(argb.substring(3, 5), 16),//G
                        Integer.valueOf(argb.substring(5, 7), 16)};//B
                rl_parent.setBackgroundColor(Color.argb((int) alpha, color[0], color[1], color[2]));
            }
        } else {
            // Past the threshold the color goes through ColorUtil.parseColor with a transparent
            // fallback; a null value leaves the previous background in place.
            String backgroundColor = bean.config.backgroundColor;
            if (backgroundColor != null) {
                rl_parent.setBackgroundColor(ColorUtil.parseColor(backgroundColor, "#00000000"));
            }
        }

        // alwaysShowSite forces the picker on with "yes" and off with "never"; any other value
        // falls through to the city and scroll check. alwaysShowSite must not be null, since
        // equals is called on it.
        boolean locationVisible = true;
        if (bean.config.alwaysShowSite.equals("yes")) {
            locationVisible = true;
        } else if (bean.config.alwaysShowSite.equals("never")) {
            locationVisible = false;
        } else {
            //已有城市且未滚动超过 scrollTop 时隐藏定位
            if (cityManager.getInstance().city() != null && bean.getOffsetY() < FloorScreenUtil.spx2Lpx(context, bean.config.scrollTop)) {
                locationVisible = false;
            }
        }
        setLocationVisibility(context, qui, bean, locationVisible);

        RelativeLayout rl_search_box = (RelativeLayout) qui.findView(R.id.rl_search_box);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_search_box.getLayoutParams();
        // The search box drops its 32 spx left margin when the city picker is visible, and takes
        // the same top offset and height as the picker, so both share one vertical placement.
        params.setMargins(locationVisible ? 0 : FloorScreenUtil.spx2Lpx(context, 32), bean.config.positionIndex == 0 && bean.config.isAppTab ? FloorScreenUtil.spx2Lpx(context, 20) + StatusBarUtil.getStatusBarHeight(context) : FloorScreenUtil.spx2Lpx(context, 20),
                FloorScreenUtil.spx2Lpx(context, 24), FloorScreenUtil.spx2Lpx(context, 24));
        params.height = FloorScreenUtil.spx2Lpx(context, 116) + (bean.config.positionIndex == 0 && bean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
        rl_search_box.setLayoutParams(params);
        rl_search_box.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AnalyticsRecord ar = new AnalyticsRecord();
                ar.onClick();
                // A source name and type, when both are non-empty, take precedence over linkConfig
                // as the click target.
                if (!TextUtils.isEmpty(bean.config.$sourceType) && !TextUtils.isEmpty(bean.config.$sourceName)) {
                    FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                } else {
                    FloorClickUtil.Click(bean.config.linkConfig);
                }
            }
        });

        //搜索框热词轮播
        ViewFlipper vf_searchTips = (ViewFlipper) qui.findView(R.id.vf_searchtips);
        //设置轮播时长
        vf_searchTips.setFlipInterval(2500);

        //设置轮播的进入和退出动画
        Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        vf_searchTips.setInAnimation(in);
        vf_searchTips.setOutAnimation(out);
        // Hot words come back through a callback that first clears old entries, so repeated binds
        // do not pile up views. It then adds one grey 14 sp TextView per entry's "hot" field; a
        // null or empty array leaves the flipper empty.
        SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
            @Override
            public void completion(Object data) {
                JSONArray array = (JSONArray) data;
                vf_searchTips.removeAllViews();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        String text = obj.getString("hot");
                        TextView tv = new TextView(context);
                        tv.setText(text);
                        tv.setTextColor(com.galteno.baselib.utils.ColorUtil.parseColor("#CCCCCC", "#CCCCCC"));
                        tv.setTextSize(14);
                        vf_searchTips.addView(tv);
                    }
                }
            }
        });

        // The voice button is shown only when voiceSearch exists and its supportVoiceSearch is
        // "yes"; its click prefers $sourceName and $sourceType over linkConfig, the same rule as
        // the search box.
        if (bean.config.voiceSearch != null && "yes".equals(bean.config.voiceSearch.supportVoiceSearch)) {
            qui.findView(R.id.iv_voice_search).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord ar = new AnalyticsRecord();
                    ar.onClick();
                    if (!TextUtils.isEmpty(bean.config.voiceSearch.$sourceType) && !TextUtils.isEmpty(bean.config.voiceSearch.$sourceName)) {
                        FloorClickUtil.Click(bean.config.voiceSearch.$sourceName, bean.config.voiceSearch.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(bean.config.voiceSearch.linkConfig);
                    }
                }
            });
            qui.findView(R.id.iv_voice_search).setVisibility(View.VISIBLE);
        } else {
            qui.findView(R.id.iv_voice_search).setVisibility(View.GONE);
        }

        RecyclerView icon_recycler = (RecyclerView) qui.findView(R.id.icon_rv);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) icon_recycler.getLayoutParams();
        // The icon grid starts 34 spx down, plus the status bar height in the first-on-app-tab
        // case, with 32 spx right and 38 spx bottom margins, and gets the same height as the row.
        param.setMargins(0, bean.config.positionIndex == 0 && bean.config.isAppTab ? FloorScreenUtil.spx2Lpx(context, 34) + StatusBarUtil.getStatusBarHeight(context) : FloorScreenUtil.spx2Lpx(context, 34),
                FloorScreenUtil.spx2Lpx(context, 32), FloorScreenUtil.spx2Lpx(context, 38));
        param.height = FloorScreenUtil.spx2Lpx(context, 116) + (bean.config.positionIndex == 0 && bean.config.isAppTab ? StatusBarUtil.getStatusBarHeight(context) : 0);
        icon_recycler.setLayoutParams(param);

        RecyclerView icon_rv = (RecyclerView) qui.findView(R.id.icon_rv);
        // isHasItem decides whether the icon grid appears; bean.items must not be null, since its
        // size is read.
        if (!isHasItem(bean.items)) {
            icon_rv.setVisibility(View.GONE);
        } else {
            icon_rv.setVisibility(View.VISIBLE);
            List<menuOptionBean.IconItem> iconItems = new ArrayList<>();
            icon_rv.setNestedScrollingEnabled(false);
            icon_rv.setClipChildren(false);
            icon_rv.setClipToPadding(false);
            // Each nav item is wrapped in an IconItem of 44 by 44 spx with 18 spx spacing, tagged
            // "right", at the same index it has in bean.items.
            for (int a = 0; a < bean.items.size(); a++) {
                iconItems.add(a, new menuOptionBean.IconItem());
                iconItems.get(a).baseItem = bean.items.get(a);
                iconItems.get(a).iconHeight = FloorScreenUtil.spx2Lpx(context, 44);
                iconItems.get(a).iconWidth = FloorScreenUtil.spx2Lpx(context, 44);
                iconItems.get(a).location = "right";
                iconItems.get(a).iconSpace = FloorScreenUtil.spx2Lpx(context, 18);
            }
            icon_rv.setVisibility(View.VISIBLE);
            // The adapter-level item listener does nothing.
            ItemEvent iconItemClickListener = new ItemEvent() {

                @Override
                public void onItemClick(int pos, int i1, Object o) {

                }
            };
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, iconItemClickListener);
            adapter.getAdapterAttacher().addBinder(new MenuOptionIconBinder(iconItems));
            List<Object> objects = FloorListUtils.convert2ObjectList(iconItems);
            // The span count equals the number of icons, so they all fit in one row; three items
            // give a three-column grid.
            icon_rv.setLayoutManager(new GridLayoutManager(context, iconItems.size()));
            icon_rv.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(objects);
        }
    }

    /**
     * Adds nothing to the parent's teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
    }

}
