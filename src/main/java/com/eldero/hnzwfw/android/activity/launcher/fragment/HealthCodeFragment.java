/*
 * Fragment for a health code screen. It shows a digital code row, two three-column grids of
 * service shortcuts, and a popup for switching between household members. init wires the views and
 * fires four independent RPCs (health code, digital code, service page, family list) whose
 * callbacks write straight into the views and the shared fields. The family list fills
 * mFamilyBeans and sets isSelfHolder and mRelation; a later tap on the change control reloads it
 * with "refresh" and opens either the holder popup or the member popup. The member picked there is
 * kept in mMembersBean, which decides which refresh RPC the refresh icon calls and which id
 * leaving removes; leaving and the "refresh" event set it back to null.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.socketcraft.util.StringUtils;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.Base64;
import com.eldero.hnzwfw.android.activity.common.api.utils.RsaUtils;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.CodeItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.MemberFamilyListAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.MyFamilyListAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemDeleteClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.DigitalCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.FamilyListReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.PhonesReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.RemoveFamilyReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.ServiceCenterReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.DigitalResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.FamilyBeanRespons;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.PhoneResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.RefreshDigitalCodeResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.RemoveFamilyRespons;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.ServiceCenterResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientQrcode;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthCodeFragment extends BaseCodeFragment implements View.OnClickListener {


    private TextView tvHealthManageTitle;
    private TextView tvhealthServiceTitle;
    private LinearLayout llShuziCode;
    private RecyclerView rvHealtManage;
    private RecyclerView rvHealtService;
    /**
     * Household members from the last successful yss.family.list call; cleared and refilled on
     * each such success and handed to the popup adapters in showFamily.
     */
    ArrayList<FamilyBeanRespons.BodyBean.MembersBean> mFamilyBeans = new ArrayList<>();
    /**
     * Items for the first grid, at most three, refilled in place by setDate before rvHealtAdapter
     * is notified.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mCodeBeans = new ArrayList<>();
    /**
     * Items for the second grid, taken from the second module only when the response has one.
     */
    ArrayList<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean> mCodeBeans2 = new ArrayList<>();
    private CodeItemAdapter rvHealtAdapter;
    private CodeItemAdapter rvHealtServiceAdapter;
    private ImageView ivRefresh;
    private ImageView ivChange;
    private TextView tvChangeType;
    private TextView tvMore;
    private TextView tvDigitalCode;
    /**
     * Last digital code written by any of the three digital-code callbacks.
     */
    private String code;
    private APSharedPreferences healthmanageSp;
    /**
     * Member picked in the popup; null means the user's own codes are shown, and both the refresh
     * icon and the leave action branch on it.
     */
    private FamilyBeanRespons.BodyBean.MembersBean mMembersBean;
    /**
     * Starts true and is recomputed only by non-"refresh" family loads; it chooses the holder or
     * member popup layout.
     */
    private boolean isSelfHolder = true;
    /**
     * Latest popup; its click listeners use this field to dismiss it, and each showFamily call
     * replaces it.
     */
    private EasyPopup easyPopup;
    /**
     * Restored to the label after leaving a family. It is recomputed on each non-"refresh"
     * family list load.
     */
    private String mRelation = "户主";
    private Dialog loadingDialog;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_heatlhcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvHealthManageTitle = (TextView) view.findViewById(R.id.tv_health_manage_title);
        tvhealthServiceTitle = (TextView) view.findViewById(R.id.tv_health_service_title);
        llShuziCode = (LinearLayout) view.findViewById(R.id.ll_shuzi_code);
        ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh_code);
        ivChange = (ImageView) view.findViewById(R.id.iv_change);
        tvChangeType = (TextView) view.findViewById(R.id.tv_change_type);
        ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh_code);
        ivChange.setOnClickListener(this);
        tvChangeType.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        tvDigitalCode = (TextView) view.findViewById(R.id.tv_digital_code);
        rvHealtManage = (RecyclerView) view.findViewById(R.id.rv_healt_manage);
        rvHealtService = (RecyclerView) view.findViewById(R.id.rv_health_service);

        // Three columns, matching setDate's cap of three items per grid.
        rvHealtManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvHealtManage.addItemDecoration(getItemDecoration(0, 0, 15.5f, 0));
        rvHealtAdapter = new CodeItemAdapter(getActivity(), mCodeBeans);
        rvHealtManage.setAdapter(rvHealtAdapter);
        // Taps are throttled by ClickUtil first; an item with no URL is ignored.
        rvHealtAdapter.setOnItemClickListener(new OnItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                //防快速点击
                if (!ClickUtil.canClick()) {
                    return;
                }
                if (null != bean && !TextUtils.isEmpty(bean.getUrl()))
                    H5Util.openView(bean.getUrl());
            }
        });

        rvHealtService.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvHealtService.addItemDecoration(getItemDecoration(0, 0, 16f, 0));
        rvHealtServiceAdapter = new CodeItemAdapter(getActivity(), mCodeBeans2);
        rvHealtService.setAdapter(rvHealtServiceAdapter);
        rvHealtServiceAdapter.setOnItemClickListener(new OnItemClickListener<ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean>() {
            @Override
            public void onItemClick(ServiceCenterResponse.BodyBean.ModulesBean.ItemsBean bean, int position) {
                //防快速点击
                if (!ClickUtil.canClick()) {
                    return;
                }
                if (null != bean && !TextUtils.isEmpty(bean.getUrl()))
                    H5Util.openView(bean.getUrl());
            }
        });
        // Initial loads run in parallel; no callback depends on another finishing first. The empty
        // family-list type means "not refresh", so it only sets the role label and isSelfHolder.
        getCodeReq("", "HealthCode");
        getDigitalCodeReq("");
        getServicePage();
        getFamilyList("");
    }


    /**
     * Requests the digital code for the user when certNo is empty, or for the member with that
     * certificate number. Only a header errorCode of "0" together with the success flag and a
     * non-empty code shows the row; every other outcome, including transport failure, hides it.
     */
    private void getDigitalCodeReq(String certNo) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        DigitalCodeReq req = new DigitalCodeReq();
        // Token from the "tokenSave" preferences, or "" when none is stored; every request in this
        // fragment reads it the same way.
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        // With an empty certNo the field is left unset, so the server receives only the token.
        if(!TextUtils.isEmpty(certNo)) req.certNo = certNo;
        rpcTool.rpc("yss.digital.code", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                DigitalResponse digitalResponse = JSONObject.parseObject(result.toJSONString(), DigitalResponse.class);
                String errorCode = digitalResponse.getHeader().errorCode;
                boolean successful = digitalResponse.success;
                if (errorCode.equals("0") && successful) {
                    code = digitalResponse.getBody().code;
                    if (!TextUtils.isEmpty(code)) {
                        llShuziCode.setVisibility(View.VISIBLE);
                        tvDigitalCode.setText("数字码：" + code);
                    } else {
                        llShuziCode.setVisibility(View.GONE);
                    }
                } else {
                    llShuziCode.setVisibility(View.GONE);
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                llShuziCode.setVisibility(View.GONE);
                LoggerFactory.getTraceLogger().debug("DigitalCode", error.getMessage());
            }
        });

    }


    /**
     * Asks for a new digital code for the user. A good reply with a non-empty body only replaces
     * the text and does not change the row's visibility; a server error shows the header's
     * errorMsg as a toast, and a transport failure is only logged.
     */
    private void refreshDigitalgCodeReq() {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        DigitalCodeReq req = new DigitalCodeReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        rpcTool.rpc("yss.digital.code.refresh", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                RefreshDigitalCodeResponse refreshDigitalCodeResponse = JSONObject.parseObject(result.toJSONString(), RefreshDigitalCodeResponse.class);
                String errorCode = refreshDigitalCodeResponse.getHeader().errorCode;
                boolean successful = refreshDigitalCodeResponse.success;
                if (errorCode.equals("0") && successful) {
                    code = refreshDigitalCodeResponse.getBody();
                    if (!TextUtils.isEmpty(code)) {
                        tvDigitalCode.setText("数字码：" + code);

                    }
                } else {
                    Toast.makeText(Utils.getContext(), refreshDigitalCodeResponse.getHeader().errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }

        });
    }

    /**
     * Same refresh for a family member, keyed by certificate number, through a different RPC
     * method. Unlike the user's refresh, a server error here is silent.
     */
    private void refreshFamilyDigitalgCodeReq(String certNo){
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        DigitalCodeReq req = new DigitalCodeReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        req.certNo = certNo;
        rpcTool.rpc("yss.holder.digital.refresh", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                RefreshDigitalCodeResponse refreshDigitalCodeResponse = JSONObject.parseObject(result.toJSONString(), RefreshDigitalCodeResponse.class);
                String errorCode = refreshDigitalCodeResponse.getHeader().errorCode;
                boolean successful = refreshDigitalCodeResponse.success;
                if (errorCode.equals("0") && successful) {
                    code = refreshDigitalCodeResponse.getBody();
                    if (!TextUtils.isEmpty(code)) {
                        tvDigitalCode.setText("数字码：" + code);

                    }
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }

        });
    }

    /**
     * An empty id returns before any request. The outcome is reported only as a toast;
     * mFamilyBeans and the popup are not reloaded here.
     */
    private void removeFamily(String id) {
        if (TextUtils.isEmpty(id)) return;
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        RemoveFamilyReq req = new RemoveFamilyReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        req.id = id;
        rpcTool.rpc("yss.family.remove", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                RemoveFamilyRespons refreshDigitalCodeResponse = JSONObject.parseObject(result.toJSONString(), RemoveFamilyRespons.class);
                String errorCode = refreshDigitalCodeResponse.getHeader().getErrorCode();
                boolean successful = refreshDigitalCodeResponse.isSuccess();
                if (errorCode.equals("0") && successful) {

                    Toast.makeText(Utils.getContext(), "删除家庭成员成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Utils.getContext(), "删除家庭成员失败", Toast.LENGTH_SHORT).show();
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("removefamily", error.getMessage());
            }

        });
    }

    /**
     * Looks up the member's phone numbers. The encrypted certificate number and name are
     * Base64-decoded, RSA-decrypted with the embedded private key, and read as UTF-8 before being
     * put in the request.
     */
    private void getFamilyPhones(FamilyBeanRespons.BodyBean.MembersBean membersBean) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        PhonesReq req = new PhonesReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");

        // If a decryption throws, the trace is printed and the request is still sent with whatever
        // was set before the throw; e.g. a failing name decryption leaves memberCertNo and
        // memberCertType filled but memberName unset.
        try {
            req.memberCertNo = new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(membersBean.getMemberCertNoEncrypted()),
                    Base64.decodeToBytes("YOUR_RSA_PRIVATE_KEY")), "utf-8");
            req.memberCertType = membersBean.getMemberCertType();

            req.memberName = new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(membersBean.getMemberNameEncrypted()),
                    Base64.decodeToBytes("YOUR_RSA_PRIVATE_KEY")), "utf-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        rpcTool.rpc("yss.family.phones", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                PhoneResponse refreshDigitalCodeResponse = JSONObject.parseObject(result.toJSONString(), PhoneResponse.class);
                String errorCode = refreshDigitalCodeResponse.getHeader().getErrorCode();
                boolean successful = refreshDigitalCodeResponse.isSuccess();
                if (errorCode.equals("0") && successful) {
                    // Cleared to blanks first, so a member with no phone on record does not keep
                    // the previous person's number.
                    tvMobileNo.setText("  ");
                    if (refreshDigitalCodeResponse.getBody().isExist()) {
                        // Only the first phone in the list is shown, masked to its first three and
                        // last four digits.
                        tvMobileNo.setText(desensitizePhoneFirstThreeLastFour(refreshDigitalCodeResponse.getBody().getPhones().get(0)));
                    }
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }

        });
    }

    /**
     * 隐藏手机号中间四位  前三后四
     */
    public static String desensitizePhoneFirstThreeLastFour(String mobile) {
        // Only 11-character values are masked; empty values and other lengths come back unchanged,
        // e.g. "12345" stays "12345".
        if (StringUtils.isEmpty(mobile) || (mobile.length() != 11)) {
            return mobile;
        }
        // "13812345678" becomes "138****5678"; an 11-character value that is not all digits does
        // not match and is returned as is.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Loads the household. With type "refresh" it opens the popup built from the fresh list; with
     * any other type it only recomputes isSelfHolder, mRelation and the role label.
     */
    private void getFamilyList(String type) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        FamilyListReq req = new FamilyListReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");


        rpcTool.rpc("yss.family.list", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                FamilyBeanRespons familyBeanRespons = JSONObject.parseObject(result.toJSONString(), FamilyBeanRespons.class);
                String errorCode = familyBeanRespons.getHeader().getErrorCode();
                boolean successful = familyBeanRespons.isSuccess();
                if (errorCode.equals("0") && successful) {
                    mFamilyBeans.clear();
                    if (familyBeanRespons.getBody().getMembers().size() > 0) {
                        mFamilyBeans.addAll(familyBeanRespons.getBody().getMembers());
                    }
                    // Popup choice: if the user is the holder and nobody is picked, the holder
                    // layout; if a member is picked, the holder layout only when that member is
                    // HOLDER; if the user is not the holder, always the member layout.
                    if (type.equals("refresh")) {
                        if (isSelfHolder) {
                            if (mMembersBean == null) {
                                showFamily(isSelfHolder);
                            } else
                                showFamily("HOLDER".equals(mMembersBean.getRelation()));
                        } else {
                            showFamily(false);
                        }
                    } else {
                        // An empty list skips this block, so the previous isSelfHolder, mRelation
                        // and label stay.
                        if (mFamilyBeans.size() > 0){
                            // Each entry that is not both HOLDER and self sets the member role,
                            // until an entry that is ends the loop as holder. For [child,
                            // holder-self] the first pass sets "家庭成员"/false and the second sets
                            // "户主"/true; with no such entry the result stays false.
                            for (int i = 0; i < mFamilyBeans.size(); i++) {
                                if (mFamilyBeans.get(i).getRelation().equals("HOLDER") && mFamilyBeans.get(i).isSelfFlag()) {
                                    isSelfHolder = true;
                                    mRelation = "户主";
                                    break;
                                } else {
                                    mRelation = "家庭成员";
                                    isSelfHolder = false;
                                }
                            }
                            tvChangeType.setText(mRelation);
                        }

                    }
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }

        });
    }

    /**
     * Shows the cached copy from "healthmanage"/"health" at once, then fetches fresh data. Only a
     * successful reply with at least one module overwrites the cache and redraws, so a failed call
     * leaves the cached grids on screen.
     */
    private void getServicePage() {
        healthmanageSp = SharedPreferencesManager.getInstance(getActivity(), "healthmanage");
        String healthTemp = healthmanageSp.getString("health", "");
        if (!TextUtils.isEmpty(healthTemp)) {
            ServiceCenterResponse serviceCenterResponseTemp = JSONObject.parseObject(healthTemp, ServiceCenterResponse.class);
            if (serviceCenterResponseTemp.getBody().getModules().size() > 0) {
                setDate(serviceCenterResponseTemp);
            }
        }
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientQrcode.class);
        ServiceCenterReq req = new ServiceCenterReq();
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave").getString("token", "");
        req.type = "miniHealthCode";


        rpcTool.rpc("yss.service.page", req, new RpcCallback() {
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                ServiceCenterResponse serviceCenterResponse = JSONObject.parseObject(result.toJSONString(), ServiceCenterResponse.class);
                String errorCode = serviceCenterResponse.getHeader().getErrorCode();
                boolean successful = serviceCenterResponse.isSuccess();
                if (errorCode.equals("0") && successful && serviceCenterResponse.getBody().getModules().size() > 0) {
                    // Stores the raw reply JSON, so the cached read above parses it back with the
                    // same class.
                    healthmanageSp.putString("health", result.toJSONString());
                    healthmanageSp.commit();
                    setDate(serviceCenterResponse);
                }
            }

            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }

        });
    }

    /**
     * Module 0 fills the first grid and module 1 the second, each capped at its first three items:
     * five items give indices 0 to 2, two items are both kept. Callers ensure at least one module
     * exists.
     */
    private void setDate(ServiceCenterResponse serviceCenterResponse) {
        mCodeBeans.clear();
        if (serviceCenterResponse.getBody().getModules().get(0).getItems().size() > 3) {
            for (int i = 0; i < 3; i++) {
                mCodeBeans.add(serviceCenterResponse.getBody().getModules().get(0).getItems().get(i));
            }
        } else {
            mCodeBeans.addAll(serviceCenterResponse.getBody().getModules().get(0).getItems());
        }
        rvHealtAdapter.notifyDataSetChanged();
        tvHealthManageTitle.setText(TextUtils.isEmpty(serviceCenterResponse.getBody().getModules().get(0).getTitle()) ? "" : serviceCenterResponse.getBody().getModules().get(0).getTitle());
        // With a single module the second grid and its title are left untouched, so items from an
        // earlier two-module reply stay visible.
        if (serviceCenterResponse.getBody().getModules().size() > 1) {
            mCodeBeans2.clear();
            if (serviceCenterResponse.getBody().getModules().get(1).getItems().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mCodeBeans2.add(serviceCenterResponse.getBody().getModules().get(1).getItems().get(i));
                }
            } else {
                mCodeBeans2.addAll(serviceCenterResponse.getBody().getModules().get(1).getItems());
            }
            rvHealtServiceAdapter.notifyDataSetChanged();
            tvhealthServiceTitle.setText(TextUtils.isEmpty(serviceCenterResponse.getBody().getModules().get(1).getTitle()) ? "" : serviceCenterResponse.getBody().getModules().get(1).getTitle());
        }
    }

    /**
     * All clicks are throttled by ClickUtil. Both change controls reload the household with
     * "refresh", so the popup always reflects the latest server list.
     */
    @Override
    public void onClick(View v) {
        //防快速点击
        if (!ClickUtil.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_change:
            case R.id.tv_change_type:
                getFamilyList("refresh");
                break;
            case R.id.iv_refresh_code:
                // A picked non-holder member is refreshed by its plain certificate number; no
                // pick, or a picked HOLDER, refreshes the user's own code.
                if (mMembersBean != null) {
                    if ("HOLDER".equals(mMembersBean.getRelation()))
                        refreshDigitalgCodeReq();
                    else
                        refreshFamilyDigitalgCodeReq(mMembersBean.getMemberCertNo());
                } else
                    refreshDigitalgCodeReq();
                break;
            case R.id.tv_more:
                // Opens the H5 page registered under the "appHealthCodeMore" key.
                H5Util.getH5UrlInfo(getActivity(), "appHealthCodeMore");
                break;
        }
    }

    /**
     * Builds and shows a new popup each time. The holder layout offers an add row and a member
     * list with delete; the member layout offers a leave row and a member list without delete.
     * Both layouts must contain a RecyclerView with id rv.
     */
    private void showFamily(boolean isHolder) {
        int layout;
        if (isHolder)
            layout = R.layout.dialog_family_list_layout;
        else
            layout = R.layout.dialog_family_unholder_list_layout;

        // Tapping outside dismisses it, and the background is dimmed to black at 0.4 opacity.
        easyPopup = EasyPopup.create(getActivity())
                .setContentView(layout)
                .setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.guess_screen_anim)
                //是否允许点击PopWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //允许背景变暗
                .setBackgroundDimEnable(true)
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                //变暗的背景颜色
                .setDimColor(Color.BLACK)
                //应用
                .apply();
        RecyclerView rv = (RecyclerView) easyPopup.findViewById(R.id.rv);
        if (isHolder) {
            // The add row opens the add-family H5 page and closes the popup.
            LinearLayout ll_add = (LinearLayout) easyPopup.findViewById(R.id.ll_add);
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5Util.getH5UrlInfo(getActivity(), "appAddFamily");
                    easyPopup.dismiss();
                }
            });

            // An empty household hides the list and leaves only the add row.
            if (mFamilyBeans.size() > 0) {
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                MyFamilyListAdapter myFamilyListAdapter = new MyFamilyListAdapter(getActivity(), mFamilyBeans);
                rv.setAdapter(myFamilyListAdapter);
                myFamilyListAdapter.setOnItemClickListener(new OnFamilyItemClickListener<FamilyBeanRespons.BodyBean.MembersBean>() {
                    @Override
                    public void onItemClick(FamilyBeanRespons.BodyBean.MembersBean bean, int position) {
                        easyPopup.dismiss();
                        // The pick is stored before the label is set. HOLDER, PARENT, COUPLE and
                        // CHILD map to their labels; any other relation shows "其他".
                        mMembersBean = bean;
                        if ("HOLDER".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("户主");
                        else if ("PARENT".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("父母");
                        else if ("COUPLE".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("配偶");
                        else if ("CHILD".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("子女");
                        else
                            tvChangeType.setText("其他");
                        // For a non-holder: name, phones, code by userId and digital code by the
                        // decrypted certificate number. If decryption throws, no digital-code
                        // request is made and the previous code stays on screen. A holder pick
                        // reloads the user's own info and codes instead.
                        if (!mMembersBean.getRelation().equals("HOLDER")) {
                            tvName.setText(TextUtils.isEmpty(mMembersBean.getMemberName()) ? "" : mMembersBean.getMemberName());
                            getFamilyPhones(mMembersBean);
                            getFamilyCodeReq(mMembersBean.getUserId());
                            try {
                                getDigitalCodeReq(new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(mMembersBean.getMemberCertNoEncrypted()),
                                        Base64.decodeToBytes("YOUR_RSA_PRIVATE_KEY")), "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getInfo();
                            getCodeReq("", "HealthCode");
                            getDigitalCodeReq("");
                        }
                    }
                });
                myFamilyListAdapter.setOnDeleteItemClickListener(new OnFamilyItemDeleteClickListener<FamilyBeanRespons.BodyBean.MembersBean>() {
                    @Override
                    public void onItemClick(FamilyBeanRespons.BodyBean.MembersBean bean, int position) {
                        easyPopup.dismiss();
                        // The id is turned into its string form by concatenation; this deletes the
                        // member without changing mMembersBean.
                        removeFamily(bean.getId() + "");
                    }
                });
                rv.setVisibility(View.VISIBLE);
            } else
                rv.setVisibility(View.GONE);
        } else {
            // Leave action of the member layout.
            LinearLayout ll_out = (LinearLayout) easyPopup.findViewById(R.id.ll_out);
            ll_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the picked member if any; otherwise it removes the last entry
                    // flagged as self, since the loop never breaks. With no match the id stays ""
                    // and removeFamily sends nothing.
                    String removeId = "";
                    if (mMembersBean != null)
                        removeId = mMembersBean.getId() + "";
                    else
                        for (int i = 0; i < mFamilyBeans.size(); i++) {
                            if (mFamilyBeans.get(i).isSelfFlag())
                                removeId = mFamilyBeans.get(i).getId() + "";
                        }
                    // The own-view reload below runs right away, without waiting for the removal
                    // result.
                    removeFamily(removeId);
                    mMembersBean = null;
                    easyPopup.dismiss();
                    tvChangeType.setText(mRelation);
                    getInfo();
                    getCodeReq("", "HealthCode");
                    getDigitalCodeReq("");
                }
            });
            // Leaving is hidden when the picked member is the holder.
            if (mMembersBean != null && "HOLDER".equals(mMembersBean.getRelation())) {
                ll_out.setVisibility(View.GONE);
            }
            if (mFamilyBeans.size() > 0) {
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                MemberFamilyListAdapter myFamilyListAdapter = new MemberFamilyListAdapter(getActivity(), mFamilyBeans);
                rv.setAdapter(myFamilyListAdapter);
                // Same selection handling as in the holder popup.
                myFamilyListAdapter.setOnItemClickListener(new OnFamilyItemClickListener<FamilyBeanRespons.BodyBean.MembersBean>() {
                    @Override
                    public void onItemClick(FamilyBeanRespons.BodyBean.MembersBean bean, int position) {
                        easyPopup.dismiss();
                        mMembersBean = bean;
                        if ("HOLDER".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("户主");
                        else if ("PARENT".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("父母");
                        else if ("COUPLE".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("配偶");
                        else if ("CHILD".equals(mMembersBean.getRelation()))
                            tvChangeType.setText("子女");
                        else
                            tvChangeType.setText("其他");
                        if (!mMembersBean.getRelation().equals("HOLDER")) {
                            tvName.setText(TextUtils.isEmpty(mMembersBean.getMemberName()) ? "" : mMembersBean.getMemberName());
                            getFamilyPhones(mMembersBean);
                            getFamilyCodeReq(mMembersBean.getUserId());
                            try {
                                getDigitalCodeReq(new String(RsaUtils.decryptByPrivateKey(Base64.decodeToBytes(mMembersBean.getMemberCertNoEncrypted()),
                                        Base64.decodeToBytes("YOUR_RSA_PRIVATE_KEY")), "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            getInfo();
                            getCodeReq("", "HealthCode");
                            getDigitalCodeReq("");
                        }
                    }
                });
                rv.setVisibility(View.VISIBLE);
            } else
                rv.setVisibility(View.GONE);
        }
        // Anchored to the role label with zero offsets, so it opens next to the control that
        // triggered it.
        easyPopup.showAtAnchorView(tvChangeType, 2, 4, 0, 0);

    }

    /**
     * Event handler on the main thread; only the exact string "refresh" acts and any other string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String type) {
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("refresh")) {
            // Both grids are emptied right away, so stale shortcuts disappear until getServicePage
            // redraws them from cache or server.
            mCodeBeans.clear();
            mCodeBeans2.clear();
            rvHealtAdapter.notifyDataSetChanged();
            rvHealtServiceAdapter.notifyDataSetChanged();
            // Returns to the user's own view with the role label from the last non-"refresh"
            // family load. The household itself is not reloaded here.
            mMembersBean = null;
            tvChangeType.setText(mRelation);
            getInfo();
            getCodeReq("", "HealthCode");
            getDigitalCodeReq("");
            getServicePage();
        }

    }

}
