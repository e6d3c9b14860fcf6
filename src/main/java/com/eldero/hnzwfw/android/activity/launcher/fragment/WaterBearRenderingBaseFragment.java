/*
 * Base fragment for the launcher tab pages, which are rendered from a floor configuration. init
 * binds the layout's views, wires pull-to-refresh, load-more and scroll listeners, and sets up the
 * compact header variant that matches getFragmentPostion before asking the subclass to load data
 * through reFreshData. setFloor parses the floor string into a PageBean and splits its components
 * into top, content and bottom lists, each with its own recycler adapter; it then applies the
 * page's padding and background rules. getNews loads article channels into a ViewPager with one
 * NewsFragment per channel, driven by two indicators. The scroll listener keeps per-channel scroll
 * positions in moveY, which onPageSelected reads back, and it reads mTopContent, so setFloor is
 * expected to have run before the first scroll.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.hyb.app.flagship.HybFlagshipSelectActivity;
import com.galteno.hyb.app.searchhotinfo.SearchHotInfoManager;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ArticleChannelsResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.MagicIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.ViewPagerHelper;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.floor.config.ComponentFilter;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppTopBarBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.HybCitySelectActivity;
import com.eldero.hnzwfw.android.activity.launcher.adapter.FragmentViewPagerAdapter;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.widget.MyViewPager;
import com.eldero.hnzwfw.android.activity.launcher.widget.NestedScrollLayout;
import com.eldero.hnzwfw.android.activity.launcher.widget.SearchViewFlipper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewPager.OnPageChangeListener so that getNews can register the fragment itself on
 * vpRecommend; only onPageSelected does any work.
 */
public abstract class WaterBearRenderingBaseFragment extends BaseWaterComponentFragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = WaterBearRenderingBaseFragment.class.getSimpleName();
    /**
     * Set by the parse callback in setFloor and null until then; setOffsetAlpha returns early
     * while it is still null.
     */
    protected PageBean mPageBean;
    /**
     * pageBg and rlPage carry the page background when pageConfig.backgroundAttachment is
     * "scroll"; setFloor hides or clears whichever pair is not in use.
     */
    protected ImageView pageBg;
    protected RelativeLayout rlPage;
    /**
     * pageBgOut and rlPageOut carry the background when the attachment is "fixed".
     */
    protected ImageView pageBgOut;
    protected RelativeLayout rlPageOut;
    /**
     * Holds the top components. Each scroll event rebuilds its adapter with the current offset
     * when no "topBar" component is present.
     */
    protected RecyclerView rvTopContent;
    protected QUIRecyclerAdapter rvAdapterTopContent;
    protected RecyclerView rvContent;
    protected SmartRefreshLayout rlRefresh;
    protected QUIRecyclerAdapter rvAdapterContent;
    protected RecyclerView rvBottomContent;
    protected QUIRecyclerAdapter rvAdapterBottomContent;
    /**
     * Both indicators get their own navigator, bound to the same vpRecommend. magicRecommend2 is
     * shown only once scrollY reaches shoudVisableY.
     */
    protected MagicIndicator magicRecommend, magicRecommend2;
    /**
     * Pages are the NewsFragments built in getNews. Their offscreen limit equals the channel
     * count.
     */
    protected MyViewPager vpRecommend;
    protected FragmentViewPagerAdapter baseViewPagerAdapter;
    /**
     * One NewsFragment per channel, appended in the same order as mBodyBeans and moveY, so a
     * single index addresses all three lists.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected pager page, set in onPageSelected and used to index moveY.
     */
    protected int currentIndex = 0;
    /**
     * Channel list behind the indicator title count and text; it is cleared and refilled only when
     * getNews receives a non-empty body.
     */
    protected List<ArticleChannelsResponse.BodyBean> mBodyBeans = new ArrayList<>();

    /**
     * Set from ComponentFilter's callback in setFloor and null before that; the scroll listener
     * calls mTopContent.size() without a null check.
     */
    protected List<BaseComponentBean> mTopContent;
    protected List<BaseComponentBean> mContent;
    protected List<BaseComponentBean> mBottomContent;

    /**
     * When true, setFloor does not make rvTopContent visible even if a "topBar" component is
     * found.
     */
    protected boolean topBarHidden;

    private NestedScrollLayout scroller;
    /**
     * The first "topBar" component in mTopContent, or null. It decides which branch
     * setRefreshOffsetAlpha and setOffsetAlpha take.
     */
    private AppTopBarBean mAppTopBarBean;

    /**
     * Latest scrollY. setFloor passes it to the top adapter so that a rebuilt adapter starts at
     * the current offset.
     */
    private int offsetY;
    /**
     * Scroll threshold for the second indicator. It starts as rvContent's height. With top content
     * it becomes rvContent height minus rvTopContent height when that difference is positive: 2000
     * and 200 give 1800, while 2000 and 2100 fall back to 2000.
     */
    private int shoudVisableY;
    /**
     * Latest scrollY, read by onPageSelected to decide where to scroll after a page change.
     */
    protected int currentMoveY = 0;
    /**
     * Saved scroll position per channel, stored as strings and read back with Integer.parseInt.
     * getNews adds one entry per channel. While the list is empty, the scroll listener stops
     * before it touches the indicators.
     */
    protected ArrayList<String> moveY = new ArrayList<>();
    /**
     * Set by onLoadMore. The next header-moving callback skips one setRefreshOffsetAlpha call and
     * clears the flag.
     */
    private boolean isLoadingMore;
    // 是否是从顶部开始瀑布流之前之后，如果开始之前就从顶部开始瀑布流为false，如果有顶部组件，并且不是从顶部开始为true
    private boolean isBelowTop = false;

    /**
     * Binds views from the inflated content layout and then runs init(). API 23 is required
     * because View.setOnScrollChangeListener, used in initVariable, exists from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Bundle savedInstanceState) {
        // Each of these ids must exist in fragment_waterbear_base_layout, since the casts and
        // later calls assume a non-null view.
        scroller = (NestedScrollLayout) view.findViewById(R.id.scroller);
        pageBg = (ImageView) view.findViewById(R.id.page_bg);
        rlPage = (RelativeLayout) view.findViewById(R.id.rl_page);
        pageBgOut = (ImageView) view.findViewById(R.id.page_bg_out);
        rlPageOut = (RelativeLayout) view.findViewById(R.id.rl_page_out);
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rlRefresh = (SmartRefreshLayout) view.findViewById(R.id.rl_refresh);
        magicRecommend = view.findViewById(R.id.magicRecommend);
        magicRecommend2 = view.findViewById(R.id.magicRecommend2);
        vpRecommend = view.findViewById(R.id.vpRecommend);
        rvTopContent = view.findViewById(R.id.rv_top_content);
        rvBottomContent = view.findViewById(R.id.rv_bottom_content);
        init();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_waterbear_base_layout;
    }

    /**
     * Broadcasts a channel-change intent that asks for the opposite of the current channel:
     * "person" when the channel is enterprise, "enterprise" for any other value.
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
     * Refreshes header text that can change while the tab is away. Tab fixFragmentIndex(1) gets
     * the city short name, tab 3 the last flagship shortName, and tab 4 the account label and
     * unread badge. Other tabs change nothing.
     */
    @Override
    protected void onBizResume() {
        super.onBizResume();

        if (getFragmentPostion() == MainActivity.fixFragmentIndex(1)) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            TextView tvLocation = (TextView) top4.findViewById(R.id.tv_affairs_location);
            tvLocation.setText(cityManager.getInstance().currentCityShortName());
        } else if (getFragmentPostion() == 3) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            TextView tvLocation = (TextView) top4.findViewById(R.id.tv_city_location);
            JSONObject jsonObject = FlagshipManager.getInstance().getLastFlagShip();
            // With no saved flagship, the label keeps whatever text it already had.
            if (jsonObject != null) {
                tvLocation.setText(jsonObject.getString("shortName"));
            }
        } else if (getFragmentPostion() == 4) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (null != userLogInService) {
                TextView tvMine = (TextView) top4.findViewById(R.id.tv_mine);
                // A personal login takes precedence. Otherwise a legal login shows the legal or
                // agent label by role. With neither, or with another role, the text is left
                // unchanged.
                if (userLogInService.isLogin()) {
                    tvMine.setText("个人账号");
                } else {
                    if (userLogInService.isLegalLogin()) {
                        if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                            tvMine.setText("法人账号");
                        } else if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                            tvMine.setText("经办人账号");
                        }
                    }
                }
            }
            TextView tvUnread = (TextView) top4.findViewById(R.id.tv_unread);
            // The badge shows only for a count above zero, so zero or a negative count hides it.
            if (ApSharePreferenceManager.getMessageUnreadCount() > 0) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText(String.valueOf(ApSharePreferenceManager.getMessageUnreadCount()));
            } else {
                tvUnread.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the label for the current channel: enterprise gets the legal-person label, and every
     * other channel gets the personal one.
     */
    private void setChannelDes(TextView textView) {
        if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
            textView.setText("法人频道");
        } else {
            textView.setText("个人频道");
        }
    }

    /**
     * Passed to ComponentFilter.filter in setFloor to choose how the components are split.
     */
    protected abstract boolean isAppTab();

    /**
     * Selects the header variant used by init, onBizResume and the scroll listener. It is compared
     * with MainActivity.fixFragmentIndex(0), (1) and (2), and with the literal values 3 and 4.
     */
    public abstract int getFragmentPostion();

    /**
     * Updates all three channel labels on every visibility change, including labels inside header
     * variants set to GONE, so that a channel switched on another tab shows when this one returns.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setChannelDes((TextView) findViewById(R.id.tv_home_change_chanel));
        setChannelDes((TextView) findViewById(R.id.tv_affairs_change_chanel));
        setChannelDes((TextView) findViewById(R.id.tv_service_change_chanel));
    }

    /**
     * Wires the listeners first, then configures the compact header for this tab, then asks the
     * subclass to load. Each branch shows exactly one of the five header variants and hides the
     * other four.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        initVariable();

        // Every branch sets the header height to 83 scaled by spx2Lpx plus the status bar height.
        // With a scaled value of 120 and a 60 px status bar, the header is 180 px tall.
        if (getFragmentPostion() == MainActivity.fixFragmentIndex(0)) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top4.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(getContext(), 83f) + StatusBarUtil.getStatusBarHeight(getContext());
            top4.setLayoutParams(layoutParams);
            ((RelativeLayout) findViewById(R.id.rl_home)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_affairs)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_service)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_city)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_mine)).setVisibility(View.GONE);
            final SearchViewFlipper homeSearchViewFlipper = (SearchViewFlipper) findViewById(R.id.vp_home_search);
            // Appends one TextView per hot entry, using its "hot" field, to the flipper. A null or
            // empty array adds nothing, and the loop stops once the fragment has no Context.
            // Entries are appended, never replaced, so a second init would add duplicates.
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object value) {
                    JSONArray responds = (JSONArray) value;
                    if (null != responds && responds.size() > 0) {
                        for (int i = 0; i < responds.size(); i++) {
                            JSONObject hotItem = (JSONObject) responds.get(i);
                            String hot = hotItem.getString("hot");
                            Context context = getContext();
                            if (context == null) {
                                break;
                            }
                            TextView textView = new TextView(context);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setText(hot);
                            textView.setTextColor(com.galteno.baselib.utils.ColorUtil.parseColor("#CCCCCC", "#CCCCCC"));
                            textView.setTextSize(14);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            homeSearchViewFlipper.addView(textView);
                        }
                    }
                }
            });
            // Passes the flipper's current tip as the "searchTips" parameter when opening the
            // "juhesousuo" route; the no-double-click listener filters repeated taps.
            findViewById(R.id.rl_home_search_box).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                    urlParams.add(new FloorClickUtil.UrlParam("searchTips",
                            homeSearchViewFlipper.getSearchTips()));
                    FloorClickUtil.Click("juhesousuo", urlParams);
                }
            });
            // Label and toggle for the home variant; a tap broadcasts the channel switch through
            // changeChannel.
            LinearLayout llChangeChanel = (LinearLayout) findViewById(R.id.ll_home_change_chanel);
            TextView tvChangeChanel = (TextView)findViewById(R.id.tv_home_change_chanel);
            setChannelDes(tvChangeChanel);
            llChangeChanel.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(getContext());
                }
            });
        } else if (getFragmentPostion() == MainActivity.fixFragmentIndex(1)) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top4.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(getContext(), 83f) + StatusBarUtil.getStatusBarHeight(getContext());
            top4.setLayoutParams(layoutParams);
            ((RelativeLayout) findViewById(R.id.rl_home)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_affairs)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_service)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_city)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_mine)).setVisibility(View.GONE);
            LinearLayout llChangeChanel = (LinearLayout) findViewById(R.id.ll_affairs_change_chanel);
            TextView tvChangeChanel = (TextView)findViewById(R.id.tv_affairs_change_chanel);
            setChannelDes(tvChangeChanel);
            llChangeChanel.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(getContext());
                }
            });
            // Opens the city picker. The current most detailed city is passed as "lastCity" only
            // when it is not the default, so a default city opens the picker with no preselection.
            findViewById(R.id.ll_affairs_location).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // 数据上报
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();

                    Sites lastCity = cityManager.getInstance().getMostDetailedCityInfo();
                    Intent intent = new Intent(getContext(), HybCitySelectActivity.class);
                    if (!lastCity.isDefault) {
                        intent.putExtra("lastCity", lastCity);
                    }
                    getActivity().startActivity(intent);
                }
            });
            // Initial city label; onBizResume refreshes it on later resumes.
            TextView tvLocation = (TextView)findViewById(R.id.tv_affairs_location);
            tvLocation.setText(cityManager.getInstance().currentCityShortName());

            final SearchViewFlipper affairsSearchViewFlipper = (SearchViewFlipper) findViewById(R.id.vp_affairs_search);
            // Same hot-word fill as the home branch, but with a darker text colour for this
            // variant.
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object value) {
                    JSONArray responds = (JSONArray) value;
                    if (null != responds && responds.size() > 0) {
                        for (int i = 0; i < responds.size(); i++) {
                            JSONObject hotItem = (JSONObject) responds.get(i);
                            String hot = hotItem.getString("hot");
                            Context context = getContext();
                            if (context == null) {
                                break;
                            }
                            TextView textView = new TextView(context);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setText(hot);
                            textView.setTextColor(com.galteno.baselib.utils.ColorUtil.parseColor("#FF999999", "#FF999999"));
                            textView.setTextSize(14);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            affairsSearchViewFlipper.addView(textView);
                        }
                    }
                }
            });
            // Same search routing as the home branch, reading tips from the affairs flipper.
            findViewById(R.id.rl_affairs_search_box).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                    urlParams.add(new FloorClickUtil.UrlParam("searchTips",
                            affairsSearchViewFlipper.getSearchTips()));
                    FloorClickUtil.Click("juhesousuo", urlParams);
                }
            });
        } else if (getFragmentPostion() == MainActivity.fixFragmentIndex(2)) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top4.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(getContext(), 83f) + StatusBarUtil.getStatusBarHeight(getContext());
            top4.setLayoutParams(layoutParams);
            ((RelativeLayout) findViewById(R.id.rl_home)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_affairs)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_service)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_city)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_mine)).setVisibility(View.GONE);
            // Only this variant's channel toggle is wired here; it has no search box or location
            // in this code.
            LinearLayout llChangeChanel = (LinearLayout) findViewById(R.id.ll_service_change_chanel);
            TextView tvChangeChanel = (TextView)findViewById(R.id.tv_service_change_chanel);
            setChannelDes(tvChangeChanel);
            llChangeChanel.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    changeChannel(getContext());
                }
            });
        } else if (getFragmentPostion() == 3) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top4.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(getContext(), 83f) + StatusBarUtil.getStatusBarHeight(getContext());
            top4.setLayoutParams(layoutParams);
            ((RelativeLayout) findViewById(R.id.rl_home)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_affairs)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_service)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_city)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.rl_mine)).setVisibility(View.GONE);
            // Opens the flagship picker; onBizResume later shows the chosen flagship's shortName.
            findViewById(R.id.ll_city_location).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // 数据上报
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();

                    getActivity().startActivity(new Intent(getContext(), HybFlagshipSelectActivity.class));
                }
            });
            TextView tvLocation = (TextView)findViewById(R.id.tv_city_location);
            // Label from the last flagship's "shortName"; with no saved flagship it stays as laid
            // out.
            JSONObject jsonObject = FlagshipManager.getInstance().getLastFlagShip();
            if (jsonObject != null) {
                tvLocation.setText(jsonObject.getString("shortName"));
            }

            final SearchViewFlipper citySearchViewFlipper = (SearchViewFlipper) findViewById(R.id.vp_city_search);
            SearchHotInfoManager.getInstance().getHotInfo(new CompletionWithOne() {
                @Override
                public void completion(Object value) {
                    JSONArray responds = (JSONArray) value;
                    if (null != responds && responds.size() > 0) {
                        for (int i = 0; i < responds.size(); i++) {
                            JSONObject hotItem = (JSONObject) responds.get(i);
                            String hot = hotItem.getString("hot");
                            Context context = getContext();
                            if (context == null) {
                                break;
                            }
                            TextView textView = new TextView(context);
                            textView.setGravity(Gravity.CENTER_VERTICAL);
                            textView.setText(hot);
                            textView.setTextColor(com.galteno.baselib.utils.ColorUtil.parseColor("#CCCCCC", "#CCCCCC"));
                            textView.setTextSize(14);
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            citySearchViewFlipper.addView(textView);
                        }
                    }
                }
            });
            findViewById(R.id.rl_city_search_box).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                    urlParams.add(new FloorClickUtil.UrlParam("searchTips",
                            citySearchViewFlipper.getSearchTips()));
                    FloorClickUtil.Click("juhesousuo", urlParams);
                }
            });
        } else if (getFragmentPostion() == 4) {
            RelativeLayout top4 = (RelativeLayout) findViewById(R.id.rl_4_top_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top4.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(getContext(), 83f) + StatusBarUtil.getStatusBarHeight(getContext());
            top4.setLayoutParams(layoutParams);
            ((RelativeLayout) findViewById(R.id.rl_home)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_affairs)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_service)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_city)).setVisibility(View.GONE);
            ((RelativeLayout) findViewById(R.id.rl_mine)).setVisibility(View.VISIBLE);
            // Same account-label rules as in onBizResume, applied once at setup.
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (null != userLogInService) {
                TextView tvMine = (TextView) findViewById(R.id.tv_mine);
                if (userLogInService.isLogin()) {
                    tvMine.setText("个人账号");
                } else {
                    if (userLogInService.isLegalLogin()) {
                        if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                            tvMine.setText("法人账号");
                        } else if (userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                            tvMine.setText("经办人账号");
                        }
                    }
                }
            }
            // Same unread-badge rule as in onBizResume.
            TextView tvUnread = (TextView) findViewById(R.id.tv_unread);
            if (ApSharePreferenceManager.getMessageUnreadCount() > 0) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText(String.valueOf(ApSharePreferenceManager.getMessageUnreadCount()));
            } else {
                tvUnread.setVisibility(View.GONE);
            }
            // Opens the "xiaoxizhongxin" route with no URL parameters.
            findViewById(R.id.rl_min_message).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // 数据上报
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();

                    FloorClickUtil.Click("xiaoxizhongxin", null);
                }
            });
            // Records a click and then calls switchRole, which records another click of its own.
            LinearLayout llMineChange = (LinearLayout) findViewById(R.id.ll_mine_change);
            llMineChange.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AnalyticsRecord analyticsRecord = new AnalyticsRecord();
                    analyticsRecord.onClick();
                    switchRole();
                }
            });
        }

        // Initial load without a loading indicator; the listeners above are already in place when
        // data arrives.
        reFreshData(false);
    }

    /**
     * Called with false from init and with true from pull-to-refresh.
     */
    protected abstract void reFreshData(boolean showLoading);

    protected abstract void fixNotFullScreen();

    /**
     * Asks the login service to switch roles with a null argument. Nothing happens when the
     * service is not registered.
     */
    private void switchRole() {
        // 数据上报
        AnalyticsRecord analyticsRecord = new AnalyticsRecord();
        analyticsRecord.onClick();
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        if (service != null) {
            service.switchRole(null);
        }
    }

    /**
     * Attaches the channel code and name as the "recommendCode" and "name" arguments, then appends
     * the fragment so that its index matches its channel.
     */
    private void initFragment(Fragment fragment, String recommendCode, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("recommendCode", recommendCode);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    /**
     * Runs only on the first successful getNews, when a navigator is still missing; later loads
     * reuse the existing navigators.
     */
    private void initMagicIndicator() {
        magicRecommend.setBackgroundColor(Color.WHITE);
        magicRecommend2.setBackgroundColor(Color.WHITE);
        initVpMagicRecomment(magicRecommend);
        initVpMagicRecomment(magicRecommend2);
    }

    /**
     * Wires pull-to-refresh, header movement, load-more and the scroll listener in one pass; init
     * calls it before any data arrives.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initVariable() {
        // 刷新
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reFreshData(true);
            }
        });
        // The pull header's offset drives top-content visibility through setRefreshOffsetAlpha.
        // The first movement after a load-more is skipped because isLoadingMore is set.
        rlRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                                       int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                if (!isLoadingMore) {
                    setRefreshOffsetAlpha(offset);
                } else {
                    isLoadingMore = false;
                }
            }
        });
        // Forwards load-more to every NewsFragment, not only the visible one. The cast holds
        // because getNews fills fragments with NewsFragment instances only.
        rlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadingMore = true;
                // With an empty fragment list, load-more does nothing here, although isLoadingMore
                // is still set.
                if (fragments.size() > 0) {
                    if (fragments.size() >= currentIndex) {
                        for (int fragmentIndex = 0; fragmentIndex < fragments.size(); fragmentIndex++) {
                            ((NewsFragment) (fragments.get(fragmentIndex))).onLoadMore();
                        }
                    }
                }
            }
        });
        // Each scroll broadcasts the scroll intent, shows or hides the compact header at a
        // threshold for each tab, updates the top bar alpha and then saves the scroll position for
        // the current channel.
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Intent intent = new Intent("com.galteno.hyb.app.scroll");
                getActivity().sendBroadcast(intent);
                // The compact header appears once scrollY passes a scaled per-tab value plus the
                // status bar height. For tab 0, a scaled value of 157 with a 60 px status bar
                // gives a threshold of 217, so scrollY 220 shows the header and 200 hides it.
                if (getFragmentPostion() == MainActivity.fixFragmentIndex(0)) {
                    if (scrollY > FloorScreenUtil.spx2Lpx(getContext(), 157f) + StatusBarUtil.getStatusBarHeight(getContext())) {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.GONE);
                    }
                } else if (getFragmentPostion() == MainActivity.fixFragmentIndex(1)) {
                    if (scrollY > FloorScreenUtil.spx2Lpx(getContext(), 90f) + StatusBarUtil.getStatusBarHeight(getContext())) {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.GONE);
                    }
                } else if (getFragmentPostion() == MainActivity.fixFragmentIndex(2)) {
                    if (scrollY > FloorScreenUtil.spx2Lpx(getContext(), 86f) + StatusBarUtil.getStatusBarHeight(getContext())) {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.GONE);
                    }
                } else if (getFragmentPostion() == 3) {
                    if (scrollY > FloorScreenUtil.spx2Lpx(getContext(), 100f) + StatusBarUtil.getStatusBarHeight(getContext())) {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.GONE);
                    }
                } else if (getFragmentPostion() == 4) {
                    if (scrollY > FloorScreenUtil.spx2Lpx(getContext(), 84f) + StatusBarUtil.getStatusBarHeight(getContext())) {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.VISIBLE);
                    } else {
                        ((RelativeLayout) findViewById(R.id.rl_4_top_parent)).setVisibility(View.GONE);
                    }
                }
                // Both the field and setOffsetAlpha get the raw scrollY; setFloor reuses the field
                // for a later top adapter rebuild.
                offsetY = scrollY;
                setOffsetAlpha(scrollY);

                currentMoveY = scrollY;
                // The threshold is recalculated on every scroll because both recycler heights can
                // change after layout or new data.
                shoudVisableY = rvContent.getHeight();
                if (mTopContent.size() > 0) {
                    shoudVisableY = (rvContent.getHeight() - rvTopContent.getHeight()) > 0 ? (rvContent.getHeight() - rvTopContent.getHeight()) : rvContent.getHeight();
                }
                // Until getNews has filled moveY there is no channel to save into, and moveY.set
                // would be out of range.
                if (moveY.size() == 0) {
                    return;
                }
                // Past the threshold, the sticky indicator shows unless the app status service
                // reports it is disabled, and the real scrollY is saved for this channel. Above
                // the threshold, rvContent's height is saved instead.
                if (scrollY >= shoudVisableY) {
                    AppStatusService appStatusService = ObjectionModule.getInstance(AppStatusService.class);
                    if (null != appStatusService && !appStatusService.isEnable()) {
                        magicRecommend2.setVisibility(View.GONE);
                    } else {
                        magicRecommend2.setVisibility(View.VISIBLE);
                    }
                    moveY.set(currentIndex, String.valueOf(scrollY));
                } else {
                    magicRecommend2.setVisibility(View.GONE);
                    moveY.set(currentIndex, String.valueOf(rvContent.getHeight()));
                }
            }
        });
    }

    /**
     * Builds a navigator whose title count comes from mBodyBeans, with a 15 dp by 2.5 dp rounded
     * line indicator. Tapping a title moves vpRecommend to that page, and ViewPagerHelper keeps
     * the indicator in step with swipes.
     */
    private void initVpMagicRecomment(MagicIndicator magic) {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mBodyBeans == null ? 0 : mBodyBeans.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dp2px(context, 15f));
                indicator.setLineHeight(DensityUtil.dp2px(context, 2.5f));
                indicator.setRoundRadius(3);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1f));
                indicator.setColors(getResources().getColor(R.color.text_color_2270FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // index stays below mBodyBeans.size() because getCount reports that size.
                titleView.setText(mBodyBeans.get(index).getName());
                titleView.setTextSize(16);
                titleView.setMinScale(1.0f);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setNormalColor(getResources().getColor(R.color.text_color_992A2F38));
                titleView.setSelectedColor(getResources().getColor(R.color.text_color_2270FF));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpRecommend.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }

        });
        magic.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic, vpRecommend);
    }

    /**
     * On error, the channel tabs and pager are hidden. On success, visibility follows the app
     * status service, then the channels rebuild the pages. An empty body leaves the previous pages
     * and lists as they were.
     */
    protected void getNews() {
        new App().getArticleChannels(new GetAppServerByStringData() {
            @Override
            public void error(String msg) {
                magicRecommend.setVisibility(View.GONE);
                vpRecommend.setVisibility(View.GONE);
            }

            @Override
            public void success(String data) {
                AppStatusService appStatusService = ObjectionModule.getInstance(AppStatusService.class);
                if (null != appStatusService && !appStatusService.isEnable()) {
                    magicRecommend.setVisibility(View.GONE);
                    magicRecommend2.setVisibility(View.GONE);
                    vpRecommend.setVisibility(View.GONE);
                } else {
                    magicRecommend.setVisibility(View.VISIBLE);
                    vpRecommend.setVisibility(View.VISIBLE);
                }
                ArticleChannelsResponse response = JSON.parseObject(data, ArticleChannelsResponse.class);
                // All three per-channel lists are cleared together and currentIndex is reset, so
                // they restart in step at page 0.
                if (response.getBody().size() > 0) {
                    fragments.clear();
                    mBodyBeans.clear();
                    moveY.clear();
                    currentIndex = 0;
                    mBodyBeans.addAll(response.getBody());
                    for (int i = 0; i < response.getBody().size(); i++) {
                        initFragment(new NewsFragment(),
                                response.getBody().get(i).getCode(),
                                response.getBody().get(i).getName());
                        // Each channel's initial saved position is rvContent's current height,
                        // which can be 0 before layout; onPageSelected replaces a 0 with the
                        // current scroll position.
                        moveY.add("" + rvContent.getHeight());
                    }
                    if (fragments.size() <= 0) {
                        return;
                    }
                    // getChildFragmentManager throws when the fragment is not attached, so a
                    // response that arrives after detach stops here.
                    if (!isAdded()) {
                        return;
                    }
                    baseViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), vpRecommend, fragments);
                    vpRecommend.setAdapter(baseViewPagerAdapter);
                    // The offscreen limit equals the channel count, so every channel page stays
                    // created while the user swipes.
                    vpRecommend.setOffscreenPageLimit(response.getBody().size());
                    // Removing before adding keeps a single registration no matter how many times
                    // getNews succeeds.
                    vpRecommend.removeOnPageChangeListener(WaterBearRenderingBaseFragment.this);
                    vpRecommend.addOnPageChangeListener(WaterBearRenderingBaseFragment.this);
                    if (magicRecommend.getNavigator() == null || magicRecommend2.getNavigator() == null) {
                        initMagicIndicator();
                    } else {
                        magicRecommend.getNavigator().notifyDataSetChanged();
                        magicRecommend2.getNavigator().notifyDataSetChanged();
                        // The new adapter starts on page 0, so the titles follow it there.
                        magicRecommend.onPageSelected(0);
                        magicRecommend2.onPageSelected(0);
                    }
                }
            }
        });
    }

    protected abstract void appIsVerify();

    /**
     * Parses the floor string, splits the components, builds the three adapters, then applies
     * layout, padding and background from pageConfig. It ends by calling afterGetData. The filter
     * below reads mPageBean straight after parse returns, so the parse callback must have set it
     * by then.
     */
    protected void setFloor(String floor) {
        ComponentDataParse.getInstance().parse(floor, "", new ComponentDataParse.CallBackPageBean() {
            @Override
            public void onResult(PageBean pageBean) {
                mPageBean = pageBean;
            }
        });
        ComponentFilter.getInstance().filter(mPageBean.components, isAppTab(), new ComponentFilter.CallBack() {
            @Override
            public void onResult(List<BaseComponentBean> mContent, List<BaseComponentBean> mTopContent, List<BaseComponentBean> mBottomContent) {
                WaterBearRenderingBaseFragment.this.mContent = mContent;
                WaterBearRenderingBaseFragment.this.mTopContent = mTopContent;
                WaterBearRenderingBaseFragment.this.mBottomContent = mBottomContent;
            }
        });

        // A null check alone is used here, so an empty top list still gets an adapter; content and
        // bottom need at least one component.
        if (mTopContent != null) {
            rvAdapterTopContent = ComponentFilter.getInstance().getTopContentRecyclerAdapter(getContext(),
                    mTopContent, rvTopContent, null, offsetY);
            rvTopContent.setAdapter(rvAdapterTopContent);
        }

        if (null != mContent && mContent.size() > 0) {
            rvAdapterContent = ComponentFilter.getInstance().getContentRecyclerAdapter(getContext(),
                    mContent, rvContent, null);
            rvContent.setAdapter(rvAdapterContent);
        }

        if (null != mBottomContent && mBottomContent.size() > 0) {
            rvAdapterBottomContent = ComponentFilter.getInstance().getBottomContentRecyclerAdapter(getContext(), mBottomContent, rvBottomContent, new ItemEvent() {
                @Override
                public void onItemClick(int type, int position, Object data) {
                    // Event type 2 scrolls down by one screen height.
                    if (2 == type) {
                        scroller.scrollBy(0, ScreenUtil.getScreenHeight(getContext()));
                    }
                }
            });
            rvBottomContent.setAdapter(rvAdapterBottomContent);
        }

        // When the first top component is one of the three bar codes, the refresh layout drops its
        // BELOW rule so content runs under the bar. If the top recycler is already measured, the
        // scroller's top offset is set to its height, and a height of 0 is skipped. Otherwise the
        // refresh layout is placed below rv_top_content.
        if (mContent != null && mPageBean.pageConfig != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRefresh.getLayoutParams();
            if (mTopContent != null && mTopContent.size() > 0
                    && (mTopContent.get(0).code.equals("hybSearchBar") || mTopContent.get(0).code.equals("hybTitleBar") || mTopContent.get(0).code.equals("topBar"))) {
                if (rvTopContent.getHeight() != 0) {
                    scroller.setTopOffset(rvTopContent.getHeight());
                }

                isBelowTop = false;
                layoutParams.removeRule(RelativeLayout.BELOW);
            } else {
                isBelowTop = true;
                layoutParams.addRule(RelativeLayout.BELOW, R.id.rv_top_content);
            }

            // Top padding adds the status bar height only when content is not below the top list
            // and isFullTop is 1. A scaled paddingTop of 20 with a 60 px status bar gives 80 in
            // that case, and 20 otherwise.
            rvContent.setPadding(
                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingLeft),
                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingTop)
                            + (isBelowTop || mPageBean.pageConfig.isFullTop != 1 ? 0 : StatusBarUtil.getStatusBarHeight(mActivity)),
                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingRight),
                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingBottom)
            );

            // Three background cases. "scroll" uses pageBg inside the scrolling page, "fixed" uses
            // pageBgOut outside it, and no image colours both containers. An image with any other
            // attachment changes nothing. "#ffffff" is passed to parseColor as the fallback
            // colour.
            if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage)
                    && mPageBean.pageConfig.backgroundAttachment != null
                    && mPageBean.pageConfig.backgroundAttachment.equals("scroll")) {
                ViewGroup.LayoutParams layoutParams2 = pageBg.getLayoutParams();
                if (mPageBean.pageConfig.backgroundHeight > 0) {
                    // isFullTop 0 uses the scaled height alone and 1 adds the status bar height.
                    // Any other value leaves the height unchanged, although the params are still
                    // set back.
                    if (mPageBean.pageConfig.isFullTop == 0) {
                        layoutParams2.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight);
                    } else if (mPageBean.pageConfig.isFullTop == 1) {
                        layoutParams2.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight) + StatusBarUtil.getStatusBarHeight(mActivity);
                    }
                    pageBg.setLayoutParams(layoutParams2);
                }
                pageBg.setVisibility(View.VISIBLE);
                pageBgOut.setVisibility(View.INVISIBLE);
                ImageUtil.loadImage(pageBg, mPageBean.pageConfig.backgroundImage);

                rlPage.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
                rlPageOut.setBackground(null);
            } else if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage)
                    && mPageBean.pageConfig.backgroundAttachment != null
                    && mPageBean.pageConfig.backgroundAttachment.equals("fixed")) {
                ViewGroup.LayoutParams layoutParams2 = pageBgOut.getLayoutParams();
                if (mPageBean.pageConfig.backgroundHeight > 0) {
                    // A fixed background always adds the status bar height, whatever isFullTop is.
                    layoutParams2.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight) + StatusBarUtil.getStatusBarHeight(mActivity);
                    pageBgOut.setLayoutParams(layoutParams2);
                }
                pageBgOut.setVisibility(View.VISIBLE);
                pageBg.setVisibility(View.INVISIBLE);
                ImageUtil.loadImage(pageBgOut, mPageBean.pageConfig.backgroundImage);

                rlPageOut.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
                rlPage.setBackground(null);
            } else if (TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage)) {
                pageBg.setVisibility(View.INVISIBLE);
                pageBgOut.setVisibility(View.INVISIBLE);
                rlPage.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
                rlPageOut.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
            }
        }

        // Leaves mAppTopBarBean as the first "topBar" component or null. A null or empty top list
        // skips the loop, so the previous value remains.
        if (mTopContent != null && mTopContent.size() > 0) {
            for (BaseComponentBean bcb : mTopContent) {
                if (bcb.code.equals("topBar")) {
                    mAppTopBarBean = (AppTopBarBean) bcb;

                    if (!topBarHidden) {
                        rvTopContent.setVisibility(View.VISIBLE);
                    }
                    break;
                } else {
                    mAppTopBarBean = null;
                }
            }
        }

        // Each "news" component enables load-more and calls appIsVerify, so two such components
        // give two calls. Nothing here disables load-more again.
        if (mBottomContent != null && mBottomContent.size() > 0) {
            for (BaseComponentBean bcb : mBottomContent) {
                if (bcb.code.equals("news")) {
                    rlRefresh.setEnableLoadMore(true);
                    appIsVerify();
                }
            }
        }

        // Runs after the adapters, layout and flags have all been applied.
        afterGetData();
    }

    protected abstract void afterGetData();

    /**
     * offsetY here is the pull-to-refresh header offset, not the scroll position. With a top bar,
     * top content shows only at rest, and the bar background resets to alpha 0. Without one, it
     * always shows when there is no top content or content sits below it; otherwise it hides while
     * the header is pulled.
     */
    private void setRefreshOffsetAlpha(int offsetY) {
        if (mAppTopBarBean != null) {
            if (offsetY == 0) {
                rvTopContent.setVisibility(View.VISIBLE);
                setTopbarBg(0);
            } else {
                rvTopContent.setVisibility(View.GONE);
            }
        } else {
            if (null == mTopContent || mTopContent.size() <= 0 || isBelowTop) {
                rvTopContent.setVisibility(View.VISIBLE);
            } else {
                if (offsetY == 0) {
                    rvTopContent.setVisibility(View.VISIBLE);
                } else {
                    rvTopContent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fades the top bar in over the distance from the top of the page to the bottom of the top
     * list plus the status bar. With a bottom of 200 and a 60 px status bar the distance is 260.
     * scrollY 130 then gives 130*255/260 = 127 in integer division, and anything from 260 up gives
     * 255.
     */
    private void setOffsetAlpha(int offsetY) {
        if (mPageBean == null) {
            return;
        }
        if (rvTopContent.getVisibility() == View.VISIBLE && mAppTopBarBean != null) {
            int distance = rvTopContent.getBottom() +
                    ScreenUtil.getStatusBarHeight(mActivity);
            // A zero distance returns early, before the division below.
            if (distance == 0) {
                return;
            }
            if (offsetY < distance) {
                float alpha = (offsetY * 255) / distance;
                if (mAppTopBarBean.config != null) {
                    setTopbarBg((int) alpha);
                }
            } else {
                if (mAppTopBarBean.config != null) {
                    setTopbarBg(255);
                }
            }
        }
        // Without a top bar, the top adapter is rebuilt with the new offset on every scroll event
        // instead of posting an alpha value.
        if (null != mTopContent && mAppTopBarBean == null) {
            rvAdapterTopContent = ComponentFilter.getInstance().getTopContentRecyclerAdapter(getContext(),
                    mTopContent, rvTopContent, null, offsetY);
            rvTopContent.setAdapter(rvAdapterTopContent);
        }
    }

    /**
     * Posts an event with id 516 and the alpha (0–255) as payload to the event bus; the top bar
     * background reacts to it wherever that event is handled.
     */
    private void setTopbarBg(int alpha) {
        EventBusUtil.post(Event.create(516, alpha));
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {

    }

    /**
     * Restores the vertical position for the newly selected channel. Once scrolling has reached
     * rvContent's height, the channel's saved value is used, and a saved 0 is first replaced by
     * the current position. Above that line the scroll stays where it is, and the channel's saved
     * value becomes rvContent's height. With a height of 1500, scrollY 2000 and a saved "2600",
     * the page jumps to 2600.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (currentMoveY >= rvContent.getHeight()) {
            if (Integer.parseInt(moveY.get(currentIndex)) == 0) {
                moveY.set(currentIndex, String.valueOf(currentMoveY));
            }
            scroller.scrollTo(0, Integer.parseInt(moveY.get(currentIndex)));
        } else {
            scroller.scrollTo(0, currentMoveY);
            moveY.set(currentIndex, String.valueOf(rvContent.getHeight()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Safe to call before init has bound the views, since a null rlRefresh is skipped.
     */
    public void refreshFinish() {
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
        }
    }
}
