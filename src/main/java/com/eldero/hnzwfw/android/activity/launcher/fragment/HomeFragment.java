/*
 * Builds the home screen: it inflates the layout, wires each shortcut button to open a fixed H5
 * address, and fills a two-column grid of recommendation cards. The scan entry runs the
 * framework's QR scanner. The scanned address and the stored user's first phone number are parked
 * in pendingUrl and pendingPhone, then an auth-code RPC is sent. Its callback hands the outcome to
 * openPendingH5, which consumes the parked values once. Only when a code came back does it open
 * the address in the H5 container through toH5, which adds the code and phone just for the app's
 * own hosts.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.scancode.export.ScanCallback;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.alipay.android.phone.scancode.export.ScanService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.TestActivity;
import com.eldero.hnzwfw.android.activity.launcher.adapter.HomeRecommendAdapter;
import com.eldero.hnzwfw.android.activity.launcher.bean.HomeRecommendBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientLogin;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.galteno.hyb.common.moduleimp.service.servicesHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    /**
     * Holds the last auth code a successful token call returned. A failed call leaves it
     * unchanged, but openPendingH5 is then given null rather than this value.
     */
    private String authCode = "";
    /**
     * Scan result waiting for the auth-code reply: set in the scan callback, then read and cleared
     * by openPendingH5. A second scan before the reply overwrites it, so only the latest address
     * can be opened.
     */
    private String pendingUrl;
    /**
     * Phone number paired with pendingUrl, empty when no stored contact exists; it is cleared
     * together with pendingUrl.
     */
    private String pendingPhone;
    private RecyclerView rvRecommend;
    private View btnJkm;
    private View btnFupin;
    private View btnYuyue;
    private View btnXinyong;
    private View btnWeisheng;
    private View btnMsg;
    private View btnSljkm;
    private View btnTongxing;
    private ImageView ivMore;
    private ImageView ivRoboot;


    private LinearLayout llScan;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment machinery attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        rvRecommend = view.findViewById(R.id.rv_recommend);
        btnJkm = view.findViewById(R.id.btn_jkm);
        btnFupin = view.findViewById(R.id.btn_fupin);
        btnYuyue = view.findViewById(R.id.btn_yuyue);
        btnXinyong = view.findViewById(R.id.btn_xinyong);
        btnWeisheng = view.findViewById(R.id.btn_weisheng);
        btnMsg = view.findViewById(R.id.btn_msg);
        llScan = view.findViewById(R.id.ll_sys);
        btnSljkm = view.findViewById(R.id.btn_sljkm);
        btnTongxing = view.findViewById(R.id.btn_tongxing);
        ivMore = view.findViewById(R.id.iv_more);
        ivRoboot= view.findViewById(R.id.iv_robbot);
        // The more icon starts TestActivity from the hosting activity.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), TestActivity.class);
                getActivity().startActivity(intent);

            }
        });
        // The robot icon reuses the more icon's click, so both open the same activity and changing
        // that one listener changes both.
        ivRoboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivMore.performClick();
            }
        });
        // init needs every view field found above, because it attaches the adapter and the click
        // listeners to them.
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the recommendation grid and the click handlers. Each shortcut hands a fixed address
     * to H5Util.openView and keeps no state, while the scan area goes through scan().
     */
    void init() {
        // Six cards, each given an icon, a title, a subtitle and the target address that the
        // adapter receives.
        List<HomeRecommendBean> homeRecommendBeans = new ArrayList<>();
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_1, "HNDF免税", "100元代金券", "https://portal.example/mpaas?route=/mianshui&type=youhui"));
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_4, "HNDF补购", "100元代金券", "https://portal.example/mpaas?route=/mianshui&type=youhui"));
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_2, "餐饮 政府消费补贴", "满百减50", "https://portal.example/mpaas?route=/xiaofei/canyin"));
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_5, "餐饮 政府消费补贴", "满百减50", "https://portal.example/mpaas?route=/xiaofei/canyin"));
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_3, "CDF免税", "100元代金券", "https://portal.example/mpaas?route=/mianshui&type=hndfbg"));
        homeRecommendBeans.add(new HomeRecommendBean(R.mipmap.icon_recommond_6, "周杰伦演唱会 每日放票", "码上抢", "https://m.damai.cn/damai/category/index.html?pos=1&acm=2018091714.1003.2.4476523&scm=1003.2.2018091714.OTHER_1576771797827_4476523&categoryId=1&utm=fKRDL4&clicktitle=%E6%BC%94%E5%94%B1%E4%BC%9A&spm=a2o71.home.icon.ditem_0"));
        HomeRecommendAdapter homeRecommendAdapter = new HomeRecommendAdapter(getContext(), homeRecommendBeans);
        // Two spans with vertical orientation, so the six cards lay out as three rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setItemAnimator(new DefaultItemAnimator());
        rvRecommend.setAdapter(homeRecommendAdapter);
        homeRecommendAdapter.notifyDataSetChanged();
        // This button and the btnJkm shortcut open the same address.
        btnSljkm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("https://portal.example/mpaas-channel");
            }
        });
        btnJkm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("https://portal.example/mpaas-channel");
            }
        });
        btnFupin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("http://203.0.113.10/fupin");
            }
        });
        btnYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("http://203.0.113.10/zwfw");
            }
        });
        btnXinyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("http://203.0.113.10/xinyong");
            }
        });
        btnWeisheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("https://medical.example/one_code_app/medical_plate/#/");
            }
        });
        btnMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("https://portal.example/mpaas?route=/mianshui&type=hndfms");
            }
        });
        // Scanning is the only entry here that needs an auth code before a page can open.
        llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        btnTongxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Util.openView("http://203.0.113.20:81/apollo/login/oneCodeLogin");
            }
        });
    }


    /**
     * Looks up ScanService from the micro-application context and asks for a QR-code scan only.
     * The result is posted with runOnUiThread, so the pending fields are set and the RPC is
     * started on the UI thread.
     */
    private void scan() {
        ScanService scanService = (ScanService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ScanService.class.getName());
        ScanRequest scanRequest = new ScanRequest();
        scanRequest.setScanType(ScanRequest.ScanType.QRCODE);
        scanService.scan(this.getActivity(), scanRequest, new ScanCallback() {
            @Override
            public void onScanResult(boolean isProcessed, final Intent result) {
                // An unprocessed result, or one without a data URI, is dropped and leaves the
                // pending fields as they were.
                if (isProcessed) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            {
                                if (result != null && result.getData() != null) {
                                    String url = result.getData().toString();
                                    // Reads the saved user profile JSON from the userInfoSave
                                    // store. The chained null and empty checks let a missing
                                    // profile, body or contact list fall back to an empty phone.
                                    APSharedPreferences sp = SharedPreferencesManager.getInstance(getActivity(), "userInfoSave");
                                    String userInfoJson = sp.getString("userInfo", "");
                                    UserInfoResponse userInfoResponse = JSONObject.parseObject(userInfoJson, UserInfoResponse.class);
                                    String phone = "";
                                    if (userInfoResponse != null && userInfoResponse.getBody() != null
                                            && userInfoResponse.getBody().contactInfos != null
                                            && !userInfoResponse.getBody().contactInfos.isEmpty()) {
                                        phone = userInfoResponse.getBody().contactInfos.get(0).phone;
                                    }
                                    // The pending values must be set before getAuthCode, because
                                    // its callback reads them through openPendingH5.
                                    pendingUrl = url;
                                    pendingPhone = phone;
                                    getAuthCode();
                                    LoggerFactory.getTraceLogger().debug("result", url);

                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Registers RpcClientLogin with the shared RpcTool, then sends the yss.user.authCode RPC with
     * authLevel 4. The answer arrives in the callback, which drives openPendingH5. The returned
     * string is the field as it stands when the call is issued, and the scan path does not use it.
     */
    private String getAuthCode() {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientLogin.class);
        GetAuthToken getAuthToken = new GetAuthToken();
        getAuthToken.authLevel = "4";
        rpcTool.rpc("yss.user.authCode", getAuthToken, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                GetAuthTokenResponse getAuthTokenResponse = JSONObject.parseObject(response.toJSONString(), GetAuthTokenResponse.class);
                String errorCode = getAuthTokenResponse.getHeader().errorCode;
                boolean isSuccess = getAuthTokenResponse.isSuccess();
                // Success needs both a header errorCode of "0" and isSuccess(). For example,
                // errorCode "0" with isSuccess false passes null on, so nothing opens.
                if (errorCode.equals("0") && isSuccess) {
                    authCode = getAuthTokenResponse.getBody().authCode;
                }
                openPendingH5(errorCode.equals("0") && isSuccess ? authCode : null);

                LoggerFactory.getTraceLogger().debug("authToken", "errorCode=" + errorCode + ", success=" + isSuccess);
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A transport failure also consumes the pending scan, so the user has to scan
                // again.
                openPendingH5(null);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
        return authCode;
    }

    /**
     * Takes and clears the pending values before any check, so each scan is handled at most once
     * whatever the outcome. Nothing opens when no scan is pending, when the code is null, or when
     * the fragment has no activity.
     */
    private void openPendingH5(final String code) {
        final String url = pendingUrl;
        final String phone = pendingPhone;
        pendingUrl = null;
        pendingPhone = null;
        if (url == null || code == null || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toH5(url, code, phone);
            }
        });
    }

    /**
     * Builds the final address and starts it as a page of the top running app through the H5
     * service. The separator depends on whether url already has a '?'. An address with a query
     * gets '&authCode=..&mobileNo=..&source=hnymt' appended, and one without gets '?' followed by
     * the same. For a host that is not the app's own, only source=hnymt is added.
     */
    private void toH5(String url, String authCode, String phone) {
        Bundle bundle = new Bundle();
        // 授权码和手机号只带给本应用的服务或 H5 地址
        boolean ownHost = servicesHost.isOwnHost(url);
        bundle.putString("url", url + (url.contains("?") ? "&" : "?") + (ownHost ? "authCode=" + authCode + "&mobileNo=" + phone + "&" : "") + "source=hnymt");
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        LauncherUtils.getH5Service()
                .startPage(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp(), h5Bundle);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

}
