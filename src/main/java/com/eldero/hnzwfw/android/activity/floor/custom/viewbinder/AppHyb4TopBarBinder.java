/*
 * Binds one top-bar row in a floor list and picks one of five variants from config.type: home,
 * banshi, feature, site or mine. Each variant resizes the shared rl_parent root to a fixed design
 * height plus the status-bar height, shows its own section and wires click handlers. Most handlers
 * record an analytics click before they route through FloorClickUtil or start an activity. Home,
 * banshi and site also fill a search flipper later with hot-search titles from
 * SearchHotInfoManager. Three variants share a channel toggle that reads ChannelManager, while
 * mine switches login role instead.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.hyb.app.flagship.HybFlagshipSelectActivity;
import com.galteno.hyb.app.searchhotinfo.SearchHotInfoManager;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4TopBarBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.HybCitySelectActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.widget.SearchViewFlipper;

/**
 * Has no fields, so one instance can serve every position. Each bind repeats all view lookups and
 * replaces all listeners.
 */
public class AppHyb4TopBarBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        // The exact class comparison rejects subclasses of AppHyb4TopBarBean, and a null data
        // would throw here.
        return data.getClass() == AppHyb4TopBarBean.class;
    }

    /**
     * Asks for the channel opposite to the current one: enterprise requests person, and any other
     * channel requests enterprise. It only sends the broadcast and does not change ChannelManager
     * itself, so the toggle label changes only after the channel changes and the row is bound
     * again.
     */
    private void changeChannel(Context context) {
        Intent intent = new Intent("com.galteno.hyb.app.changeChannel");
        if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
            intent.putExtra("channelType", "person");
        } else {
            intent.putExtra("channelType", "enterprise");
        }
        context.sendBroadcast(intent);
    }

    /**
     * Uses the same enterprise test as changeChannel, so the label always names the channel that a
     * tap would switch away from.
     */
    private void setChannelDes(TextView tv) {
        if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
            tv.setText("法人频道");
        } else {
            tv.setText("个人频道");
        }
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
        AppHyb4TopBarBean topBarBean = (AppHyb4TopBarBean) data;
        // The five type checks are separate ifs, but type holds one value, so at most one branch
        // runs. An unknown type leaves the row at its layout defaults, and a null config or type
        // throws on equals.
        if (topBarBean.config.type.equals("home")) {
            RelativeLayout rlParent = holder.findView(R.id.rl_parent);
            RecyclerView.LayoutParams parent = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
            // Height is spx2Lpx(157) plus the status-bar height. For example, if 157 converts to
            // 300 px and the status bar is 72 px, the row is 372 px tall.
            parent.height = FloorScreenUtil.spx2Lpx(context, 157) + StatusBarUtil.getStatusBarHeight(context);
            rlParent.setLayoutParams(parent);
            holder.findView(R.id.ll_home).setVisibility(View.VISIBLE);
            setChannelDes((TextView) holder.findView(R.id.tv_home_change_chanel));
            holder.findView(R.id.ll_home_change_chanel).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(context);
                }
            });
            // 搜索框
            final SearchViewFlipper homeSearchViewFlipper = holder.findView(R.id.vp_home_search);
            // The result arrives through a callback. A null or empty array returns early and keeps
            // the tips already shown. Otherwise the old tips are cleared and one white 14sp
            // TextView is added for each entry's hot field.
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object result) {
                    JSONArray jsonArray = (JSONArray) result;
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        return;
                    }
                    ((ViewGroup) homeSearchViewFlipper.findViewById(R.id.vf_search_tips)).removeAllViews();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String title = jsonObject.getString("hot");
                        TextView chidView = new TextView(context);
                        chidView.setGravity(Gravity.CENTER_VERTICAL);
                        chidView.setText(title);
                        chidView.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                        chidView.setTextSize(14);
                        homeSearchViewFlipper.addView(chidView);
                    }
                }
            });
            // Each title entry records the click and then routes by a fixed FloorClickUtil key
            // with no URL parameters.
            holder.findView(R.id.tv_home_title1).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //click--帐者服务
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    FloorClickUtil.Click("zhangzhefuwu", null);
                }
            });
            holder.findView(R.id.tv_home_title2).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //click--外来人员融入
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    FloorClickUtil.Click("foreignerWelcome", null);
                }
            });
            //click--菜单[扫码]
            holder.findView(R.id.iv_scan).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    FloorClickUtil.Click("scan", null);
                }
            });
            holder.findView(R.id.tv_scan).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    FloorClickUtil.Click("scan", null);
                }
            });
        }
        // The affairs variant is 90 design units tall and adds a city switcher. Its search tips
        // are grey, limited to one line and ellipsized at the end.
        if (topBarBean.config.type.equals("banshi")) {
            RelativeLayout rlParent = holder.findView(R.id.rl_parent);
            RecyclerView.LayoutParams parent = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
            parent.height = FloorScreenUtil.spx2Lpx(context, 90) + StatusBarUtil.getStatusBarHeight(context);
            rlParent.setLayoutParams(parent);
            holder.findView(R.id.rl_affairs).setVisibility(View.VISIBLE);
            setChannelDes((TextView) holder.findView(R.id.tv_affairs_change_chanel));
            holder.findView(R.id.ll_affairs_change_chanel).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(context);
                }
            });
            holder.findView(R.id.ll_affairs_location).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //click--切换地区按钮
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    // sites is dereferenced with no null check, so this handler depends on
                    // getMostDetailedCityInfo returning a value.
                    Sites sites = cityManager.getInstance().getMostDetailedCityInfo();
                    Intent intent = new Intent(context, HybCitySelectActivity.class);
                    // only a non-default city is passed on
                    if (!sites.isDefault) {
                        intent.putExtra("lastCity", sites);
                    }
                    context.startActivity(intent);
                }
            });
            TextView affairsLocation = holder.findView(R.id.tv_affairs_location);
            // The short city name is read only at bind time, so a city chosen in the picker
            // appears here only after the row is bound again.
            affairsLocation.setText(cityManager.getInstance().currentCityShortName());
            final SearchViewFlipper affairsSearchViewFlipper = holder.findView(R.id.vp_affairs_search);
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object result) {
                    JSONArray jsonArray = (JSONArray) result;
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        return;
                    }
                    ((ViewGroup) affairsSearchViewFlipper.findViewById(R.id.vf_search_tips)).removeAllViews();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String title = jsonObject.getString("hot");
                        TextView chidView = new TextView(context);
                        chidView.setGravity(Gravity.CENTER_VERTICAL);
                        chidView.setText(title);
                        chidView.setTextColor(ColorUtil.parseColor("#FF999999", "#FF999999"));
                        chidView.setTextSize(14);
                        chidView.setMaxLines(1);
                        chidView.setEllipsize(TextUtils.TruncateAt.END);
                        affairsSearchViewFlipper.addView(chidView);
                    }
                }
            });
        }
        // The feature variant only resizes the row, shows rl_service and wires the channel toggle.
        // It has no search or location parts.
        if (topBarBean.config.type.equals("feature")) {
            RelativeLayout rlParent = holder.findView(R.id.rl_parent);
            RecyclerView.LayoutParams parent = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
            parent.height = FloorScreenUtil.spx2Lpx(context, 86) + StatusBarUtil.getStatusBarHeight(context);
            rlParent.setLayoutParams(parent);
            holder.findView(R.id.rl_service).setVisibility(View.VISIBLE);
            setChannelDes((TextView) holder.findView(R.id.tv_service_change_chanel));
            holder.findView(R.id.ll_service_change_chanel).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(context);
                }
            });
        }
        // Here the location button opens the flagship picker instead of the city picker, and the
        // label comes from the last saved flagship.
        if (topBarBean.config.type.equals("site")) {
            RelativeLayout rlParent = holder.findView(R.id.rl_parent);
            RecyclerView.LayoutParams parent = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
            parent.height = FloorScreenUtil.spx2Lpx(context, 100) + StatusBarUtil.getStatusBarHeight(context);
            rlParent.setLayoutParams(parent);
            holder.findView(R.id.rl_city).setVisibility(View.VISIBLE);
            holder.findView(R.id.ll_city_location).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //click--切换旗舰店地区按钮
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    Intent intent = new Intent(context, HybFlagshipSelectActivity.class);
                    context.startActivity(intent);
                }
            });
            TextView cityLocation = holder.findView(R.id.tv_city_location);
            JSONObject jsonObject = FlagshipManager.getInstance().getLastFlagShip();
            // If no flagship is saved, the label keeps whatever text it already had.
            if(jsonObject != null) {
                cityLocation.setText(jsonObject.getString("shortName"));
            }
            final SearchViewFlipper citySearchViewFlipper = holder.findView(R.id.vp_city_search);
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object result) {
                    JSONArray jsonArray = (JSONArray) result;
                    if (jsonArray == null || jsonArray.size() <= 0) {
                        return;
                    }
                    ((ViewGroup) citySearchViewFlipper.findViewById(R.id.vf_search_tips)).removeAllViews();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String title = jsonObject.getString("hot");
                        TextView chidView = new TextView(context);
                        chidView.setGravity(Gravity.CENTER_VERTICAL);
                        chidView.setMaxLines(1);
                        chidView.setEllipsize(TextUtils.TruncateAt.END);
                        chidView.setText(title);
                        chidView.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                        chidView.setTextSize(14);
                        citySearchViewFlipper.addView(chidView);
                    }
                }
            });
        }
        // The mine variant holds the role switch, the account label and the unread-message badge.
        if (topBarBean.config.type.equals("mine")) {
            RelativeLayout rlParent = holder.findView(R.id.rl_parent);
            RecyclerView.LayoutParams parent = (RecyclerView.LayoutParams) rlParent.getLayoutParams();
            parent.height = FloorScreenUtil.spx2Lpx(context, 84) + StatusBarUtil.getStatusBarHeight(context);
            rlParent.setLayoutParams(parent);


            holder.findView(R.id.rl_mine).setVisibility(View.VISIBLE);

            holder.findView(R.id.ll_mine_change).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    switchRole();
                }
            });
            // The login service is looked up on each bind. If it is absent, the account label is
            // left unchanged.
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (userLogInService != null) {
                TextView mine = (TextView) holder.findView(R.id.tv_mine);
                // isLogin is tested first, so a session that reports both kinds of login gets the
                // personal label. A legal login whose role is neither legal nor agent leaves the
                // text unchanged.
                if (userLogInService.isLogin()) {
                    mine.setText("个人账号");
                } else if (userLogInService.isLegalLogin()) {
                    if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                        //法人角色
                        mine.setText("法人账号");
                    } else if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                        //经办人角色
                        mine.setText("经办人账号");
                    }
                }
            }
            TextView unread = (TextView) holder.findView(R.id.tv_unread);
            //消息未读提醒
            if (ApSharePreferenceManager.getMessageUnreadCount() > 0) {
                unread.setVisibility(View.VISIBLE);
                unread.setText(String.valueOf(ApSharePreferenceManager.getMessageUnreadCount()));
            } else {
                unread.setVisibility(View.GONE);
            }
            holder.findView(R.id.rl_min_message).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    FloorClickUtil.Click("xiaoxizhongxin", null);
                }
            });
        }
    }

    /**
     * Records the click, then asks the login service to switch role with a null argument, so no
     * result is handled here.
     */
    private void switchRole() {
        //click--切换角色
        AnalyticsRecord analyticsRecord = new AnalyticsRecord();
        analyticsRecord.onClick();
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userLogInService.switchRole(null);
        }
    }

    @Override
    public int getBinderContentView() {
        // All five variants live in this one layout. Each branch only makes its own section
        // visible and never hides the other sections.
        return R.layout.floor_custom_hyb_4_top_bar;
    }
}
