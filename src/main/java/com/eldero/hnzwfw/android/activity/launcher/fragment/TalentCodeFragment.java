/*
 * Builds a talent code screen: a three-column grid of service entries that open H5 pages, three
 * description lines, a "more" link and a level badge. init wires the views and starts four loads:
 * the code request, the service page (shown from the "talent" preferences cache, then refreshed by
 * RPC), the description text (cached value, then the ConfigService value) and the talent info RPC.
 * getServicePage has to run before getDesc because it assigns talentSp, which loadDesc reads on a
 * background executor. The json field is written on that executor and read by UI-thread runnables.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.ShoppingCodeItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnShopingItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.ServiceCenterReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.TalentInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.ServiceCenterResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.TalentInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalentCodeFragment extends BaseCodeFragment {

    private RecyclerView rvTalentCode;
    /**
     * Backing list handed to the adapter once; setDate clears and refills this same instance so
     * the adapter sees new items after notifyDataSetChanged.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mTalentBeans = new ArrayList<>();
    private ShoppingCodeItemAdapter talentCodeItemAdapter;
    private TextView tvDesc1;
    private TextView tvDesc2;
    private TextView tvDesc3;
    private TextView tvMore;
    private ImageView ivTalentLevel;
    private TextView tvTalentLevel;
    /**
     * Preferences named "talent", assigned in getServicePage; holds the cached "talentBean"
     * response and the "talentsCodeBubbleText" description text.
     */
    private APSharedPreferences talentSp;
    /**
     * Replaced by the result of split in setDate, so its length is whatever the split yields, not
     * always three.
     */
    String[] desStr = new String[3];
    /**
     * Description text shared between loadDesc's background thread and its UI runnables; an empty
     * value means the three description lines are cleared.
     */
    String json = "";
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_talentcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rvTalentCode = view.findViewById(R.id.rv_talent_code);
        // Three columns, so the at most nine items kept by setDate fill at most three rows.
        rvTalentCode.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvTalentCode.addItemDecoration(getItemDecoration(0, 0, 15.5f, 0));
        talentCodeItemAdapter = new ShoppingCodeItemAdapter(getActivity(), mTalentBeans);
        rvTalentCode.setAdapter(talentCodeItemAdapter);
        talentCodeItemAdapter.setOnItemClickListener(new OnShopingItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean itemsBean, int position) {
                // ClickUtil.canClick gates rapid repeated taps; items without a URL are ignored.
                if (ClickUtil.canClick()) {
                    if (itemsBean != null && !TextUtils.isEmpty(itemsBean.getUrl())) {
                        H5Util.openView(itemsBean.getUrl());
                    }
                }
            }
        });

        tvDesc1 = view.findViewById(R.id.tv_Desc1);
        tvDesc2 = view.findViewById(R.id.tv_Desc2);
        tvDesc3 = view.findViewById(R.id.tv_Desc3);

        tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Util.getH5UrlInfo(getActivity(), "appTalentCodeMore");
            }
        });

        ivTalentLevel = view.findViewById(R.id.iv_talent_level);
        tvTalentLevel = view.findViewById(R.id.tv_talent_level);

        // getServicePage precedes getDesc because it sets talentSp, which loadDesc dereferences.
        getCodeReq("", "talentCode");
        getServicePage();
        getDesc();
        getTalentInfo();
    }

    /**
     * Fetches the user's talent level and shows the badge icon and tag only when the response
     * succeeds and the body flags a high level.
     */
    private void getTalentInfo() {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        TalentInfoReq talentInfoReq = new TalentInfoReq();
        rpcTool.rpc("yss.talent.info", talentInfoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // The callback delivers a generic JSONObject, so it is re-serialized and parsed
                // into the typed response.
                TalentInfoResponse talentInfoResponse = JSONObject.parseObject(jsonObject.toJSONString(), TalentInfoResponse.class);
                String errorCode = talentInfoResponse.getHeader().getErrorCode();
                boolean success = talentInfoResponse.isSuccess();
                // Both a "0" error code and the success flag are needed; any other outcome hides
                // the icon and text.
                if (errorCode.equals("0") && success) {
                    if (talentInfoResponse.getBody().isHighLevelFlag()) {
                        ivTalentLevel.setVisibility(View.VISIBLE);
                        tvTalentLevel.setVisibility(View.VISIBLE);
                        ImageUtil.loadImage(ivTalentLevel, talentInfoResponse.getBody().getIcon());
                        tvTalentLevel.setText(talentInfoResponse.getBody().getSubTag());
                        // The color string from the body goes through Color.parseColor, which
                        // accepts forms such as "#RRGGBB".
                        tvTalentLevel.setTextColor(Color.parseColor(talentInfoResponse.getBody().getColor()));
                    } else {
                        ivTalentLevel.setVisibility(View.GONE);
                        tvTalentLevel.setVisibility(View.GONE);
                    }
                } else {
                    ivTalentLevel.setVisibility(View.GONE);
                    tvTalentLevel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(RpcError rpcError) {
                super.onFailure(rpcError);
                // Failure is only logged, so the badge keeps whatever visibility it already had.
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", rpcError.getMessage());
            }
        });
    }

    /**
     * Moves loadDesc off the main thread onto the URGENT executor, since it reads preferences and
     * looks up a service.
     */
    private void getDesc() {
        TaskScheduleService scheduleService = Utils.getTaskScheduleService();
        scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.URGENT).execute(new Runnable() {
            @Override
            public void run() {
                loadDesc();
            }
        });
    }

    /**
     * Two-phase load: first shows the cached text, then fetches the config value, and if non-empty
     * stores it and shows it again.
     */
    private void loadDesc() {
        json = talentSp.getString("talentsCodeBubbleText", "");

        final Activity activity = getActivity();
        // When the fragment is detached, it returns before either UI update, and the config value
        // is not fetched at all.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    setDesc();
                } else {
                    tvDesc1.setText("");
                    tvDesc2.setText("");
                    tvDesc3.setText("");
                }
            }
        });
        ConfigService configServer = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
        LoggerFactory.getTraceLogger().info("configServer==null_h5service", (configServer == null) + "");
        if (configServer != null) {
            // If the service is missing, json keeps the cached value, so the second runnable
            // re-saves and re-shows the cache.
            json = configServer.getConfig("talentsCodeBubbleText");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(json)) {
                    // Persisting the config text lets the next opening show it immediately from
                    // the cache step.
                    talentSp.putString("talentsCodeBubbleText", json);
                    talentSp.commit();
                    setDesc();
                } else {
                    tvDesc1.setText("");
                    tvDesc2.setText("");
                    tvDesc3.setText("");
                }
            }
        });
    }

    /**
     * Acts only when json contains ";", so text without a semicolon leaves the three lines as they
     * were. For example, "A;B" splits into ["A","B"], giving lines A, B and empty; with four or
     * more parts only the first three are shown.
     */
    private void setDesc() {
        if (json.contains(";")) {
            desStr = json.split(";");
            // Length can be zero: ";".split(";") returns an empty array because split drops
            // trailing empty strings, and then nothing is set.
            if (desStr.length != 0) {
                if (desStr.length == 1) {
                    tvDesc1.setText(desStr[0]);
                    tvDesc2.setText("");
                    tvDesc3.setText("");
                } else if (desStr.length == 2) {
                    tvDesc1.setText(desStr[0]);
                    tvDesc2.setText(desStr[1]);
                    tvDesc3.setText("");
                } else {
                    tvDesc1.setText(desStr[0]);
                    tvDesc2.setText(desStr[1]);
                    tvDesc3.setText(desStr[2]);
                }
            }
        }
    }


    /**
     * Shows the cached service page first for a quick render, then requests a fresh one; only a
     * successful reply overwrites the cache and the grid.
     */
    private void getServicePage() {
        talentSp = SharedPreferencesManager.getInstance(getActivity(), "talent");
        String talentBeanStr = talentSp.getString("talentBean", "");
        if (!TextUtils.isEmpty(talentBeanStr)) {
            ServiceCenterResponse serviceCenterResponseTemp = JSONObject.parseObject(talentBeanStr, ServiceCenterResponse.class);
            setDate(serviceCenterResponseTemp);
        }

        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        ServiceCenterReq serviceCenterReq = new ServiceCenterReq();
        APSharedPreferences tokenSave = SharedPreferencesManager.getInstance(getActivity(), "tokenSave");
        // Empty string when no token has been saved; it is still sent.
        String token = tokenSave.getString("token", "");
        serviceCenterReq.token = token;
        serviceCenterReq.type = "appTalentCode";

        rpcTool.rpc("yss.service.page", serviceCenterReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                ServiceCenterResponse serviceCenterResponse = JSONObject.parseObject(jsonObject.toJSONString(), ServiceCenterResponse.class);
                String errorCode = serviceCenterResponse.getHeader().getErrorCode();
                boolean success = serviceCenterResponse.isSuccess();
                if (errorCode.equals("0") && success) {
                    // Stores the whole reply as JSON, which the cache path above parses back into
                    // the same response type.
                    talentSp.putString("talentBean", jsonObject.toJSONString());
                    talentSp.commit();
                    setDate(serviceCenterResponse);
                }
            }

            @Override
            public void onFailure(RpcError rpcError) {
                super.onFailure(rpcError);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", rpcError.getMessage());
            }
        });
    }

    /**
     * Uses only the first module and caps it at nine items; for example, 12 items keep indexes 0
     * to 8. With no modules, the list and adapter are left untouched.
     */
    private void setDate(ServiceCenterResponse serviceCenterResponse) {
        if (serviceCenterResponse.getBody().getModules().size() > 0) {
            mTalentBeans.clear();
            //只取一页
            if (serviceCenterResponse.getBody().getModules().get(0).getItems().size() > 9) {
                for (int i = 0; i < 9; i++) {
                    mTalentBeans.add(serviceCenterResponse.getBody().getModules().get(0).getItems().get(i));
                }
            } else {
                mTalentBeans.addAll(serviceCenterResponse.getBody().getModules().get(0).getItems());
            }
            talentCodeItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus handler on the main thread; only the exact message "refresh" re-runs getInfo and
     * the code request, while the service page, descriptions and talent level are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String message) {
        if (!TextUtils.isEmpty(message) && message.equals("refresh")) {
            getInfo();
            getCodeReq("", "talentCode");
        }
    }
}
