/*
 * Shows two grids of shortcut items from the "miniConsumption" service page: the first module in a
 * 4-column grid capped at 4 items, the second in a 3-column grid capped at 6. getServicePage
 * renders any cached response from the "shopping" preferences at once, then requests the page and,
 * on a successful non-empty answer, caches it and renders it again. Both grids open an item's URL
 * through H5Util when ClickUtil allows a click. A "refresh" string posted on the event bus empties
 * both grids and repeats the inherited info and code requests plus the service page load.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.ShoppingCodeItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnShopingItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.ServiceCenterReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.ServiceCenterResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCodeFragment extends BaseCodeFragment {

    private RecyclerView rvShopping1;
    private RecyclerView rvShopping2;
    private ShoppingCodeItemAdapter shoppingCodeItemAdapter;
    /**
     * Backs the first grid; setDate and onRefresh change this list in place and then notify its
     * adapter.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mShoppingBeans = new ArrayList<>();
    private ShoppingCodeItemAdapter shoppingCodeItemAdapter2;
    /**
     * Backs the second grid; it is changed only when a response has at least two modules, or on
     * refresh.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mShoppingBeans2 = new ArrayList<>();
    private TextView tvMore;
    private APSharedPreferences shopingSp;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_shoppingcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Empties lists that may still hold items from an earlier init, so the grids start blank
        // until data arrives.
        mShoppingBeans.clear();
        mShoppingBeans2.clear();
        rvShopping1 = (RecyclerView) view.findViewById(R.id.rv_shopping1);
        rvShopping2 = (RecyclerView) view.findViewById(R.id.rv_shopping2);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.getH5UrlInfo(getActivity(), "appConsumptionMore");
            }
        });

        rvShopping1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvShopping1.addItemDecoration(getItemDecoration(0, 0, 8, 0));
        shoppingCodeItemAdapter = new ShoppingCodeItemAdapter(getActivity(), mShoppingBeans);
        rvShopping1.setAdapter(shoppingCodeItemAdapter);
        // ClickUtil.canClick gates repeated taps, and items with no URL do nothing.
        shoppingCodeItemAdapter.setOnItemClickListener(new OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                if (ClickUtil.canClick()) {
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        H5Util.openView(bean.getUrl());
                    }
                }
            }
        });

        rvShopping2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvShopping2.addItemDecoration(getItemDecoration(0, 0, 36, 0));
        shoppingCodeItemAdapter2 = new ShoppingCodeItemAdapter(getActivity(), mShoppingBeans2);
        rvShopping2.setAdapter(shoppingCodeItemAdapter2);
        shoppingCodeItemAdapter2.setOnItemClickListener(new OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                if (ClickUtil.canClick()) {
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        H5Util.openView(bean.getUrl());
                    }
                }
            }
        });

        // The inherited code request runs before the service page load, in the same order
        // onRefresh uses.
        getCodeReq("", "ShoppingCode");
        getServicePage();
    }

    private void getServicePage() {

        shopingSp = SharedPreferencesManager.getInstance(getActivity(), "shopping");
        // A cached response is shown first so the grids have content before the network answers;
        // an empty string means nothing is cached.
        String shoppingBean = shopingSp.getString("shoppingBean", "");
        if (!TextUtils.isEmpty(shoppingBean)) {
            ServiceCenterResponse serviceCenterResponseTemp = JSONObject.parseObject(shoppingBean, ServiceCenterResponse.class);
            // The cache is only rendered when it has at least one module, since setDate reads
            // module 0 unconditionally.
            if (serviceCenterResponseTemp.getBody().getModules().size() > 0) {
                setDate(serviceCenterResponseTemp);
            }
        }

        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);


        ServiceCenterReq serviceCenterReq = new ServiceCenterReq();
        // The saved token is sent when present, otherwise an empty string.
        serviceCenterReq.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        serviceCenterReq.type = "miniConsumption";

        rpcTool.rpc("yss.service.page",
                serviceCenterReq,
                new RpcCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);

                        ServiceCenterResponse serviceCenterResponse = JSONObject.parseObject(response.toJSONString(), ServiceCenterResponse.class);
                        String errorCode1 = serviceCenterResponse.getHeader().getErrorCode();
                        boolean success1 = serviceCenterResponse.isSuccess();
                        // Success needs both an errorCode of "0" and isSuccess; only then, and
                        // only with at least one module, is the raw response cached and rendered.
                        if (errorCode1.equals("0") && success1) {
                            if (serviceCenterResponse.getBody().getModules().size() > 0) {

                                // The raw JSON is stored rather than the parsed object, so
                                // getServicePage can parse it back into ServiceCenterResponse next
                                // time.
                                shopingSp.putString("shoppingBean", response.toJSONString());
                                shopingSp.commit();

                                setDate(serviceCenterResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RpcError error) {
                        super.onFailure(error);
                        // A failure is only logged; whatever the cache put on screen stays.
                        LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
                    }
                });

    }

    /**
     * Fills the first grid from module 0, capped at 4 items: 7 items give the first 4, 3 items
     * give all 3.
     */
    private void setDate(ServiceCenterResponse serviceCenterResponse) {
        mShoppingBeans.clear();
        if (serviceCenterResponse.getBody().getModules().get(0).getItems().size() > 4) {
            for (int i = 0; i < 4; i++) {
                mShoppingBeans.add(serviceCenterResponse.getBody().getModules().get(0).getItems().get(i));
            }
        } else {
            mShoppingBeans.addAll(serviceCenterResponse.getBody().getModules().get(0).getItems());
        }
        shoppingCodeItemAdapter.notifyDataSetChanged();

        // A response with a single module leaves the second grid's list as it was, for example
        // still holding items from the cached response.
        if (serviceCenterResponse.getBody().getModules().size() > 1) {
            mShoppingBeans2.clear();
            // Module 1 is capped at 6 items the same way; with 9 items only indices 0 to 5 are
            // shown.
            if (serviceCenterResponse.getBody().getModules().get(1).getItems().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    mShoppingBeans2.add(serviceCenterResponse.getBody().getModules().get(1).getItems().get(i));
                }
            } else {
                mShoppingBeans2.addAll(serviceCenterResponse.getBody().getModules().get(1).getItems());
            }
            shoppingCodeItemAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread because it clears the lists and notifies the adapters directly; any
     * other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String str) {
        if (!TextUtils.isEmpty(str) && str.equals("refresh")) {
            // Both grids are emptied first, so stale items are not shown while the new requests
            // are in flight.
            mShoppingBeans.clear();
            mShoppingBeans2.clear();
            shoppingCodeItemAdapter.notifyDataSetChanged();
            shoppingCodeItemAdapter2.notifyDataSetChanged();
            getInfo();
            getCodeReq("", "ShoppingCode");
            getServicePage();
        }

    }


}
