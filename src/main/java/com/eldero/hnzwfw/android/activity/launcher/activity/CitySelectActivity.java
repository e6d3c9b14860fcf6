/*
 * Shows a two-pane place picker: the left list holds top-level regions (itembody) and the right
 * list holds the sites of the tapped region (itemTemp), both filled from the server site list that
 * reqLocation fetches. init binds the views and reads the optional single-site extra, then
 * initData builds both adapters over the shared lists, registers the tap handlers and starts the
 * request. The success callback fills itembody and category2 side by side, so category2 at index i
 * holds the sites of region i, and a region tap copies that entry into itemTemp. Tapping an
 * enabled site saves its fields to the "Properties" preferences, posts sticky event 1537 and
 * closes the screen.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.galteno.baselib.Log.LoggerFactory;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CityListResponse;
import com.eldero.hnzwfw.android.activity.launcher.adapter.CityItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.CitySelectAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.OnRecyclerItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.SelectedCityItem;
import com.eldero.hnzwfw.android.activity.launcher.adapter.SelectedNavItem;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;

public class CitySelectActivity extends BaseActivity {
    private final static String TAG = "CitySelectActivity";
    /**
     * Intent extra key; when it carries a serial number, only the region with that serialNo is
     * listed.
     */
    public static final String SELECT_ONE_SITE = "selectSite";
    private static final String LOCATION_TEMP = "locationTemp";

    RecyclerView main_category;
    RecyclerView item_category;
    CitySelectAdapter adapter;
    CityItemAdapter itemAdapter;
    /**
     * Regions in the left list, kept index-aligned with category2, which holds each region's own
     * site list.
     */
    ArrayList<CityListResponse.body> itembody;
    /**
     * itemTemp is the list behind the right-hand adapter, so it is cleared and refilled in place
     * and never reassigned.
     */
    ArrayList<CityListResponse.Sites> item, itemTemp;
    ArrayList<ArrayList<CityListResponse.Sites>> category2;
    /**
     * Name of the region currently chosen; it is saved as "city" when a site is picked.
     */
    private String categoryNameTemp = "";
    APSharedPreferences areaSp;
    /**
     * Set when moveToPosition had to jump to a row beyond the last visible one.
     */
    private boolean move;
    Intent intent;
    private String seleced;
    ImageView iv_back;
    private String selectSite = "";
    private String areacode;

    /**
     * Brings row n to the top of the list, choosing a method by where n sits relative to the rows
     * now on screen.
     */
    private void moveToPosition(RecyclerView recyclerView, int n) {
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts only attached rows, so the child index is n minus the first
            // visible position, e.g. first visible 3 and n 5 give child 2, whose top offset is
            // then scrolled away.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // Target lies below the screen, so the manager jumps straight to it with zero offset.
            mLinearLayoutManager.scrollToPositionWithOffset(n, 0);
            mLinearLayoutManager.setStackFromEnd(true);
            move = true;
        }
    }

    /**
     * Shows a loading dialog and asks the server for the site list; an error shows a toast and
     * closes the screen.
     */
    private void reqLocation() {
        showLoadingDialog();
        App app = new App();
        app.getSits(new GetAppServerByStringData() {
            @Override
            public void error(String result) {
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("Grugsum", result);
                Toast.makeText(CitySelectActivity.this, getString(R.string.get_site_falied), Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void success(String content) {
                hideLoadingDialog();
                LoggerFactory.getTraceLogger().debug("Grugsum", content);
                CityListResponse getServerBody;
                try {
                    getServerBody = JSON.parseObject(content, CityListResponse.class);
                } catch (JSONException e) {
                    Toast.makeText(CitySelectActivity.this, getString(R.string.get_site_falied), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // Single-site mode: only the region whose serialNo equals the extra is shown, with
                // its sites on the right. If no region matches, both lists stay empty but are
                // still refreshed.
                if (getServerBody.success && !TextUtils.isEmpty(selectSite)) {
                    for (int i = 0; i < getServerBody.getBody().size(); i++) {
                        if (selectSite.equals(getServerBody.getBody().get(i).serialNo)) {
                            itembody.clear();
                            CityListResponse.body selcted = getServerBody.getBody().get(i);
                            itembody.add(0, selcted);
                            itemTemp.clear();

                            // A fresh list per region keeps the category2 entries from sharing one
                            // list.
                            item = new ArrayList<>();
                            item.addAll(getServerBody.getBody().get(i).sites);
                            category2.clear();
                            category2.add(0, item);
                            itemTemp.addAll(category2.get(0));
                            categoryNameTemp = getServerBody.getBody().get(i).name;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    itemAdapter.notifyDataSetChanged();
                    moveToPosition(main_category, 0);
                    moveToPosition(item_category, 0);
                    // Skips the default path below, so no saved choice is restored in this mode.
                    return;
                }
                // Default mode prepends a synthetic region built from BaseConfig whose only site
                // is that same area, so index 0 is the configured area and server regions follow
                // at 1..n.
                if (getServerBody.success) {
                    ArrayList<CityListResponse.Sites> sitesArrayList = new ArrayList<>();
                    CityListResponse.Sites site = new CityListResponse.Sites();
                    site.areaCode = BaseConfig.AREA_CODE;
                    site.serialNo = BaseConfig.SERIAL_NO;
                    site.name = BaseConfig.AREA_NAME;
                    site.shortName = BaseConfig.SHORT_NAME;
                    sitesArrayList.add(site);

                    CityListResponse.body body = new CityListResponse.body();
                    body.areaCode = BaseConfig.AREA_CODE;
                    body.serialNo = BaseConfig.SERIAL_NO;
                    body.hasChildren = true;
                    body.name = BaseConfig.AREA_NAME;
                    body.shortName = BaseConfig.SHORT_NAME;
                    body.sites = sitesArrayList;

                    itembody.clear();
                    itembody.add(0, body);
                    itembody.addAll(getServerBody.getBody());

                    category2.clear();
                    category2.add(0, sitesArrayList);
                    // Sites are added in the same order as the regions above; region taps read
                    // category2 by the left-list position and depend on this alignment.
                    for (int i = 0; i < getServerBody.getBody().size(); i++) {
                        item = new ArrayList<CityListResponse.Sites>();
                        item.addAll(getServerBody.getBody().get(i).sites);
                        category2.add(item);
                    }
                    // Until a saved city is matched, the right pane shows the single site of the
                    // configured area.
                    itemTemp.addAll(category2.get(0));
                    // Restores the region saved by the site tap handler; the first region with an
                    // equal name wins and is marked as highlighted.
                    categoryNameTemp = areaSp.getString("city", "");
                    int selectedCityIndex = 0;
                    int selectedAreaIndex = 0;
                    if (!TextUtils.isEmpty(CitySelectActivity.this.categoryNameTemp)) {
                        for (int i = 0; i < itembody.size(); i++) {
                            if (CitySelectActivity.this.categoryNameTemp.equals(itembody.get(i).name)) {
                                selectedCityIndex = i;
                                SelectedCityItem.setSelectedCityItem(selectedCityIndex);
                                itemTemp.clear();
                                itemTemp.addAll(category2.get(selectedCityIndex));
                                break;
                            }
                        }
                    }
                    // The saved area name is searched in whatever itemTemp now holds, which is the
                    // index 0 list when no city matched.
                    if (!TextUtils.isEmpty(areaSp.getString("areaname", ""))) {
                        for (int i = 0; i < itemTemp.size(); i++) {
                            if (areaSp.getString("areaname", "").equals(itemTemp.get(i).name)) {
                                selectedAreaIndex = i;
                                SelectedNavItem.setSelectedNavItem(selectedAreaIndex);
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    itemAdapter.notifyDataSetChanged();
                    // Scrolls both lists to the restored rows, or to row 0 when nothing matched.
                    moveToPosition(main_category, selectedCityIndex);
                    moveToPosition(item_category, selectedAreaIndex);
                } else {
                    // A reply that reports no success closes the screen without a message.
                    finish();
                }
            }
        });
    }

    /**
     * Views are found before initData, which uses both lists, and selectSite is read first because
     * the request started there reads it in its callback.
     */
    @Override
    protected void init() {
        main_category = findViewById(R.id.main_category);
        item_category = findViewById(R.id.item_category);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectSite = getIntent().getStringExtra(SELECT_ONE_SITE);
        initData();
    }

    @AfterViews
    void initData() {
        // Each list is created once here and later only cleared and refilled, so the instances
        // given to the adapters are the ones the callbacks change.
        areaSp = SharedPreferencesManager.getInstance(this, "Properties");
        itembody = new ArrayList<>();
        category2 = new ArrayList<>();
        itemTemp = new ArrayList<>();
        itemAdapter = new CityItemAdapter(this, itemTemp);
        item_category.setLayoutManager(new LinearLayoutManager(this));
        item_category.setAdapter(itemAdapter);

        adapter = new CitySelectAdapter(this, itembody);
        main_category.setLayoutManager(new LinearLayoutManager(this));
        main_category.setAdapter(adapter);

        main_category.addOnItemTouchListener(new OnRecyclerItemClickListener(main_category) {  // 给一级分类点击事件
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();

                // The bounds check drops taps whose holder has no adapter position (-1) or points
                // past the current list.
                if (position >= 0 && position < itembody.size()) {
                    // Disabled regions ignore taps.
                    if (itembody.get(position).disable) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    categoryNameTemp = itembody.get(position).name;
                    itemTemp.clear();
                    itemTemp.addAll(category2.get(position));
                    itemAdapter.notifyDataSetChanged();
                    // Changing region moves the site highlight back to the first row.
                    SelectedNavItem.setSelectedNavItem(0);     // 二级导航置0
                    SelectedCityItem.setSelectedCityItem(position);     // 一级导航选中状态值
                }

            }
        });
        item_category.addOnItemTouchListener(new OnRecyclerItemClickListener(item_category) {    // 给二级分类点击事件
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                final int position = vh.getAdapterPosition();
                if (position >= 0 && position < itemTemp.size()) {
                    if (itemTemp.get(position).disable) {
                        return;
                    }
                    // Colours the tapped row at once, before the adapter refresh redraws it.
                    TextView normal = vh.itemView.findViewById(R.id.tiny_category_title);
                    normal.setTextColor(Color.parseColor("#155CFE"));
                    SelectedNavItem.setSelectedNavItem(position);
                    itemAdapter.notifyDataSetChanged();
                    String shortName = itemTemp.get(position).shortName;
                    String areaname = itemTemp.get(position).name;
                    String serialNo = itemTemp.get(position).serialNo;
                    String areaCode = itemTemp.get(position).areaCode;
                    // "areaname" and "county" get the same value, "city" the chosen region name
                    // and "province" the fixed configured area name.
                    areaSp.putString("shortName", shortName);
                    areaSp.putString("areaname", areaname);
                    areaSp.putString("areaCode", areaCode);
                    areaSp.putString("serialNo", serialNo);
                    areaSp.putString("county", areaname);
                    areaSp.putString("city", categoryNameTemp);
                    areaSp.putString("province", BaseConfig.AREA_NAME);
                    areaSp.commit();// 属性中的保存区域编码
                    BaseConfig.ISNEEDSHOWDIALOG = true;
                    // Sticky, so a subscriber that registers after this screen closes still
                    // receives the change event.
                    EventBusUtil.postSticky(Event.create(1537));
                    CitySelectActivity.this.finish();
                }
            }
        });
        reqLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_city_select;
    }
}
