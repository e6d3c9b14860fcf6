/*
 * Builds the business tab page: a city label, a search entry, a city change entry, and three tabs
 * (personal, legal person, service area) backed by a ViewPager of child fragments. onViewCreated
 * subscribes to the changecity event, registers the tab styling listener, then builds the pager.
 * Every rebuild after a city change therefore reuses the same listener and TabLayout. The city
 * name is read from the stored sitename value each time the pager is built, and the status bar is
 * set back to white whenever the page becomes visible.
 */
package com.eldero.android.product.appproject.hnzwfw.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.FRBusinessFragment;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.GRBusinessFragment;
import com.eldero.android.product.appproject.hnzwfw.business.service.ServiceAreaFragment;
import com.eldero.android.product.appproject.hnzwfw.citychange.CityChangeActivity;
import com.eldero.android.product.appproject.hnzwfw.home.search.BanshiLightAppSearchActivity;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.RxEventMsg;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

/**
 * des 第二层办事tab主页
 */
public class BusinessMainFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.search_rl)
    RelativeLayout search_rl;
    @BindView(R.id.citychange_rl)
    RelativeLayout citychange_rl;

    /**
     * Page titles. Index i pairs with fragmentList index i, and getCount takes its size from this
     * list.
     */
    private ArrayList<String> titleList = new ArrayList<String>();
    /**
     * Child fragments shown by the pager, one per title.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    private FragmentPagerAdapter mPageAdapter;

    /**
     * Empty public constructor, which the framework needs when it recreates the fragment.
     */
    public BusinessMainFragment() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hn_bussiness_main_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribing and adding the tab listener before initView means both are in place when
        // setupWithViewPager first adds and selects the tabs.
        initRxBus();
        initTabLayout();
        initView();
        setOnclick();
    }

    private void setOnclick() {
        // Both rows open other screens, using getActivity() as the launching context.
        citychange_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CityChangeActivity.intentActivity(getActivity());
            }
        });

        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BanshiLightAppSearchActivity.intent(getActivity());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume is not called when a hidden fragment is only shown again, so the white status
        // bar is restored here as well.
        if(!hidden){
            BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.white), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(),R.color.white), true);
    }

    @Override
    public void initView() {
        // This also runs again on each "changecity" event, so the lists are cleared before being
        // refilled. Titles and fragments must keep the same length and order.
        // Falls back to the province name when no site has been chosen.
        tv_city.setText(SPUtils.init().getString("sitename","海南省"));
        titleList.clear();
        titleList.add("个人办事");
        titleList.add("法人办事");
        titleList.add("服务专区");
        fragmentList.clear();
        fragmentList.add(GRBusinessFragment.newInstance("1"));
        fragmentList.add(FRBusinessFragment.newInstance("2"));
        fragmentList.add(new ServiceAreaFragment());
        // A fresh adapter is built on every call and reads titleList and fragmentList directly, so
        // their contents at call time define the pages.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override public int getCount() {
                return titleList.size();
            }
            @Override public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override @Nullable public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
            // Uses the position as the item id, which FragmentPagerAdapter uses to tag and look up
            // the fragment attached for that page.
            @Override public long getItemId(int position) {
                return position;
            }
        };
        viewPager.setAdapter(mPageAdapter);
        // Links the tabs to the pager, so the tab count and labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on two layout facts: the TabLayout's first child is the strip holding one
                // LinearLayout per tab in tab order, and child 1 of each tab view is its TextView.
                // Any other structure fails these casts.
                LinearLayout layout= ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()));
                TextView tv= (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                // A selected tab gets white text on the selected background; onTabUnselected
                // restores the theme-colored text and the unselected background.
                layout.setBackground(getResources().getDrawable(R.drawable.business_tablayout_select_bg));
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout layout= ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition()));
                TextView tv= (TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
                tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.app_theme_color));
                layout.setBackground(getResources().getDrawable(R.drawable.business_tablayout_unselect_bg));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The subscription ends when the fragment's view is destroyed. On a city change, the label is
        // refreshed and the whole tab setup is rebuilt.
        RxBus.getInstace().toObservable("changecity")
                .compose(this.<RxEventMsg>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(msg -> {
                    tv_city.setText(SPUtils.init().getString("sitename","海南省"));
                    initView();
                });
    }
    
    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Only shows the message as a short toast; no views are changed.
        ToastUtils.showShort(msg);
    }

}
