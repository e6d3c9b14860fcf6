/*
 * Shows one list item holding the signed-in user's licenses, switched between four states. Binding
 * wires the "more" link and calls refreshMyLicense, which asks getLicenseStatus for a state. A
 * user who is neither logged in nor legally logged in gets noLogin at once. Otherwise a post to
 * "cert/show" yields reLoad on failure, noLicense for a missing or empty userCerts array, or
 * getLicenses with that array. The callback then toggles the item's panels, and for getLicenses
 * fills a banner whose card taps require face verification before opening a license's detail page.
 * The bean and the loading dialog sit in fields shared by every bind and every callback.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.banner.BannerView;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMyLicenseBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.DialogUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder for license items: accept picks the items, getBinderContentView supplies the layout, and
 * bindDataToView fills it.
 */
public class AppHybMyLicenseBinder implements QUIAdapterBinder{
    /**
     * Holds the last item bound. Listeners read its config when tapped, not when created, so a
     * later bind changes what every earlier listener opens.
     */
    AppHybMyLicenseBean appHybMyLicenseBean = null;
    /**
     * Holds the dialog made by the latest showLoadingDialog call, which is the only one
     * hideLoadingDialog can dismiss.
     */
    Dialog loadingAlertDialog;

    @Override
    public boolean accept(int position, Object item) {
        // Uses an exact class comparison, so a subclass of AppHybMyLicenseBean is rejected and a
        // null item would throw.
        return item.getClass() == AppHybMyLicenseBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {

        TextView moreTV = holder.findView(R.id.tv_more);
        appHybMyLicenseBean = (AppHybMyLicenseBean)item;
        // A named source is used only when both $sourceType and $sourceName are non-empty. For
        // example, an empty $sourceType with a set $sourceName still falls back to
        // config.linkConfig.
        moreTV.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Records analytics before navigating, whichever branch follows.
                new AnalyticsRecord().onClick();
                if (!TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceType)&&
                        !TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceName)){
                    FloorClickUtil.Click(appHybMyLicenseBean.config.$sourceName,
                            appHybMyLicenseBean.config.$sourceType, null);
                }else {
                    FloorClickUtil.Click(appHybMyLicenseBean.config.linkConfig);
                }
            }
        });

        // Each bind issues a new status lookup for this holder. The views change only when the
        // callback answers.
        refreshMyLicense(holder);

    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybmylicense;
    }

    /**
     * Holds the outcomes of getLicenseStatus: noLogin skips the network, reLoad marks a failed
     * request, noLicense a missing or empty list, and getLicenses a non-empty list.
     */
    public enum licenseStatus {
        noLogin, noLicense, reLoad, getLicenses
    }

    /**
     * Receives one status per lookup; data is non-null only together with getLicenses.
     */
    private interface getLicenseStatus {
        void getLicenseStatus(licenseStatus status, JSONArray data);
    }

    /**
     * Reports exactly one status through mStatus. noLogin is reported synchronously; every other
     * status comes later from the request callback.
     */
    private void getLicenseStatus(getLicenseStatus mStatus){
        UserLogInService userMgr = ObjectionModule.getInstance(UserLogInService.class);
        //未登陆则显示登录界面，否则显示证照
        if (!userMgr.isLogin() && !userMgr.isLegalLogin()) {
            mStatus.getLicenseStatus(licenseStatus.noLogin, null);
        }else {
            // Posts with a null body to the built "cert/show" url.
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("cert/show"), null, getClass(),
                    new serviceManager.callback() {
                        @Override
                        public void onFailed(String errorCode, String errorReason) {
                            // Hides the loading dialog on both outcomes, closing the one a reload
                            // tap opened; with no dialog showing, this does nothing.
                            hideLoadingDialog();
                            mStatus.getLicenseStatus(licenseStatus.reLoad, null);
                        }

                        @Override
                        public void onSuccess(Object data) {

                            hideLoadingDialog();

                            // Casts the response straight to a fastjson JSONObject. An absent
                            // userCerts key and an empty array both end in noLicense.
                            JSONObject jsonResult = (JSONObject) data;
                            JSONArray userCerts = jsonResult.getJSONArray("userCerts");
                            if (userCerts == null || userCerts.size() == 0) {
                                mStatus.getLicenseStatus(licenseStatus.noLicense, null);
                                return;
                            }
                            mStatus.getLicenseStatus(licenseStatus.getLicenses, userCerts);

                        }
                    });
        }
    }

    /**
     * Fetches the status and redraws this holder for it. The reload taps call it again with the
     * same holder.
     */
    private void refreshMyLicense( QUIAdapterHolder holder) {

        getLicenseStatus(new getLicenseStatus() {
            @Override
            public void getLicenseStatus(licenseStatus status, JSONArray jsonArray) {

                // Looks the views up afresh in each callback, so they always belong to the holder
                // passed in.
                RelativeLayout loginLayout = holder.findView(R.id.rl_login_tips);
                RelativeLayout agentLayout = holder.findView(R.id.rl_agent_tips);
                RelativeLayout reloadLayout = holder.findView(R.id.rl_reload);
                RelativeLayout addLayout = holder.findView(R.id.rl_add);
                ImageView licenseSkeletonTV = holder.findView(R.id.iv_my_license_skeleton);
                TextView moreTV = holder.findView(R.id.tv_more);
                // Hides the skeleton placeholder in every status.
                licenseSkeletonTV.setVisibility(View.GONE);

                // Leaves only the login panel visible and also hides the more link.
                if (status == licenseStatus.noLogin){
                    loginLayout.setVisibility(View.VISIBLE);
                    agentLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.GONE);
                    moreTV.setVisibility(View.GONE);
                    TextView loginTV = holder.findView(R.id.tv_login_second_line);
                    loginTV.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            UserLogInService userMgr = ObjectionModule.getInstance(UserLogInService.class);
                            if (userMgr != null) {
                                // Starts login with an empty completion, so this item is not
                                // refreshed here when login ends.
                                userMgr.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                                    @Override
                                    public void completion(boolean success) {
                                    }
                                });
                            }
                        }
                    });
                }else if (status == licenseStatus.noLicense){
                    loginLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.GONE);

                    UserLogInService userMgr = ObjectionModule.getInstance(UserLogInService.class);
                    // An agent login with no licenses gets the agent tips panel. Any other role,
                    // or a missing login service, gets the add panel.
                    if (userMgr != null && userMgr.loginRole() == UserLogInService.loginRole.loginRoleAgent){
                        agentLayout.setVisibility(View.VISIBLE);
                        TextView askTV = holder.findView(R.id.tv_second_line);
                        askTV.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Opens "authLicenseQA" through FloorClickUtil with a null second
                                // argument.
                                FloorClickUtil.Click("authLicenseQA",null);
                            }
                        });
                    }else {
                        addLayout.setVisibility(View.VISIBLE);
                        // Gives the add icon the same source-or-linkConfig rule as the more link.
                        holder.findView(R.id.iv_add).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (!TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceType)&&
                                        !TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceName)){
                                    FloorClickUtil.Click(appHybMyLicenseBean.config.$sourceName,
                                            appHybMyLicenseBean.config.$sourceType, null);
                                }else {
                                    FloorClickUtil.Click(appHybMyLicenseBean.config.linkConfig);
                                }
                            }
                        });

                        // Gives the add text the same rule as the add icon, so either view opens
                        // the same target.
                        holder.findView(R.id.tv_add).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (!TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceType)&&
                                        !TextUtils.isEmpty(appHybMyLicenseBean.config.$sourceName)){
                                    FloorClickUtil.Click(appHybMyLicenseBean.config.$sourceName,
                                            appHybMyLicenseBean.config.$sourceType, null);
                                }else {
                                    FloorClickUtil.Click(appHybMyLicenseBean.config.linkConfig);
                                }
                            }
                        });
                    }
                }else  if (status == licenseStatus.reLoad){
                    loginLayout.setVisibility(View.GONE);
                    agentLayout.setVisibility(View.GONE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    addLayout.setVisibility(View.GONE);
                    holder.findView(R.id.iv_reload).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Shows the dialog before the new request; the request callback hides
                            // it on success or failure.
                            showLoadingDialog();
                            refreshMyLicense(holder);
                        }
                    });

                    TextView reloadTV = holder.findView(R.id.tv_reload);
                    reloadTV.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Behaves the same as the reload icon, showing the dialog and then
                            // refreshing.
                            showLoadingDialog();
                            refreshMyLicense(holder);
                        }
                    });

                }else  if (status == licenseStatus.getLicenses){
                    // Changes visibility only for the status area and the banner in this branch.
                    RelativeLayout licenseStatusLayout = holder.findView(R.id.rl_license_status);
                    licenseStatusLayout.setVisibility(View.GONE);

                    BannerView templateBannerView = (BannerView) holder.findView(R.id.template_banner);
                    templateBannerView.setVisibility(View.VISIBLE);

                    // Copies the array into a list that both the banner pages and the tap handler
                    // index. A tap on page n reads licenseData.get(n).
                    List<JSONObject> licenseData = new ArrayList<>();
                    for (int i = 0;i<jsonArray.size();i++){
                        licenseData.add(jsonArray.getJSONObject(i));
                    }

                    // Passes the banner height as a raw 114, while the indicator margin goes
                    // through FloorScreenUtil.spx2Lpx. With cover set false, the line indicator
                    // sits outside the pages.
                    templateBannerView.setBannerHeight(114);
                    templateBannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
                    templateBannerView.setIndicatorMarginTop(FloorScreenUtil.spx2Lpx(Utils.getContext(), 16));
                    templateBannerView.setIsIndicatorCover(false);
                    templateBannerView.setIndicatorLineRes(
                            R.drawable.hybmylicense_banner_indicator_normal_line,
                            R.drawable.hybmylicense_banner_indicator_selected_line);

                    // 设置Banner点击事件
                    templateBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            new AnalyticsRecord().onClick();

                            // 获取人脸验证实例
                            FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                            // Without a face verification service, a tap ends after the analytics
                            // record.
                            if (faceVerify == null) {
                                return;
                            }

                            // 设置人脸参数
                            FaceParameters faceParameters = new FaceParameters();
                            // Fixes the channel and scene for every card, and sets isRegister
                            // false on the request.
                            faceParameters.channel = "hnymt";
                            faceParameters.scene= "myCertification";  // 人脸场景: 我的证照
                            faceParameters.isRegister = false;

                            // 进行人脸验证
                            faceVerify.verifyFace(faceParameters, new FaceCompletion() {
                                @Override
                                public void onSuccess(String certifyId, boolean isRegister) {
                                    // Shows the success toast only when the result reports
                                    // isRegister false.
                                    if (!isRegister) {
                                        Toast.makeText(Utils.getContext(),
                                                ResourceUtil.getString(R.string.face_recognition_succeed),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    // Builds the detail link in code. requireFace is false because
                                    // verification has just run in this flow, while login is still
                                    // required.
                                    LinkConfig linkConfig = new LinkConfig();
                                    // Reads position from the enclosing onPageClick. A card with
                                    // no detailPageUrl gives a null url.
                                    linkConfig.url = licenseData.get(position).getString("detailPageUrl");  // 详情页的url
                                    linkConfig.disable = 0;
                                    linkConfig.urlType = "online";
                                    linkConfig.urlName = "缺省服务";
                                    linkConfig.requireLogin = true;
                                    linkConfig.requireFace = false;
                                    linkConfig.ssoType = "personOrLegal";

                                    // Adds certifyId at index 0 and client "1" at index 1, and
                                    // passes them with the link to FloorClickUtil.Click.
                                    List<FloorClickUtil.UrlParam> extraParams = new ArrayList<>();
                                    FloorClickUtil.UrlParam certifyParam = new FloorClickUtil.UrlParam("certifyId", certifyId);
                                    extraParams.add(0, certifyParam);
                                    FloorClickUtil.UrlParam clientParam = new FloorClickUtil.UrlParam("client", "1");
                                    extraParams.add(1, clientParam);
                                    FloorClickUtil.Click(linkConfig, extraParams);
                                }

                                @Override
                                public void onFailed(String errCode, String errMsg) {
                                    // Shows the service's errMsg as the toast; cancel and deny
                                    // auth show nothing.
                                    Toast.makeText(Utils.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onDenyAuth() {

                                }
                            });
                        }
                    });

                    // 设置Banner数据
                    templateBannerView.setPages(licenseData, new MZHolderCreator<BannerHnCardViewHolder>() {
                        // Creates a fresh card holder each time the banner asks for one.
                        @Override
                        public BannerHnCardViewHolder createViewHolder() {
                            return new BannerHnCardViewHolder();
                        }
                    });
                    // Pauses autoplay and turns looping off after the pages are set, so the user
                    // swipes through the licenses and stops at the last one.
                    templateBannerView.pause();
                    templateBannerView.setCanLoop(false);

                }

            }
        });
    }

    /**
     * Card for one license. createView inflates the layout and keeps the child views that onBind
     * later fills, so createView must run first.
     */
    public class BannerHnCardViewHolder implements MZViewHolder<JSONObject> {

        private ImageView ivBg;
        // 第一行左边显示的图标
        private ImageView ivIcon;
        // 第一行显示的文本
        private TextView tvTitle;
        // 第二行左边显示的文本
        private TextView tvMsg;
        // 第三行左边显示的文本
        private TextView tvNumber;

        private RelativeLayout root;

        @Override
        public View createView(Context context) {
            // Inflates with a null parent, so the banner attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.floor_custom_hybmylicense_item, null);
            root = view.findViewById(R.id.rl_template_grid_item_02_2_parent);
            ivBg = view.findViewById(R.id.iv_bg);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvMsg = view.findViewById(R.id.tv_msg);
            tvNumber = view.findViewById(R.id.tv_number);

            return view;
        }

        @Override
        public void onBind(Context context, int position, JSONObject jsonObject) {

            // fontColor must be a string Color.parseColor accepts, such as "#FFFFFF", or
            // parseColor throws IllegalArgumentException. When it is empty, the three texts keep
            // their current colour.
            if (!TextUtils.isEmpty(jsonObject.getString("fontColor"))) {
                tvTitle.setTextColor(Color.parseColor(jsonObject.getString("fontColor")));
                tvMsg.setTextColor(Color.parseColor(jsonObject.getString("fontColor")));
                tvNumber.setTextColor(Color.parseColor(jsonObject.getString("fontColor")));
            }

            // Loads both images on every bind, whether or not their URLs are present.
            ImageUtil.loadImage(ivBg, jsonObject.getString("backIconUrl"));
            ImageUtil.loadImage(ivIcon, jsonObject.getString("logoIconUrl"));

            // Empty fields leave whatever text the view already shows. The same applies to
            // certTypeName and certNo below.
            if (!TextUtils.isEmpty(jsonObject.getString("issuingUnit"))) {
                tvTitle.setText(jsonObject.getString("issuingUnit"));
            }

            if (!TextUtils.isEmpty(jsonObject.getString("certTypeName"))) {
                tvMsg.setText(jsonObject.getString("certTypeName"));
            }

            if (!TextUtils.isEmpty(jsonObject.getString("certNo"))) {
                tvNumber.setText(jsonObject.getString("certNo"));
            }

        }
    }

    /**
     * 菊花转圈圈
     */
    public void hideLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, and ignores any exception dismiss
        // throws.
        if (loadingAlertDialog != null
                && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception ignored) {

            }

        }
    }
    /**
     * Replaces the field with a new dialog on every call; hideLoadingDialog then acts on this
     * newest one.
     */
    public void showLoadingDialog() {
        Dialog dialog = DialogUitl.loadingDialog(ContextHolder.getContext(),
                ResourceUtil.getString(R.string.loading_text));
        loadingAlertDialog = dialog;
        try {
            // Ignores any exception from show, so the field still refers to the dialog.
            dialog.show();
        } catch (Exception ignored) {

        }
    }

}
