/*
 * Shows a carousel of the user's certificate cards inside a floor list and chooses what a tap on a
 * card does. bindDataToView finds the views, shows the progress frame, fills the default-card
 * arrays, installs the page click listener and then calls getHnCard. When the user is logged in,
 * or no login service exists, getHnCard fetches the user's certificates and turns the entries with
 * status "0" or "1" into pages, or builds one placeholder page when every entry has status "10".
 * When logged out, it builds three default pages from the arrays instead. Both view holders write
 * the shared mStatus field while binding, and the click listener reads it to pick between
 * refetching, logging in and face verification.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.widget.banner.BannerView;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.GetCertsInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DefaultCertsInfo;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCertsInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.HaveUserCertsInfo;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppWorkMyIdCardBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One binder instance keeps the views of the holder it last bound in its fields, so later network
 * and click callbacks act on those views.
 */
public class AppWorkMyIdCardBinder implements QUIAdapterBinder {
    private Context mContext;
    private AppWorkMyIdCardBean mAppWorkMyIdCardBean;
    private BannerView bannerView;
    private LinearLayout parent;
    private TextView tv_template_title_num;
    private LinearLayout ll_title;
    private TextView tv_title;
    /**
     * Written by both view holders during binding and by the click listener for held certificates,
     * then read by the click listener to choose its action.
     */
    private String mStatus;//用来表示当前状态。

    @Override
    public boolean accept(int position, Object item) {
        // Matches the exact class only, so subclasses of AppWorkMyIdCardBean are not handled by
        // this binder.
        return item.getClass() == AppWorkMyIdCardBean.class;
    }

    @Override
    public int getBinderContentView() {
        // bindDataToView casts views from this layout by id (template_banner,
        // template_banner_parent, ll_title, tv_template_title, tv_template_title_num, pb), so the
        // layout must provide each of them with those types.
        return R.layout.floor_img_banner;
    }

    @Override
    public void bindDataToView(final Context mContext, final QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        this.mContext = mContext;
        AppWorkMyIdCardBean appWorkMyIdCardBean = (AppWorkMyIdCardBean) item;
        this.mAppWorkMyIdCardBean = appWorkMyIdCardBean;
        // Cleared before the null check so a null item leaves bannerView null, which
        // BannerDefaultHnCardViewHolder tests before changing the indicator.
        bannerView = null;
        if (appWorkMyIdCardBean == null) {
            return;
        }
        final AppWorkMyIdCardBean.ConfigBean config = appWorkMyIdCardBean.config;
        bannerView = (BannerView) holder.findView(R.id.template_banner);
        parent = (LinearLayout) holder.findView(R.id.template_banner_parent);
        bannerView.setBannerHeight(140);
        // The 10 dp top and bottom padding is converted to pixels for the current display through
        // DensityUtil.
        bannerView.setPadding(0, DensityUtil.dp2px(mContext, 10), 0, DensityUtil.dp2px(mContext, 10));
        ll_title = (LinearLayout) holder.findView(R.id.ll_title);
        ll_title.setVisibility(View.VISIBLE);
        tv_title = (TextView) holder.findView(R.id.tv_template_title);
        tv_template_title_num = (TextView) holder.findView(R.id.tv_template_title_num);
        tv_title.setText(mContext.getResources().getString(R.string.bussiness_my_zhengzhao));
        bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        final FrameLayout pb = (FrameLayout) holder.findView(R.id.pb);
        // The progress frame stays visible and the banner hidden until getHnCard reverses both, in
        // its success branch, its error branch or its logged-out branch.
        pb.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.GONE);
        // Fresh lists on every bind; the click listener uses haveUserCertsInfoList to map a tapped
        // page position to that certificate's status.
        noUserCertsList = new ArrayList<>();
        haveUserCertsInfoList = new ArrayList<>();
        // 未登录时展示的默认证照
        issuingUnit = new String[]{"\u6d77\u5357\u7701\u516c\u5b89\u5385\u6cbb\u5b89\u7ba1\u7406\u5c40",
                "\u6d77\u5357\u7701\u4eba\u529b\u8d44\u6e90\u548c\u793e\u4f1a\u4fdd\u969c\u5385",
                "\u6d77\u5357\u7701\u533b\u7597\u4fdd\u969c\u5c40"};
        // issuingUnit, certTypeName, backIconRes, logoIconRes, certTypeRes and fontColorRes are
        // parallel arrays: index i of each describes the same default card, and the logged-out
        // branch reads indices 0 to 2, so each must hold at least three entries.
        certTypeName = new String[]{"\u5c45\u6c11\u8eab\u4efd\u7535\u5b50\u51ed\u8bc1",
                "\u793e\u4f1a\u4fdd\u969c\u5361", "\u533b\u4fdd\u7535\u5b50\u51ed\u8bc1"};
        backIconRes = new String[]{"https://assets.example/app/identity-bg.png",
                "https://assets.example/app/shebao-bg.png",
                "https://assets.example/app/medicare-bg.png"};
        logoIconRes = new String[]{"https://assets.example/app/icon-identity.png",
                "https://assets.example/app/icon-shebao.png",
                "https://assets.example/app/icon-medicare.png"};
        certTypeRes = new String[]{"sff", "sbk", "ybk"};
        // The holders apply a font colour only when certType is "sff", so among the defaults only
        // the first colour is used.
        fontColorRes = new String[]{"#2A2F38", "#FFFFFF", "#FFFFFF"};
        // The listener captures this bind's holder, which the status "1" branch uses to find the
        // progress frame again before refetching.
        bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                new AnalyticsRecord().onClick();
                // The branch taken depends on mStatus, taken from the clicked page when it is a
                // held cert and otherwise from the most recent page binding. Status "1"
                // refetches the list, "10" starts the login flow, and any other value, including
                // "0", starts face verification.
                if (position >= 0 && position < haveUserCertsInfoList.size()) {
                    // Example: when logged out the held list was cleared, so position 0 fails the
                    // bounds check and mStatus keeps the "10" written by the default holder, which
                    // leads to the login branch.
                    mStatus = haveUserCertsInfoList.get(position).status;
                }
                if (mStatus.equals("1")) {
                    // Shows the progress frame and hides the banner again, matching the first
                    // load, before getHnCard replaces the pages.
                    final FrameLayout pb = (FrameLayout) holder.findView(R.id.pb);
                    pb.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                    getHnCard(pb);
                } else if (mStatus.equals("10")) {
                    //需要登录
                    UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                    // With no login service registered, the tap does nothing.
                    if (userLogInService != null) {
                        // The completion callback is empty, so this listener does not itself
                        // reload the carousel after a login.
                        userLogInService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                            @Override
                            public void completion(boolean isSuccess) {
                                //登录回调处理 isSuccess是否登录成功
                            }
                        });
                    }
                } else {
                    FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                    // With no face verification service registered, the tap is ignored.
                    if (faceVerify == null) {
                        return;
                    }
                    FaceParameters parameters = new FaceParameters();
                    parameters.channel = "hnymt";
                    parameters.scene = "myCertification";
                    parameters.isRegister = false;

                    faceVerify.verifyFace(parameters, new FaceCompletion() {
                        @Override
                        public void onSuccess(String certifyId, boolean isRealPerson) {
                            if(!isRealPerson) {
                                Toast.makeText(Utils.getContext(), ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                            }
                            List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                            // The certifyId from verification is the only URL parameter passed to
                            // the "appUserCertinfo" click route, whatever isRealPerson is.
                            urlParams.add(0, new FloorClickUtil.UrlParam("certifyId", certifyId));
                            FloorClickUtil.Click("appUserCertinfo", urlParams);
                        }

                        @Override
                        public void onFailed(String code, String errorMsg) {
                            // Uses the binder's context field from the latest bind, because the
                            // method parameter named mContext is not in scope in this anonymous
                            // class.
                            Toast.makeText(AppWorkMyIdCardBinder.this.mContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDenyAuth() {

                        }
                    });
                }
            }
        });
        // Must run after the default arrays are assigned above, because the logged-out branch
        // indexes them.
        getHnCard(pb);
    }


    private String[] backIconRes;
    private String[] issuingUnit;
    private String[] certTypeRes;
    private List<DefaultCertsInfo> noUserCertsList;
    private String[] certTypeName;
    private String[] logoIconRes;
    private String[] fontColorRes;
    // 证照数组
    protected List<GetCertsInfoResponse.UserCerts> userCertsList;
    private List<HaveUserCertsInfo> haveUserCertsInfoList;
    /**
     * Counts status "10" entries in the current response; it is reset before each non-empty
     * response is scanned.
     */
    private int statusTenNum = 0;

    /**
     * 证照列表
     */
    private void getHnCard(final FrameLayout pb) {
        // A missing login service is treated like a logged-in user, so the request is still sent.
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null || userLogInService.isLogin()) {
            GetCertsInfoReq getCertsInfoReq = new GetCertsInfoReq();
            // 1表示个人 2表示法人
            if (mAppWorkMyIdCardBean.config.type.equals("legal-person")) {
                getCertsInfoReq.userType = "2";
            } else {
                getCertsInfoReq.userType = "1";
            }

            User user = new User();
            user.getUserCertsInfo(getCertsInfoReq, new GetAppServerByStringData() {
                @Override
                public void success(String str) {
                    pb.setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    // The body is parsed with fastjson into GetCertsInfoResponse, and its
                    // userCerts list drives every page built below.
                    GetCertsInfoResponse getCertsInfoResponse = JSON.parseObject(str, GetCertsInfoResponse.class);
                    userCertsList = getCertsInfoResponse.getBody().userCerts;
                    // With a null or empty certificate list, no pages are set and the count text
                    // is left as it was, though the banner is already visible.
                    if (userCertsList != null && userCertsList.size() != 0) {
                        if (haveUserCertsInfoList != null) {
                            // Cleared so that a refetch started by tapping a status "1" card does
                            // not append duplicates to the previous pages.
                            haveUserCertsInfoList.clear();
                        }
                        statusTenNum = 0;
                        bannerView.setIndicatorVisible(true);
                        bannerView.setCanLoop(true);
                        for (int i = 0; i < userCertsList.size(); i++) {
                            // Only statuses "0" and "1" become pages; "10" is counted, and any
                            // other status is skipped.
                            if (userCertsList.get(i).status.equals("0") || userCertsList.get(i).status.equals("1")) {
                                HaveUserCertsInfo haveUserCertsInfo = new HaveUserCertsInfo();
                                haveUserCertsInfo.backIconUrl = userCertsList.get(i).backIconUrl;
                                haveUserCertsInfo.certNo = userCertsList.get(i).certNo;
                                haveUserCertsInfo.certType = userCertsList.get(i).certType;
                                haveUserCertsInfo.certTypeName = userCertsList.get(i).certTypeName;
                                haveUserCertsInfo.issuingUnit = userCertsList.get(i).issuingUnit;
                                haveUserCertsInfo.logoIconUrl = userCertsList.get(i).logoIconUrl;
                                haveUserCertsInfo.status = userCertsList.get(i).status;
                                haveUserCertsInfo.fontColor = userCertsList.get(i).fontColor;
                                // A null or empty detail URL is stored as "", so page data never
                                // carries null here.
                                if (TextUtils.isEmpty(userCertsList.get(i).detailPageUrl)) {
                                    haveUserCertsInfo.detailPageUrl = "";
                                } else {
                                    haveUserCertsInfo.detailPageUrl = userCertsList.get(i).detailPageUrl;
                                }
                                haveUserCertsInfoList.add(haveUserCertsInfo);
                                tv_template_title_num.setVisibility(View.VISIBLE);
                                // Rewritten after each added certificate, so the final text shows
                                // the full held count.
                                tv_template_title_num.setText(String.format(mContext.getResources().getString(R.string.my_certs_card_num), haveUserCertsInfoList.size()));
                                // setPages is called again with the same growing list after each
                                // addition, and the last call holds every held certificate.
                                // Example: statuses "0", "10", "1" give two pages, statusTenNum 1
                                // and a count of 2.
                                bannerView.setPages(haveUserCertsInfoList, new MZHolderCreator<BannerHnCardViewHolder>() {
                                    @Override
                                    public BannerHnCardViewHolder createViewHolder() {
                                        return new BannerHnCardViewHolder();
                                    }
                                });
                            } else if (userCertsList.get(i).status.equals("10")) {
                                statusTenNum++;
                            }
                        }
                        // Only when every entry has status "10". Example: "10", "10" gives 2 == 2
                        // and one placeholder built from the first entry; a list mixing "10" with
                        // an unknown status and no held entries sets no pages.
                        if (statusTenNum == userCertsList.size()) {
                            DefaultCertsInfo defaultCertsInfo = new DefaultCertsInfo();
                            defaultCertsInfo.issuingUnit = userCertsList.get(0).issuingUnit;
                            defaultCertsInfo.certTypeName = userCertsList.get(0).certTypeName;
                            defaultCertsInfo.backIconRes = userCertsList.get(0).backIconUrl;
                            defaultCertsInfo.logoIconRes = userCertsList.get(0).logoIconUrl;
                            defaultCertsInfo.color = userCertsList.get(0).fontColor;
                            defaultCertsInfo.certType = userCertsList.get(0).certType;
                            noUserCertsList.add(defaultCertsInfo);
                            bannerView.setPages(noUserCertsList, new MZHolderCreator<BannerDefaultHnCardViewHolder>() {
                                @Override
                                public BannerDefaultHnCardViewHolder createViewHolder() {
                                    return new BannerDefaultHnCardViewHolder();
                                }
                            });
                        }
                    }
                }

                @Override
                public void error(String str) {
                    // On error the progress frame is hidden and the banner shown without new
                    // pages, then the server message is shown as a toast.
                    pb.setVisibility(View.GONE);
                    bannerView.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 未登录显示的数据
            pb.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            // A new default list, and a cleared held list so the click listener's position check
            // fails and the default holder's mStatus decides the action.
            noUserCertsList = new ArrayList<>();
            haveUserCertsInfoList.clear();
            // The bound of 3 matches the length of the default arrays filled in bindDataToView.
            for (int i = 0; i < 3; i++) {
                DefaultCertsInfo defaultCertsInfo = new DefaultCertsInfo();
                defaultCertsInfo.issuingUnit = issuingUnit[i];
                defaultCertsInfo.certTypeName = certTypeName[i];
                defaultCertsInfo.backIconRes = backIconRes[i];
                defaultCertsInfo.logoIconRes = logoIconRes[i];
                defaultCertsInfo.color = fontColorRes[i];
                defaultCertsInfo.certType = certTypeRes[i];
                noUserCertsList.add(defaultCertsInfo);
            }
            bannerView.setPages(noUserCertsList, new MZHolderCreator<BannerDefaultHnCardViewHolder>() {
                @Override
                public BannerDefaultHnCardViewHolder createViewHolder() {
                    return new BannerDefaultHnCardViewHolder();
                }
            });
        }
    }

    /**
     * 用来显示数据的ViewHolder
     */
    public class BannerHnCardViewHolder implements MZViewHolder<HaveUserCertsInfo> {
        private RelativeLayout root;
        private ImageView ivBg;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvMsg;
        private TextView tvNumber;
        private TextView tvError;
        private RelativeLayout rlReGet;

        @Override
        public View createView(Context context) {
            // Inflating with a null parent means the root's layout_* attributes are not applied by
            // the inflater.
            View view = LayoutInflater.from(context).inflate(R.layout.floor_banner_appworkmyidcard_item, null);
            root = view.findViewById(R.id.rl_template_grid_item_02_2_parent);
            ivBg = view.findViewById(R.id.iv_bg);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvMsg = view.findViewById(R.id.tv_msg);
            tvNumber = view.findViewById(R.id.tv_number);
            tvError = view.findViewById(R.id.tv_error);
            rlReGet = view.findViewById(R.id.rl_re_get);

            return view;
        }

        @Override
        public void onBind(final Context context, int position, final HaveUserCertsInfo info) {
            // Status "10" pages are left unbound, so they keep whatever the inflated layout shows.
            if (info.status.equals("10")) {
                return;
            }
            String fontColor = info.fontColor;
            // Text colours change only for certType "sff"; Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            if (!TextUtils.isEmpty(fontColor) && info.certType.equals("sff")) {
                tvTitle.setTextColor(Color.parseColor(fontColor));
                tvMsg.setTextColor(Color.parseColor(fontColor));
                tvNumber.setTextColor(Color.parseColor(fontColor));
            }
            //记录当前状态
            mStatus = info.status;
            // Images load through ImageUtil from the URLs in the response; empty name fields below
            // keep the layout's text.
            ImageUtil.loadImage(ivBg, info.backIconUrl);
            ImageUtil.loadImage(ivIcon, info.logoIconUrl);
            if (!TextUtils.isEmpty(info.issuingUnit)) {
                tvTitle.setText(info.issuingUnit);
            }
            if (!TextUtils.isEmpty(info.certTypeName)) {
                tvMsg.setText(info.certTypeName);
            }
            // The number is shown only when present, so a recycled view could keep a previous
            // number if this one is empty.
            if (!TextUtils.isEmpty(info.certNo)) {
                if (!info.status.equals("10")) {
                    tvNumber.setText(info.certNo);
                }
            }
            // The re-get layout is made visible for status "1", and nothing here hides it for
            // other statuses.
            if (info.status.equals("1")) {
                rlReGet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 用来显示默认证照的ViewHolder
     */
    public class BannerDefaultHnCardViewHolder implements MZViewHolder<DefaultCertsInfo> {
        private RelativeLayout root;
        private ImageView ivBg;
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvMsg;
        private TextView tvNumber;
        private TextView tvError;
        private RelativeLayout rlReGet;
        private TextView tvGetError;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.floor_banner_appworkmyidcard_item, null);
            root = view.findViewById(R.id.rl_template_grid_item_02_2_parent);
            ivBg = view.findViewById(R.id.iv_bg);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvMsg = view.findViewById(R.id.tv_msg);
            tvNumber = view.findViewById(R.id.tv_number);
            tvError = view.findViewById(R.id.tv_error);
            rlReGet = view.findViewById(R.id.rl_re_get);
            tvGetError = view.findViewById(R.id.tv_get_error);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, final DefaultCertsInfo info) {
            // Any default page binding sets "10", so taps on placeholder or logged-out pages go to
            // the login branch.
            mStatus = "10";
            String fontColor = info.color;
            if (!TextUtils.isEmpty(fontColor) && info.certType.equals("sff")) {
                tvTitle.setTextColor(Color.parseColor(fontColor));
                tvMsg.setTextColor(Color.parseColor(fontColor));
                tvNumber.setTextColor(Color.parseColor(fontColor));
            }
            ImageUtil.loadImage(ivBg, info.backIconRes);
            ImageUtil.loadImage(ivIcon, info.logoIconRes);
            if (!TextUtils.isEmpty(info.issuingUnit)) {
                tvTitle.setText(info.issuingUnit);
            }
            if (!TextUtils.isEmpty(info.certTypeName)) {
                tvMsg.setText(info.certTypeName);
            }
            // Every default page shows the re-get layout with the no-licences text; tvGetError
            // becomes INVISIBLE, so it still takes up layout space.
            rlReGet.setVisibility(View.VISIBLE);
            tvGetError.setVisibility(View.INVISIBLE);
            tvError.setText(ResourceUtil.getString(R.string.no_licenses));
            // Indicator and looping are turned off for every default page, including the three
            // logged-out cards, and the held-certificate path turns them back on.
            if (bannerView != null) {
                bannerView.setIndicatorVisible(false);
                bannerView.setCanLoop(false);
            }
        }
    }
}
