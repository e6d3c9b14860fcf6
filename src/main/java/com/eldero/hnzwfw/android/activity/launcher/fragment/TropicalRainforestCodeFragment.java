/*
 * Shows a scenic-code launcher page: a title, a banner, two grids of link items, a bubble
 * description, the distance from the device to a configured point, and a navigation button. init
 * binds the views and adapters, then calls getServicePage before getDesc, because getServicePage
 * assigns the travelSp preferences that loadDesc later reads on a background executor.
 * getServicePage first renders the cached "travelBean" response and then the live RPC result, both
 * through setDate. setDate stores pointBean, swaps the location listener and refills the item
 * lists. The "refresh" EventBus action reruns the loads, and gotoNaviActivity needs a pointBean
 * from a rendered response.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.amap.api.maps.model.LatLng;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.NavigationTRFActivity;
import com.eldero.hnzwfw.android.activity.launcher.adapter.ShoppingCodeItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.TicketstemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnShopingItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.bean.PointBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.ServiceCenterReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.ServiceCenterResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.GPSUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.PermissionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TropicalRainforestCodeFragment extends BaseCodeFragment {
    private TextView tvTitle;
    private TextView tvHotTravlTitle;
    private TextView tvMore;
    private RecyclerView rvTravel1;
    private RecyclerView rvTravel2;
    private TicketstemAdapter mTravelItemAdapter2;
    private ShoppingCodeItemAdapter mTravelItemAdapter;
    /**
     * Both lists are handed to the adapters once and are then only cleared and refilled in place,
     * so the adapters keep seeing the same instances; assigning a new list here would leave the
     * grids showing stale data.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mTravelBeans = new ArrayList<>();
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mTravelBeans2 = new ArrayList<>();
    private TextView tvDesc;
    private APSharedPreferences travelSp;
    private ImageView ivBg;
    private TextView tvDistance;
    private PointBean pointBean;
    /**
     * Opens navigation when every permission in needPermissions is granted; otherwise it asks for
     * them with request code 2.
     */
    private ImageView ivDaohang;//导航
    private LBSLocationListener locationListener;
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_tropicalrainforestcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The lists outlive the view, so they are emptied when init runs again for a recreated
        // view, before any cached or live data is added back.
        mTravelBeans.clear();
        mTravelBeans2.clear();
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivBg = (ImageView) view.findViewById(R.id.fragment_tab_1_rv);
        rvTravel1 = (RecyclerView) view.findViewById(R.id.rv_travel1);
        rvTravel2 = (RecyclerView) view.findViewById(R.id.rv_travel2);
        tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.getH5UrlInfo(getActivity(), "appScenicCodeMore");
            }
        });
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        // Four columns match the cap of four items that setDate puts into the first module's list.
        rvTravel1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvTravel1.addItemDecoration(getItemDecoration(0, 0, 8, 0));
        mTravelItemAdapter = new ShoppingCodeItemAdapter(getActivity(), mTravelBeans);
        rvTravel1.setAdapter(mTravelItemAdapter);
        mTravelItemAdapter.setOnItemClickListener(new OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                // ClickUtil.canClick gates repeated taps; an item with an empty URL is ignored
                // rather than opening a blank page.
                if (ClickUtil.canClick()) {
                    if (bean == null) return;
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        H5Util.openView(bean.getUrl());
                    } else {
                        // 如果url为空，点击不进行处理
                    }
                }
            }
        });
        // The second grid has two columns and is filled from the second module in setDate.
        rvTravel2.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvTravel2.addItemDecoration(getItemDecoration(0, 0, 3, 0));
        mTravelItemAdapter2 = new TicketstemAdapter(getActivity(), mTravelBeans2);
        rvTravel2.setAdapter(mTravelItemAdapter2);
        mTravelItemAdapter2.setOnItemClickListener(new OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                if (ClickUtil.canClick()) {
                    if (bean == null) return;
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        H5Util.openView(bean.getUrl());
                    } else {
                        // 如果url为空，点击不进行处理
                    }
                }
            }
        });
        getCodeReq("", "TropicalRainforestCode");
        ivDaohang = (ImageView) view.findViewById(R.id.iv_daohang);
        ivDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否已获得所需权限
                boolean has = PermissionUtils.checkPermissions(getActivity(), needPermissions);
                if (has) {
                    gotoNaviActivity();
                } else {
                    PermissionUtils.requestPermissions(getActivity(), 2, needPermissions);
                }
            }
        });
        tvHotTravlTitle = (TextView) view.findViewById(R.id.tv_hot_travl_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        // Must stay before getDesc: travelSp is first assigned inside getServicePage, and loadDesc
        // dereferences it.
        getServicePage();
        getDesc();
    }

    private void getDesc() {
        // Runs loadDesc off the main thread on the URGENT executor; UI updates are posted back
        // with runOnUiThread.
        Utils.getTaskScheduleService().acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            @Override
            public void run() {
                loadDesc();
            }
        });
    }

    /**
     * Holds the bubble text shared between the background loadDesc thread and the UI runnables it
     * posts.
     */
    String json = "";

    /**
     * Shows the cached bubble text first, then reads "scenicCodeBubbleText" from ConfigService. A
     * non-empty config value is cached in travelSp and displayed; an empty one clears the label.
     * If ConfigService is not found, json keeps the cached value, which is then written back and
     * shown again.
     */
    private void loadDesc() {
        final Activity activity = getActivity();
        // A detached fragment has no activity to post UI work to, so the load is abandoned.
        if (activity == null) return;
        json = travelSp.getString("scenicCodeBubbleText", "");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    tvDesc.setText(json);
                } else {
                    tvDesc.setText("");
                }
            }
        });
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
                ConfigService.class.getName());
        // Logs "true" when the config service lookup fails, which is the case where the cached
        // text is reused.
        LoggerFactory.getTraceLogger().info("configServer==null_h5service", (configService == null) + "");
        if (configService != null) {
            json = configService.getConfig("scenicCodeBubbleText");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    // The cache is written only for non-empty text, so an empty config value
                    // blanks the label but keeps the previous cached text for the next load.
                    travelSp.putString("scenicCodeBubbleText", json);
                    travelSp.commit();
                    tvDesc.setText(json);
                } else {
                    tvDesc.setText("");
                }
            }
        });
    }


    private void getServicePage() {
        // Opens the "travel" preferences that hold both the cached page response and the cached
        // bubble text.
        travelSp = SharedPreferencesManager.getInstance(getActivity(), "travel");
        String travelBeanStr = travelSp.getString("travelBean", "");
        // Cached JSON from the last successful call is parsed and rendered at once, so the page
        // has content before the network answers.
        if (!TextUtils.isEmpty(travelBeanStr)) {
            ServiceCenterResponse serviceCenterResponseTemp = JSONObject.parseObject(travelBeanStr, ServiceCenterResponse.class);
            setDate(serviceCenterResponseTemp);
        }
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        ServiceCenterReq req = new ServiceCenterReq();
        // The token comes from the "tokenSave" preferences and is sent as an empty string when
        // none is stored.
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        req.type = "appScenicCode";
        rpcTool.rpc("yss.service.page", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                final ServiceCenterResponse serviceCenterResponse = JSONObject.parseObject(response.toJSONString(), ServiceCenterResponse.class);
                final String errorCode = serviceCenterResponse.getHeader().getErrorCode();
                final boolean success = serviceCenterResponse.isSuccess();
                // Only a header error code of "0" together with isSuccess counts as success; only
                // then is the raw JSON cached, so the next cached load parses the same shape.
                if (errorCode.equals("0") && success) {
                    travelSp.putString("travelBean", response.toJSONString());
                    travelSp.commit();
                    setDate(serviceCenterResponse);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                // A failure is only logged; whatever the cached response rendered stays on screen.
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }
        });
    }

    /**
     * Renders one response: the title, the banner, and the navigation point parsed from the body's
     * config string, then restarts location updates and refills the item lists from the first two
     * modules.
     */
    private void setDate(final ServiceCenterResponse serviceCenterResponse) {
        tvTitle.setText(serviceCenterResponse.getBody().getTitle());
        ImageUtil.loadImage(ivBg, serviceCenterResponse.getBody().getBanner());
        pointBean = JSONObject.parseObject(serviceCenterResponse.getBody().getConfig(), PointBean.class);
        // Each setDate call replaces the previous location listener. The distance label is hidden
        // whenever location fails.
        if (locationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdates(getActivity(), locationListener);
        }
        locationListener = new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation lbsLocation) {
                // Without a point that has both coordinates, no distance can be computed, so the
                // label is hidden.
                if (pointBean == null || pointBean.getLatitude() == null || pointBean.getLongitude() == null) {
                    tvDistance.setVisibility(View.GONE);
                    return;
                }
                tvDistance.setVisibility(View.VISIBLE);
                double longitude = lbsLocation.getLongitude();
                double latitude = lbsLocation.getLatitude();
                LatLng endLatLng = new LatLng(Double.parseDouble(pointBean.getLatitude()), Double.parseDouble(pointBean.getLongitude()));
                LatLng startLatLng = new LatLng(latitude, longitude);
                // The device position and the point are passed longitude first. Distances over
                // 1000 are shown in km with two decimals: 2345.6 gives 2345.6/1000*100 = 234.56,
                // rounded to 235, divided by 100.0, shown as 2.35km. Smaller values are shown as
                // the raw double with "m", for example 850.3m.
                Double distance = GPSUtil.getDistance(longitude, latitude, Double.parseDouble(pointBean.getLongitude()), Double.parseDouble(pointBean.getLatitude()));
                if (distance > 1000) {
                    tvDistance.setText(Math.round(distance / 1000 * 100) / 100.0 + "km");
                } else {
                    tvDistance.setText(distance + "m");
                }
            }

            @Override
            public void onLocationFailed(int i) {
                tvDistance.setVisibility(View.GONE);
            }
        };
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(getActivity(), locationListener);

        // With no modules the lists and grids keep their previous contents.
        if (serviceCenterResponse.getBody().getModules().size() > 0) {
            mTravelBeans.clear();
            // The first module is cut to at most four items, one row of the four-column grid; with
            // four or fewer, all are shown.
            if (serviceCenterResponse.getBody().getModules().get(0).getItems().size() > 4) {
                for (int i = 0; i < 4; i++) {
                    mTravelBeans.add(serviceCenterResponse.getBody().getModules().get(0).getItems().get(i));
                }
            } else {
                mTravelBeans.addAll(serviceCenterResponse.getBody().getModules().get(0).getItems());
            }

            mTravelItemAdapter.notifyDataSetChanged();
            // The second grid and its heading are updated only when the response has a second
            // module.
            if (serviceCenterResponse.getBody().getModules().size() > 1) {
                tvHotTravlTitle.setText(serviceCenterResponse.getBody().getModules().get(1).getTitle());
                mTravelBeans2.clear();
                if (serviceCenterResponse.getBody().getModules().get(1).getItems().size() > 6) {
                    for (int i = 0; i < 2; i++) {
                        mTravelBeans2.add(serviceCenterResponse.getBody().getModules().get(1).getItems().get(i));
                    }
                } else {
                    mTravelBeans2.addAll(serviceCenterResponse.getBody().getModules().get(1).getItems());
                }
                mTravelItemAdapter2.notifyDataSetChanged();
            }
        }
    }

    /**
     * pointBean is null until a response has been rendered, so a tap before that only shows a
     * toast; otherwise the point and the trimmed title text are passed to the navigation screen.
     */
    private void gotoNaviActivity() {
        if (pointBean != null) {
            Intent intent = new Intent(getActivity(), NavigationTRFActivity.class);
            intent.putExtra("point", pointBean);
            intent.putExtra("title", tvTitle.getText().toString().trim());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "未获取目的地", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Location updates are removed here so their callbacks no longer touch tvDistance once the
     * view is gone, and the field is reset so a later setDate does not remove a listener that is
     * already gone.
     */
    @Override
    public void onDestroyView() {
        if (locationListener != null) {
            LBSLocationManagerProxy.getInstance().removeUpdates(getActivity(), locationListener);
            locationListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Handled on the main thread. "refresh" reloads the base fragment's info and code and this
     * page's data; "openNavigationTRFActivity" opens navigation without the permission check the
     * button performs. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String action) {
        if (!TextUtils.isEmpty(action) && action.equals("refresh")) {
            getInfo();
            getCodeReq("", "TropicalRainforestCode");
            getServicePage();
        } else if (!TextUtils.isEmpty(action) && action.equals("openNavigationTRFActivity")) {
            gotoNaviActivity();
        }
    }
}
