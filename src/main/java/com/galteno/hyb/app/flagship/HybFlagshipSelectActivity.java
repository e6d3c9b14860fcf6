/*
 * Lets the user pick a flagship zone from two linked lists: level-one areas on the left, and the
 * selected area's "qjdList" entries on the right. init loads city data through cityManager, then
 * the flagship list through FlagshipManager. It also starts location to offer switching to the
 * located city. Choosing a right-hand entry, or accepting the location prompt, saves the province,
 * city and county Sites, stores the matching entry as the last flagship, posts event 1537 and
 * finishes. needPermissions is written by the location callback and read in onStart, so location
 * is retried when the screen becomes visible again.
 */
package com.galteno.hyb.app.flagship;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.location.locationStatus;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.CompletionWithThree;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.ServiceFactory;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.startLocationAndDifferentCityRemind;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.List;

public class HybFlagshipSelectActivity extends BaseActivity {

    public static final String LAST_FLAG_SHIP = "lastFlagShip";

    /**
     * Hold the located Sites from the location callback. They are assigned only when the user taps
     * the location-switch row, just before they are saved.
     */
    private Sites level1;
    private Sites level2;
    private Sites level3;

    /**
     * Starts false and is set false only when location succeeds with a level-two site. Any other
     * result sets it true, so the next onStart requests location again.
     */
    private boolean needPermissions;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_flagship_select;
    }

    @Override
    protected void init() {
        // The flagship list is built only after the city data request succeeds. The location
        // request starts in parallel and only affects the prompt rows above the lists.
        initView();
        requestCityData();
        requestLocalData();
    }

    private void initView() {
        ImageView mBack = findViewById(R.id.iv_back);

        mBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view record begun in onResume, so each visible period is logged once.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        // Page-view logging starts on every resume and is closed in onPause.
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("专区选择页", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // needPermissions is still false on the first onStart after init, so location is not
        // requested twice at launch. A later onStart, such as after returning from the settings
        // screen opened by the enable row, retries it.
        if (needPermissions) {
            requestLocalData();
        }
    }
    private void requestCityData() {
        cityManager.getInstance().fetchCityData(new CompletionWithTwo() {
            @Override
            public void completion(Object isSuccess, Object errorDesc) {
                // The result is cast straight to boolean. On failure, errorDesc is not used and
                // the error panel gets an empty message.
                boolean success = (boolean) isSuccess;
                if (success) {
                    getData();
                } else {
                    initErrorView("");
                }
            }
        });
    }

    private void getData() {
        FlagshipManager.getInstance().getFlagshipList(new CompletionWithOne() {
            @Override
            public void completion(Object list) {
                // A null list from FlagshipManager shows the same error panel as a failed city
                // fetch.
                if (list == null) {
                    initErrorView("");
                } else {
                    // If an earlier failure left the error panel showing, for example before a
                    // refresh tap, this restores the views that initErrorView hid.
                    if (findViewById(R.id.rl_common_error).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.head).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_current_flagship).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_current_flagship).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_all_flagship).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_flagship_select).setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_common_error).setVisibility(View.GONE);
                    }
                    // Defaults when no last flagship is stored: the first area is selected, and no
                    // right-hand row is highlighted by index.
                    int selectLevel1 = 0;
                    int selectLevel2 = 0;
                    boolean isSelectLevel2 = false;

                    JSONArray level1Array = (JSONArray) list;
                    // The right column starts with the first area's entries. It is replaced below
                    // when a stored flagship exists.
                    JSONArray level2Array = ((JSONObject)level1Array.get(0)).getJSONArray("qjdList");
                    JSONObject lastFlagShip = FlagshipManager.getInstance().getLastFlagShip();
                    if (lastFlagShip != null) {
                        ((TextView)findViewById(R.id.tv_current_flagship_name)).setText(lastFlagShip.getString("currentAreaName") + "专区");
                        // Finds the left-hand area whose areaCode equals the stored one. If none
                        // matches, selectLevel1 stays 0. Example: a match at index 2 gives
                        // selectLevel1 = 2, and the right column shows entry 2's qjdList.
                        for (int i=0; i<level1Array.size(); i++) {
                            JSONObject object = level1Array.getJSONObject(i);
                            if (lastFlagShip.getString("areaCode").equals(object.getString("areaCode"))) {
                                selectLevel1 = i;
                                break;
                            }
                        }
                        level2Array = ((JSONObject)level1Array.get(selectLevel1)).getJSONArray("qjdList");

                        // Searches only inside the chosen area's list, comparing currentAreaCode.
                        for (int i = 0; i < level2Array.size(); i++) {
                            JSONObject object = level2Array.getJSONObject(i);
                            if (lastFlagShip.getString("currentAreaCode").equals(object.getString("currentAreaCode"))) {
                                selectLevel2 = i;
                                // Only set when the saved county is found, so a county is
                                // highlighted by index only in that case.
                                isSelectLevel2 = true;
                                break;
                            }
                        }
                    }
                    setLevel1Data(level1Array, selectLevel1, selectLevel2, isSelectLevel2);
                    setLevel2Data(level2Array, selectLevel2, isSelectLevel2);
                }
            }
        });
    }

    /**
     * Hides every content section and shows the error panel. Refresh restarts the whole chain from
     * requestCityData, and a later success restores the sections in getData.
     */
    private void initErrorView(String errorMsg) {
        findViewById(R.id.head).setVisibility(View.GONE);
        findViewById(R.id.tv_current_flagship).setVisibility(View.GONE);
        findViewById(R.id.rl_current_flagship).setVisibility(View.GONE);
        findViewById(R.id.tv_all_flagship).setVisibility(View.GONE);
        findViewById(R.id.ll_flagship_select).setVisibility(View.GONE);
        findViewById(R.id.rl_common_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_error)).setText(errorMsg);
        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestCityData();
            }
        });
    }

    private void requestLocalData() {
        cityManager.getInstance().startLocationAndDifferentCityRemind(new startLocationAndDifferentCityRemind() {
            @Override
            public void startLocationAndDifferentCityRemind(locationStatus status, Sites _level1, Sites _level2, Sites _level3) {
                // Shows the switch prompt only when location succeeded and produced a level-two
                // site. The prompt text fills R.string.change_site with that site's name.
                if (status == locationStatus.locationStatusSuccess && _level2 != null) {
                    //将定位市区和选择市区不同时提示
                    RelativeLayout rl_location_setting = findViewById(R.id.rl_location_setting);
                    RelativeLayout rl_location_switch = findViewById(R.id.rl_location_switch);
                    rl_location_switch.setVisibility(View.VISIBLE);
                    TextView tv_location_switch_tips = findViewById(R.id.tv_location_switch_tips);
                    tv_location_switch_tips.setText(String.format(getBaseContext().getResources().getString(R.string.change_site), _level2.name));
                    rl_location_switch.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Copies the callback's sites into fields only on tap. Saving then
                            // uses the same values that were shown in the prompt.
                            level1 = _level1;
                            level2 = _level2;
                            level3 = _level3;
                            cityManager.getInstance().saveCurrentLocationWithProvinceInfo(level1, level2, level3);
                            // Looks up the flagship entry matching the located city and county
                            // codes, and stores it as the last flagship.
                            FlagshipManager.getInstance().setLastFlagShip(FlagshipManager.getInstance().getFlagShipByLevel2AreaCode(level2.areaCode, level3.areaCode));
                            // Saving happens before event 1537 is posted, so anything reacting to
                            // the event sees the new location. The county tap in setLevel2Data
                            // follows the same order.
                            EventBusUtil.post(Event.create(1537));
                            finish();
                        }
                    });
                    rl_location_setting.setVisibility(View.GONE);
                    findViewById(R.id.line_head).setVisibility(View.VISIBLE);
                    needPermissions = false;
                } else if (status == locationStatus.locationStatusDenied){
                    RelativeLayout rl_location_setting = findViewById(R.id.rl_location_setting);
                    RelativeLayout rl_location_switch = findViewById(R.id.rl_location_switch);
                    rl_location_setting.setVisibility(View.VISIBLE);
                    RelativeLayout rl_location_enable = findViewById(R.id.rl_location_enable);
                    rl_location_enable.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PermissionUtils.startAppDetailSettingIntent(getBaseContext(), 1, getApplication().getPackageName());
                        }
                    });
                    rl_location_switch.setVisibility(View.GONE);
                    findViewById(R.id.line_head).setVisibility(View.VISIBLE);
                    needPermissions = true;
                } else {
                    // For any other status, no views change; the screen is only marked to retry
                    // location on the next onStart.
                    needPermissions = true;
                }
            }
        });
    }

    /**
     * Each call builds a new adapter and binder and replaces the previous ones. A left-hand tap
     * re-runs this method with the tapped position, then refreshes the right column with that
     * area's qjdList.
     */
    private void setLevel1Data(JSONArray list, int level1SelectIndex, int level2SelectIndex, boolean isSelectLevel2) {

        RecyclerView main_category = findViewById(R.id.main_category);
        main_category.setVisibility(View.VISIBLE);
        QUIRecyclerAdapter quiMainAdapter = new QUIRecyclerAdapter(getBaseContext(), new ItemEvent() {
            @Override
            public void onItemClick(int flag, int position, Object object) {
                // level2SelectIndex is the value from the call that built this adapter. Passing
                // false turns off index-based highlighting in the new right column.
                setLevel1Data(list, position, level2SelectIndex, false);
                setLevel2Data(list.getJSONObject(position).getJSONArray("qjdList"), level2SelectIndex, false);
            }
        });
        quiMainAdapter.getAdapterAttacher().addBinder(new AppHybFlagShipLevel1Binder(list, level1SelectIndex));

        // The adapter takes a plain List, so the JSONArray is converted. Data is set after the
        // adapter is attached.
        List mDatas = FloorListUtils.convert2ObjectList(list);
        LinearLayoutManager materialLinearLayoutManager = new LinearLayoutManager(this);
        main_category.setLayoutManager(materialLinearLayoutManager);
        main_category.setAdapter(quiMainAdapter);
        quiMainAdapter.getAdapterDatas().setDatas(mDatas);

    }

    /**
     * Same rebuild pattern as setLevel1Data. A tap resolves the tapped entry's areaCode and
     * currentAreaCode into three Sites through cityManager, then saves them and finishes inside
     * that callback.
     */
    private void setLevel2Data(JSONArray list, int level2SelectIndex, boolean isSelectLevel2) {

        RecyclerView items_category = findViewById(R.id.item_category);
        items_category.setVisibility(View.VISIBLE);
        QUIRecyclerAdapter quiFallAdapter = new QUIRecyclerAdapter(getBaseContext(),
                new ItemEvent() {
                    @Override
                    public void onItemClick(int flag, int position, Object object) {
                        JSONObject jsonObject = list.getJSONObject(position);
                        cityManager.getInstance().getCityInfoByLevel2AreaCode(jsonObject.getString("areaCode"),
                                jsonObject.getString("currentAreaCode"), new CompletionWithThree() {
                            @Override
                            public void completion(Object level1Result, Object level2Result, Object level3Result) {
                                // The three results are cast to Sites, and all three are passed to
                                // the save call.
                                cityManager.getInstance().saveCurrentLocationWithProvinceInfo((Sites) level1Result, (Sites) level2Result, (Sites) level3Result);
                                //保存最新选择省市区
                                FlagshipManager.getInstance().setLastFlagShip(jsonObject);
                                EventBusUtil.post(Event.create(1537));
                                finish();
                            }
                        });
                    }
                });
        quiFallAdapter.getAdapterAttacher().addBinder(new AppHybFlagShipLevel2Binder(list, level2SelectIndex, isSelectLevel2));

        List mDatas = FloorListUtils.convert2ObjectList(list);
        LinearLayoutManager itemLinearLayoutManager = new LinearLayoutManager(this);
        items_category.setLayoutManager(itemLinearLayoutManager);
        items_category.setAdapter(quiFallAdapter);
        quiFallAdapter.getAdapterDatas().setDatas(mDatas);
    }

    private class AppHybFlagShipLevel1Binder implements QUIAdapterBinder {

        /**
         * Index of the highlighted area. It is set from the constructor and overwritten on tap.
         */
        private int lastSelect = 0;
        private JSONArray level1;

        public AppHybFlagShipLevel1Binder(JSONArray level1, int lastSelect) {
            this.level1 = level1;
            this.lastSelect = lastSelect;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.flagship_city_item;
        }

        @Override
        public boolean accept(int itemType, Object data) {
            // Compares the exact runtime class, so only JSONObject items, not subclasses, are
            // bound here.
            return data.getClass() == JSONObject.class;
        }

        @Override
        public void bindDataToView(Context mContext, QUIAdapterHolder holder, final int position, final Object data, final ItemEvent itemEvent) {
            JSONObject jsonObject = (JSONObject) data;
            TextView textView = (TextView) holder.findView(R.id.category_name);
            textView.setText(jsonObject.getString("name"));
            final LinearLayout ll_category_name = (LinearLayout) holder.findView(R.id.ll_category_name);
            ll_category_name.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // lastSelect is updated before the item event. The event rebuilds both lists,
                    // and the new level-one binder receives the same position.
                    lastSelect = position;
                    if (itemEvent != null) {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });
            // Only the selected row gets the white background; other rows change only their text
            // colour.
            if (position == lastSelect) {
                textView.setTextColor(Color.parseColor("#0067FF"));
                ll_category_name.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    private class AppHybFlagShipLevel2Binder implements QUIAdapterBinder {

        private JSONArray level2;
        private int lastSelect = 0;
        /**
         * When false, the index in lastSelect is ignored and only the stored-flagship match below
         * can highlight a row.
         */
        private boolean isSelect = false;

        public AppHybFlagShipLevel2Binder(JSONArray level2, int lastSelect, boolean isSelect) {
            this.level2 = level2;
            this.lastSelect = lastSelect;
            this.isSelect = isSelect;
        }

        @Override
        public boolean accept(int itemType, Object data) {
            return data.getClass() == JSONObject.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.flagship_county_item;
        }

        @Override
        public void bindDataToView(Context mContext, QUIAdapterHolder holder, final int position, final Object data, final ItemEvent itemEvent) {
            JSONObject jsonObject = (JSONObject) data;
            TextView textView = (TextView) holder.findView(R.id.tiny_category_title);
            ImageView iv_flagship_icon = (ImageView) holder.findView(R.id.iv_flagship_icon);

            textView.setText(jsonObject.getString("currentAreaName") + "专区");
            ImageUtil.loadImage(iv_flagship_icon, jsonObject.getString("icon"));

            final LinearLayout ll_root = (LinearLayout) holder.findView(R.id.ll_root);
            ll_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    lastSelect = position;
                    if (itemEvent != null) {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });

            // Index highlighting needs isSelect. Example: the stored county found at index 3 gives
            // lastSelect = 3 and isSelect = true, so row 3 turns blue. After a left-hand tap,
            // isSelect is false and no row is highlighted by index.
            if (position == lastSelect && isSelect) {
                textView.setTextColor(Color.parseColor("#0067FF"));
                ll_root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
            // Also highlights any row whose currentAreaCode equals the stored flagship's, whatever
            // isSelect is. Switching the left column back to the stored area therefore still marks
            // the saved county.
            if (level2 != null) {
                JSONObject lastFlagShip = FlagshipManager.getInstance().getLastFlagShip();
                if (lastFlagShip != null) {
                    if (lastFlagShip.getString("currentAreaCode").equals(level2.getJSONObject(position).getString("currentAreaCode"))) {
                        textView.setTextColor(Color.parseColor("#0067FF"));
                        ll_root.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    }
                }
            }
        }
    }
}
