/*
 * Lets the user pick a site from a three-level tree: the root or province (level1), a city
 * (level2) and a site inside the city (level3). init reads the previously chosen site and an
 * optional serial-number filter from the intent, then asks cityManager for the tree and, unless
 * filtered, for the device location. Taps on the province row and the two chip lists update the
 * level1 to level3 fields. The confirm button and the location-switch banner save these fields to
 * cityManager and FlagshipManager, post event 1537 and close the page. When location failed or was
 * denied, onStart asks for it again each time the page returns, and every list redraw builds a new
 * adapter whose binder keeps its own highlighted index.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.location.locationStatus;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.city;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.startLocationAndDifferentCityRemind;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.CitySiteResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HybCitySelectActivity extends BaseActivity {
    /**
     * Intent extra key for a Sites object holding the previously chosen site; its areaCode is
     * matched against level-3 sites to preselect the city and site lists.
     */
    public static final String LAST_CITY = "lastCity";
    /**
     * Intent extra key for a serial number; when it matches a level-2 site, only that city's
     * branch is shown and the location lookup is skipped.
     */
    public static final String SELECT_ONE_SITE = "selectOneSite";
    /**
     * Previously chosen site taken from the intent; null when the extra is absent, in which case
     * nothing is preselected from it.
     */
    private Sites siteDic;
    /**
     * Node whose children are listed: the root, or the one level-2 site matched by selectOneSite.
     * A reference comparison with level1 tells the two modes apart.
     */
    private Sites dataSource;
    /**
     * Current selection; a null level2 or level3 means that level is not chosen, and the confirm
     * button saves exactly these three values.
     */
    private Sites level1;
    private Sites level2;
    private Sites level3;
    /**
     * Set when location failed or permission was denied, so onStart retries the lookup; cleared
     * only after a successful lookup that found a city.
     */
    private boolean needPermissions;
    /**
     * Index into the city list to preselect, -1 for none; it is always set together with
     * level3Index, so the two are either both -1 or both valid.
     */
    private int level2Index = -1;
    private int level3Index = -1;
    /**
     * Empty means no filter; getStringExtra can also give null, which every check here handles the
     * same way.
     */
    private String selectOneSite = "";

    @Override
    protected void init() {
        siteDic = (Sites) getIntent().getSerializableExtra(LAST_CITY);
        selectOneSite = getIntent().getStringExtra(SELECT_ONE_SITE);
        initView();
        requestCityData();
        requestLocalData();
    }

    /**
     * Builds the label for the stored choice: the city name with "-district" appended when a
     * district is stored, so city "A" and district "B" give "A-B". Without a city it falls back to
     * the province name, so provinceInfo must be non-null in that case.
     */
    private String getCurrentDisplayName() {
        city storageCityInfo = cityManager.getInstance().getStorageCityInfo();
        if (storageCityInfo.cityInfo != null) {
            String name = storageCityInfo.cityInfo.name;
            if (storageCityInfo.districtInfo != null) {
                name = name + "-" + storageCityInfo.districtInfo.name;
            }
            return name;
        }
        return storageCityInfo.provinceInfo.name;
    }

    /**
     * Hides all content and shows the error panel with msg; the refresh button re-runs only the
     * tree request, not the location lookup.
     */
    private void initErrorView(String msg) {
        findViewById(R.id.head).setVisibility(View.GONE);
        findViewById(R.id.scroll_layout).setVisibility(View.GONE);
        findViewById(R.id.line_bottom).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        findViewById(R.id.rl_common_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_error)).setText(msg);
        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestCityData();
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initView() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        ((RelativeLayout) findViewById(R.id.select)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // level2 and level3 may be null when only the province is chosen. In that case the
                // first valid flagship is stored instead of one looked up by area codes. level3
                // alone is null for a city without level-3 sites: the city's first flagship is
                // stored then.
                cityManager.getInstance().saveCurrentLocationWithProvinceInfo(level1, level2, level3);
                // With a city chosen, the flagship is looked up by the city's area code plus the
                // site's code when one is chosen.
                if (level2 != null) {
                    FlagshipManager.getInstance().setLastFlagShip(FlagshipManager.getInstance().getFlagShipByLevel2AreaCode(level2.areaCode, level3 == null ? null : level3.areaCode));
                } else {
                    FlagshipManager.getInstance().setLastFlagShip(FlagshipManager.getInstance().getFirstValidFlagShip());
                }
                // The same event is posted by the location-switch banner, so listeners see one
                // kind of notice whichever path saved the choice.
                EventBusUtil.post(Event.create(1537));
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_current_site_name)).setText(getCurrentDisplayName());
    }

    /**
     * 请求城市活地区站点
     */
    private void requestCityData() {
        // The callback's first argument is a success flag; the second is the response JSON on
        // success or an error message on failure.
        cityManager.getInstance().fetchCityData(new CompletionWithTwo() {
            @Override
            public void completion(Object arg1, Object arg2) {
                if (!((boolean) arg1)) {
                    initErrorView((String) arg2);
                } else {
                    String resJsonStr = (String) arg2;
                    // A missing or empty body is sent to the error view like a failed request.
                    if (resJsonStr == null || "".equals(resJsonStr)) {
                        initErrorView(resJsonStr);
                    } else {
                        // Restores the content views, which a previous failed attempt may have
                        // hidden behind the error panel.
                        findViewById(R.id.head).setVisibility(View.VISIBLE);
                        findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_common_error).setVisibility(View.GONE);
                        CitySiteResponse msbsBaseResponse = JSON.parseObject(resJsonStr, CitySiteResponse.class);
                        // The response body is the root node; level1 keeps pointing to it even
                        // when dataSource is narrowed below.
                        dataSource = msbsBaseResponse.body;
                        level1 = dataSource;
                        // Filter mode: on a serial-number match, dataSource becomes that city and
                        // both indices become 0, preselecting its first site. Without a match,
                        // dataSource stays the root and both indices stay -1.
                        if (selectOneSite != null && !selectOneSite.equals("")) {
                            List<Sites> level2Datas = dataSource.sites;
                            for (int i = 0; i < level2Datas.size(); i++) {
                                Sites temp = level2Datas.get(i);
                                if (temp.serialNo.equals(selectOneSite)) {
                                    dataSource = temp;
                                    level2Index = 0;
                                    level3Index = 0;
                                    break;
                                }
                            }
                        }
                        // Looks for the previous site's areaCode among the level-3 sites. In
                        // filter mode only the one filtered city is searched, so i is always 0
                        // there. For example, a match in the third city's second site gives
                        // level2Index 2 and level3Index 1.
                        if (siteDic != null) {
                            boolean isBreak = false;
                            List<Sites> level2Datas = dataSource != level1 ? Collections.singletonList(dataSource) : dataSource.sites;
                            for (int i = 0; i < level2Datas.size(); i++) {
                                Sites level2Site = level2Datas.get(i);
                                List<Sites> level3Data = level2Site.sites;
                                for (int j = 0; j < level3Data.size(); j++) {
                                    Sites site = level3Data.get(j);
                                    if (siteDic.areaCode.equals(site.areaCode)) {
                                        // A match here overrides the 0 and 0 set by the filter,
                                        // moving the highlight to the previously chosen site.
                                        level2Index = i;
                                        level3Index = j;
                                        isBreak = true;
                                        break;
                                    }
                                }
                                // Leaves the outer loop too, so the first match in list order
                                // wins.
                                if (isBreak) {
                                    break;
                                }
                            }
                        }
                        RelativeLayout province = findViewById(R.id.province);
                        // Filter mode hides the province row and lists only the filtered city;
                        // level2Index is 0 here, so data.get(level2Index) is that city.
                        if (dataSource != level1) {
                            province.setVisibility(View.GONE);
                            findViewById(R.id.tv_current_province).setVisibility(View.GONE);

                            List<Sites> data = new ArrayList<>();
                            data.add(dataSource);
                            setLevel2Data(data, level2Index);
                            setLevel3Data(data.get(level2Index).sites, level3Index);

                        } else {
                            // Both indices are valid only when something was preselected; then the
                            // city and site lists are drawn with those items highlighted.
                            if (level2Index != -1 && level3Index != -1) {
                                setLevel2Data(dataSource.sites, level2Index);
                                setLevel3Data(dataSource.sites.get(level2Index).sites, level3Index);
                            } else {
                                // Otherwise the province row is highlighted and the city list is
                                // drawn with -1, so no city is highlighted and level2 stays null.
                                // Confirming then saves the province alone.
                                province.setBackground(getDrawable(R.drawable.radius2_ffebf3ff_shape));
                                TextView tvName = findViewById(R.id.tv_name);
                                tvName.setText(dataSource.name);
                                tvName.setTextColor(Color.parseColor("#0067FF"));
                                setLevel2Data(dataSource.sites, level2Index);
                                findViewById(R.id.tv_site).setVisibility(View.GONE);
                            }
                        }


                        // Tapping the province highlights its row, hides the site list and its
                        // title, and redraws the cities with none highlighted. It clears level2
                        // and level3 so the confirm button saves only the province.
                        province.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                RelativeLayout province = findViewById(R.id.province);
                                province.setBackground(getDrawable(R.drawable.radius2_ffebf3ff_shape));
                                TextView tvName = findViewById(R.id.tv_name);
                                tvName.setText(dataSource.name);
                                tvName.setTextColor(Color.parseColor("#0067FF"));

                                findViewById(R.id.tv_site).setVisibility(View.GONE);
                                findViewById(R.id.sites).setVisibility(View.GONE);
                                setLevel2Data(dataSource.sites, -1);
                                level2 = null;
                                level3 = null;
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * 设置定位数据
     */
    private void requestLocalData() {
        // In filter mode no location lookup runs; needPermissions stays false, so onStart never
        // retries it either.
        if (selectOneSite != null && !selectOneSite.equals("")) {
            return;
        }
        cityManager.getInstance().startLocationAndDifferentCityRemind(new startLocationAndDifferentCityRemind() {
            @Override
            public void startLocationAndDifferentCityRemind(locationStatus status, Sites level1, Sites level2, Sites level3) {
                // The switch banner appears only when location succeeded and resolved a city; its
                // text is the change_site format string filled with the city name.
                if (status == locationStatus.locationStatusSuccess && level2 != null) {
                    RelativeLayout rlLocationSetting = HybCitySelectActivity.this.findViewById(R.id.rl_location_setting);
                    RelativeLayout rlLocationSwitch = HybCitySelectActivity.this.findViewById(R.id.rl_location_switch);
                    rlLocationSwitch.setVisibility(View.VISIBLE);
                    TextView tvLocationTips = HybCitySelectActivity.this.findViewById(R.id.tv_location_switch_tips);
                    tvLocationTips.setText(String.format(getBaseContext().getResources().getString(R.string.change_site), level2.name));
                    HybCitySelectActivity.this.findViewById(R.id.rl_location_switch).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Copies the located sites into the fields, replacing any choice made
                            // in the lists, then saves them the same way as the confirm button.
                            HybCitySelectActivity.this.level1 = level1;
                            HybCitySelectActivity.this.level2 = level2;
                            HybCitySelectActivity.this.level3 = level3;
                            cityManager.getInstance().saveCurrentLocationWithProvinceInfo(HybCitySelectActivity.this.level1, HybCitySelectActivity.this.level2, HybCitySelectActivity.this.level3);
                            // level3 is null when location found the city but none of its level-3 sites.
                            FlagshipManager.getInstance().setLastFlagShip(FlagshipManager.getInstance().getFlagShipByLevel2AreaCode(HybCitySelectActivity.this.level2.areaCode, HybCitySelectActivity.this.level3 == null ? null : HybCitySelectActivity.this.level3.areaCode));
                            EventBusUtil.post(Event.create(1537));
                            finish();
                        }
                    });
                    rlLocationSetting.setVisibility(View.GONE);
                    HybCitySelectActivity.this.findViewById(R.id.line_head).setVisibility(View.VISIBLE);
                    // Clears the retry flag so later onStart calls stop repeating the lookup.
                    HybCitySelectActivity.this.needPermissions = false;
                } else if (status == locationStatus.locationStatusDenied) {
                    RelativeLayout rlLocationSetting = HybCitySelectActivity.this.findViewById(R.id.rl_location_setting);
                    RelativeLayout rlLocationSwitch = HybCitySelectActivity.this.findViewById(R.id.rl_location_switch);
                    rlLocationSetting.setVisibility(View.VISIBLE);
                    HybCitySelectActivity.this.findViewById(R.id.rl_location_enable).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Opens the system settings page for this app so the user can grant
                            // location; on return, onStart retries because needPermissions is
                            // true.
                            PermissionUtils.startAppDetailSettingIntent(getBaseContext(), 1, getApplication().getPackageName());
                        }
                    });
                    rlLocationSwitch.setVisibility(View.GONE);
                    //没有权限重新获取位置
                    HybCitySelectActivity.this.findViewById(R.id.line_head).setVisibility(View.VISIBLE);
                    HybCitySelectActivity.this.needPermissions = true;
                } else {
                    // Any other status also marks a retry, and so does a success that found no
                    // city, with both banners left as they were.
                    HybCitySelectActivity.this.needPermissions = true;
                }
            }
        });
    }

    /**
     * 设置二级数据源
     *
     * @param sites
     */
    private void setLevel2Data(List<Sites> sites, int selectIndex) {
        // Rebuilds the city list from scratch on every call. A selectIndex of -1 keeps level2 as
        // it was and highlights no chip; any other index stores that city.
        if (selectIndex != -1) {
            level2 = sites.get(selectIndex);
        }
        RecyclerView recyclerView = HybCitySelectActivity.this.findViewById(R.id.citys);
        recyclerView.setVisibility(View.VISIBLE);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getBaseContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        // Picking a city returns the province row to its normal look, since a city is now the
        // choice.
        QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(getBaseContext(), new ItemEvent() {
            @Override
            public void onItemClick(int viewType, int position, Object data) {
                RelativeLayout province = HybCitySelectActivity.this.findViewById(R.id.province);
                province.setBackground(getDrawable(R.drawable.radius2_ffeeeeee_shape));
                TextView tvName = HybCitySelectActivity.this.findViewById(R.id.tv_name);
                tvName.setText(dataSource.name);
                tvName.setTextColor(Color.parseColor("#333333"));

                level2 = sites.get(position);
                // Redrawing the same list with the tapped position moves the highlight there,
                // because the new binder starts with that index.
                HybCitySelectActivity.this.setLevel2Data(sites, position);
                // Choosing a city preselects its first level-3 site. For example, tapping the
                // third city sets level2 to sites[2] and level3 to sites[2].sites[0]; a city
                // without level-3 sites sets level3 to null.
                HybCitySelectActivity.this.setLevel3Data(sites.get(position).sites, 0);
            }
        });
        // The binder gets selectIndex as its highlighted position; -1 matches no position, so
        // every chip is drawn in the normal look.
        quiRecyclerAdapter.getAdapterAttacher().addBinder(new AppHybSiteBinder(sites, selectIndex));
        // The adapter works on plain objects; the binder's accept check then picks out items whose
        // class is exactly Sites.
        List<Object> datas = FloorListUtils.convert2ObjectList(sites);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quiRecyclerAdapter);
        quiRecyclerAdapter.getAdapterDatas().setDatas(datas);
    }

    /**
     * 设置三级数据源
     *
     * @param sites
     */
    private void setLevel3Data(List<Sites> sites, int selectIndex) {
        // -1 leaves level3 unchanged and highlights nothing. An empty list clears level3, so a
        // city without level-3 sites is chosen on its own.
        if (selectIndex != -1) {
            level3 = sites.isEmpty() ? null : sites.get(selectIndex);
        }
        RecyclerView recyclerView = this.findViewById(R.id.sites);
        recyclerView.setVisibility(View.VISIBLE);
        this.findViewById(R.id.tv_site).setVisibility(View.VISIBLE);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getBaseContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(getBaseContext(), new ItemEvent() {
            @Override
            public void onItemClick(int viewType, int position, Object data) {
                // Stores the tapped site, then redraws the list so the highlight follows the tap.
                level3 = sites.get(position);
                setLevel3Data(sites, position);
            }
        });
        quiRecyclerAdapter.getAdapterAttacher().addBinder(new AppHybSiteBinder(sites, selectIndex));
        List<Object> datas = FloorListUtils.convert2ObjectList(sites);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quiRecyclerAdapter);
        quiRecyclerAdapter.getAdapterDatas().setDatas(datas);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-view record opened in onResume, so each visible period is logged once.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar look is reapplied on every resume, as other pages may have changed it.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("站点选择页", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Retries the location lookup when the page comes back, for example from the settings page
        // opened by the enable button.
        if (needPermissions) {
            requestLocalData();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_city_select;
    }

    /**
     * Draws each Sites item as a chip. lastSelect is the highlighted position; it is set at
     * creation and updated on tap, and is separate for each list redraw.
     */
    private class AppHybSiteBinder implements QUIAdapterBinder {
        private List<Sites> sites;
        private int lastSelect = 0;

        public AppHybSiteBinder(List<Sites> sites, int lastSelect) {
            this.sites = sites;
            this.lastSelect = lastSelect;
        }

        @Override
        public boolean accept(int position, Object data) {
            // Compares exact classes, so a subclass of Sites would not be bound by this binder.
            return data.getClass() == Sites.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, final int position, Object data, final ItemEvent itemEvent) {
            Sites item = (Sites) data;
            RelativeLayout rlRoot = (RelativeLayout) holder.findView(R.id.rl_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlRoot.getLayoutParams();
            // Margins are converted with spx2Lpx, giving 16 to the right and 24 below, which
            // spaces the chips in the wrapping rows.
            layoutParams.setMargins(0, 0, FloorScreenUtil.spx2Lpx(getBaseContext(), 16), FloorScreenUtil.spx2Lpx(getBaseContext(), 24));
            TextView tvName = (TextView) holder.findView(R.id.tv_name);
            // Only the chip at lastSelect gets the highlighted background and text colour; all
            // others get the normal ones.
            if (lastSelect == position) {
                rlRoot.setBackground(getDrawable(R.drawable.radius2_ffebf3ff_shape));
                tvName.setTextColor(Color.parseColor("#0067FF"));

            } else {
                rlRoot.setBackground(getDrawable(R.drawable.radius2_ffeeeeee_shape));
                tvName.setTextColor(Color.parseColor("#333333"));
            }
            rlRoot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Paints the tapped chip right away. Other chips change look only when the
                    // click handler redraws the list, which both handlers in this activity do.
                    lastSelect = position;
                    rlRoot.setBackground(getDrawable(R.drawable.radius2_ffebf3ff_shape));
                    tvName.setTextColor(Color.parseColor("#0067FF"));
                    // Without an item handler a tap only recolours the chip and changes no
                    // selection.
                    if (itemEvent != null) {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });
            tvName.setText(item.name);
        }

        @Override
        public int getBinderContentView() {
            return R.layout.activity_hyb_city_item;
        }
    }
}
