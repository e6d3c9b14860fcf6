/*
 * Renders a horizontally paging banner floor whose layout, page holder and indicator style depend
 * on the template type string mType passed to the constructor. The base adapter's hooks are
 * expected to run as getItemLayoutId, then onInitView, which stores bannerView and parent for the
 * row, then setDataToUI, which reads those fields to set height, click handling and pages. For
 * type "07" the pages come from a certificate RPC in getHnCard rather than from the floor's
 * styleInfoList: held certificates become cards, or three built-in default cards are shown when
 * every certificate has status "10". The certificate holders are inner classes because they write
 * mStatus, which the page click handler reads to choose between caching card details,
 * re-requesting, a toast, or a face-identification broadcast.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.banner.BannerView;
import com.eldero.hnzwfw.android.activity.template.api.banner.RoundImageView;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.GetCertsInfoReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.DefaultCertsInfo;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.GetCertsInfoResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.HaveUserCertsInfo;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcClientCertsInfo;

import java.util.ArrayList;
import java.util.List;

public class TemplateBannerAdapter extends TemplateGroupAdapter {
    /**
     * Replaced on every onInitView call; the asynchronous RPC callbacks and the click listener act
     * on whichever view was stored last.
     */
    private BannerView bannerView;    //banner插件控件
    /**
     * Raw certificate list from the latest successful certificate RPC; it is only read while that
     * response is being split.
     */
    protected List<GetCertsInfoResponse.UserCerts> userCertsList;
    /**
     * Cards with status "0" or "1", kept in response order; the click handler indexes it by page
     * position, so its order must match the pages given to setPages.
     */
    private List<HaveUserCertsInfo> haveUserCertsInfoList;
    private List<DefaultCertsInfo> noUserCertsList;
    /**
     * Status the click handler branches on; holders set it while binding, and the handler
     * overwrites it with the clicked card's status when one exists at that position.
     */
    private String mStatus;
    /**
     * Number of certificates with status "10" in the latest response; reset to 0 before each
     * count.
     */
    private int statusTenNum = 0;
    private int picHeight;
    // 发证单位
    private String[] issuingUnit;
    // 标题名称
    private String[] certTypeName;
    // 背景图标
    private String[] backIconRes;
    // 小图标图片
    private String[] logoIconRes;
    /**
     * Row container whose top and bottom padding comes from the floor's margins.
     */
    private LinearLayout parent;

    public TemplateBannerAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        // Only "02" and "03" get their own layouts; "01", "04", "05", "07" and any unknown type
        // all use template_banner_1.
        int resId;
        switch (mType) {
            case "01":
                resId = R.layout.template_banner_1;
                break;
            case "02":
                resId = R.layout.template_banner_2;
                break;
            case "03":
                resId = R.layout.template_banner_3;
                break;
            case "04":
                resId = R.layout.template_banner_1;
                break;
            case "05":
                resId = R.layout.template_banner_1;
                break;
            case "07":
                resId = R.layout.template_banner_1;
                break;
            default:
                resId = R.layout.template_banner_1;
                break;
        }
        return resId;
    }



    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        bannerView = null;
        // Every listed type looks up the same two view ids; only "07" additionally sets indicator
        // images and style.
        switch (mType) {
            case "01":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
            case "02":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
            case "03":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
            case "04":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
            case "05":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
            case "07":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);

                // 如果需要为普通模式和原有模式制定不同的样式则需要添加以下方法
                //设置指示器的选中和未选中样式的资源
                bannerView.setIndicatorRes(R.mipmap.indicator_unselected, R.mipmap.indicator_selected);
                //设置指示器为点
                bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
                break;
            default:
                break;
        }
        //设置指示器样式
        if (item.cycleType.equals("0")) {
            // This check runs for every type after the switch, so it overrides the DOTS style
            // chosen for "07": any cycleType other than "0" ends with a LINE indicator.
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        } else {
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        }

        if (!TextUtils.isEmpty(item.color)) {
            bannerView.setIndicatorColor(item.color);
        } else {
            // Without a configured colour the indicator defaults to white.
            bannerView.setIndicatorColor("#FFFFFF");
        }
        if (!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)) {
            // Padding is applied only when both margins are present; each is parsed as an integer
            // dp count (a non-integer throws NumberFormatException), converted by
            // bannerView.dip2px, and horizontal padding is set to 0.
            parent.setPadding(0, bannerView.dip2px(Integer.parseInt(item.topMargin)), 0, bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        // A null or empty styleInfoList skips all setup, including the "07" certificate request,
        // even though "07" pages are not built from that list.
        if (item.styleInfoList != null && item.styleInfoList.size() > 0) {
            //设置高度
            if (!TextUtils.isEmpty(item.heightF) && !TextUtils.equals("NaN", item.heightF)) {
                // heightF "180" gives a height of 180; "NaN" is caught by the check above, but a
                // decimal such as "180.5" makes parseInt throw NumberFormatException.
                bannerView.setBannerHeight(Integer.parseInt(item.heightF));
            } else {
                bannerView.setBannerHeight(130f);
            }
            // picHeight is parsed only when present; a non-integer value throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.picHeight)) {
                picHeight = Integer.parseInt(item.picHeight);
            }
            // One listener serves every type; the type is checked at click time, not when the
            // listener is created.
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    if (TextUtils.equals(mType, "07")) {  //模板7的类型

                        APSharedPreferences sp = SharedPreferencesManager.getInstance(mContext,"certsInfo"); //缓存所点证件信息
                        // When default cards are showing, haveUserCertsInfoList is empty, so this
                        // check fails and mStatus keeps the value last set by
                        // BannerDefaultHnCardViewHolder. For example, a click on default page 1
                        // checks 1 < 0, which is false, so mStatus stays "10" and the toast branch
                        // runs.
                        if (position < haveUserCertsInfoList.size()) {
                            mStatus = haveUserCertsInfoList.get(position).status;
                        }
                        if (mStatus.equals("0")) {
                            // A status "0" card caches its detail page, name and type for another
                            // screen to read; because "0" is neither "1" nor "10", the click then
                            // also reaches the broadcast branch below.
                            sp.putString("detailPageUrl", haveUserCertsInfoList.get(position).detailPageUrl);
                            sp.putString("certTypeName", haveUserCertsInfoList.get(position).certTypeName);
                            sp.putString("btype", haveUserCertsInfoList.get(position).certType);
                            sp.apply();
                        }
                        if (mStatus.equals("1")) {
                            // A status "1" card hides the banner behind the progress view and
                            // requests the certificates again; getHnCard's callbacks restore
                            // visibility on either outcome.
                            FrameLayout progressBar = (FrameLayout) holder.getView(R.id.pb);
                            progressBar.setVisibility(View.VISIBLE);
                            bannerView.setVisibility(View.GONE);
                            getHnCard(progressBar);

                        } else if (mStatus.equals("10")) {
                            Toast.makeText(mContext, "你还没有相关证件信息，暂时无法获取", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached for any status other than "1" and "10", including "0".
                            Intent intentFace=new Intent("toFaceIdentification");
                            mContext.sendBroadcast(intentFace);

                        }

                    } else {
                        // Non-"07" types route the clicked page's styleInfoList entry through
                        // PushUtil together with the floor and style type.
                        PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
                    }
                }
            });
            switch (mType) {
                case "01":
                    // Types "01", "02" and "04" use the plain image holder.
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {

                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    break;
                case "02":
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    break;
                case "03":
                    // Type "03" uses the padded rounded image holder.
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerPaddingViewHolder>() {
                        @Override
                        public BannerPaddingViewHolder createViewHolder() {
                            return new BannerPaddingViewHolder();
                        }
                    });
                    break;
                case "04":
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    break;
                case "05":
                    // Type "05" uses the card holder, whose size is derived from the screen width.
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerCardViewHolder>() {
                        @Override
                        public BannerCardViewHolder createViewHolder() {
                            return new BannerCardViewHolder();
                        }
                    });
                    break;
                case "07":
                    // The banner stays hidden until the certificate RPC answers, and the lists are
                    // reset so that a click before then finds no stale cards.
                    FrameLayout progressBar = (FrameLayout) holder.getView(R.id.pb);
                    progressBar.setVisibility(View.VISIBLE);
                    bannerView.setVisibility(View.GONE);
                    noUserCertsList = new ArrayList<>();
                    haveUserCertsInfoList = new ArrayList<>();
                    // These four arrays run in parallel: index i of each describes the same
                    // default card. They must be filled before getHnCard, whose all-"10" path
                    // reads indices 0 to 2.
                    issuingUnit = new String[]{"海南省公安厅治安管理局", "海南省人力资源和社会保障厅", "海南省医疗保障局"};
                    certTypeName = new String[]{"居民身份电子凭证", "社会保障卡", "医保电子凭证"};
                    backIconRes = new String[]{"https://assets.example/app/identity-bg.png"
                            , "https://assets.example/app/shebao-bg.png"
                            , "https://assets.example/app/medicare-bg.png"};
                    logoIconRes = new String[]{"https://assets.example/app/icon-identity.png"
                            , "https://assets.example/app/icon-shebao.png"
                            , "https://assets.example/app/icon-medicare.png"};
                    getHnCard(progressBar);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registers the certificate RPC client, then requests certificates with userType "1".
     * progressBar is the view hidden again on success or failure; on success the response decides
     * which holder type fills bannerView.
     */
    private void getHnCard(View progressBar) {
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientCertsInfo.class);
        GetCertsInfoReq infoReq = new GetCertsInfoReq();
        infoReq.userType = "1";
        rpcTool.rpc("yss.user.certsInfo", infoReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Visibility is restored before parsing, so a response with a non-"0" errorCode
                // still shows the banner with whatever pages it already had.
                progressBar.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                LoggerFactory.getTraceLogger().debug("authToken", "certsInfo response received");
                GetCertsInfoResponse getCertsInfoResponse = JSONObject.parseObject(response.toJSONString(), GetCertsInfoResponse.class);
                // Only errorCode "0" is processed; any other code leaves the lists and pages
                // unchanged.
                if (TextUtils.equals(getCertsInfoResponse.getHeader().errorCode, "0")) {
                    userCertsList = getCertsInfoResponse.getBody().userCerts;
                    // The lists and counter are rebuilt on each success, so a repeat request from
                    // a status "1" click does not add to the previous cards.
                    haveUserCertsInfoList = new ArrayList<>();
                    noUserCertsList = new ArrayList<>();
                    statusTenNum = 0;
                    //获取列表中的status，根据状态确定显示的模板
                    for (int i = 0; i < userCertsList.size(); i++) {
                        // Status "0" or "1" makes a card and "10" is counted; a certificate with
                        // any other status is dropped and appears in neither group.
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
                            // An empty detail URL is stored as "", so the click cache writes an
                            // empty string for it.
                            if (TextUtils.isEmpty(userCertsList.get(i).detailPageUrl)) {
                                haveUserCertsInfo.detailPageUrl = "";
                            } else
                                haveUserCertsInfo.detailPageUrl = userCertsList.get(i).detailPageUrl;
                            haveUserCertsInfoList.add(haveUserCertsInfo);

                            // setPages runs after each add with the growing list, so the last call
                            // shows all held cards; for statuses "0","10","1" it is called with
                            // one and then two cards.
                            bannerView.setPages(haveUserCertsInfoList, new MZHolderCreator<BannerHnCardViewHolder>() {
                                @Override
                                public BannerHnCardViewHolder createViewHolder() {
                                    return new BannerHnCardViewHolder();
                                }
                            });
                        } else if (userCertsList.get(i).status.equals("10")) {
                            statusTenNum += 1;
                        }
                    }
                    // Defaults appear only when every certificate is "10"; an empty list also
                    // qualifies, because 0 equals 0. With statuses "0","10","10" the count is 2,
                    // not 3, so only the single held card is shown.
                    if (statusTenNum == userCertsList.size()) {
                        // The fixed bound of 3 matches the length of the four default arrays
                        // filled in setDataToUI.
                        for (int i = 0; i < 3; i++) {
                            DefaultCertsInfo defaultCertsInfo = new DefaultCertsInfo();
                            defaultCertsInfo.issuingUnit = issuingUnit[i];
                            defaultCertsInfo.certTypeName = certTypeName[i];
                            defaultCertsInfo.backIconRes = backIconRes[i];
                            defaultCertsInfo.logoIconRes = logoIconRes[i];
                            noUserCertsList.add(defaultCertsInfo);
                            // As with held cards, setPages is called after each add; the final
                            // call holds all three defaults.
                            bannerView.setPages(noUserCertsList, new MZHolderCreator<BannerDefaultHnCardViewHolder>() {
                                @Override
                                public BannerDefaultHnCardViewHolder createViewHolder() {
                                    return new BannerDefaultHnCardViewHolder();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(RpcError error) {
                // Failure is logged, the progress view is hidden and the banner shown again.
                super.onFailure(error);
                progressBar.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
    }

    /**
     * 普通模板
     * @see MZViewHolder
     */
    public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Captured in createView and reused in onBind, so binding assumes createView already ran
         * on this holder instance.
         */
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo item) {
            // 数据绑定
            if (!TextUtils.isEmpty(item.picUrl)) {
                // No image is requested for an empty picUrl.
                ImageUtil.loadImage(mImageView, "", item.picUrl);
            }
        }
    }

    /**
     * 带内边距的圆角图片
     * @see MZViewHolder
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            // 为图片填充圆角
            RoundImageView roundImageView = (RoundImageView) mImageView;
            roundImageView.setRadius(5);
            return view;
        }

        /**
         * Unlike BannerViewHolder, this holder requests the image even when picUrl is empty.
         */
        @Override
        public void onBind(Context context, int position, TemplateChildInfo item) {
            // 数据绑定
            ImageUtil.loadImage(mImageView, "", item.picUrl);
        }
    }

    /**
     * 海南证件卡片
     * @see MZViewHolder
     */
    public class BannerHnCardViewHolder implements MZViewHolder<HaveUserCertsInfo> {
        /**
         * Declared as an inner class, not static, so that onBind can write the adapter's mStatus
         * field.
         */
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
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_02_2, null);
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
        public void onBind(Context context, int position, HaveUserCertsInfo item) {
            // 数据绑定
            if (!item.status.equals("10")) {
                // Status "10" items are skipped entirely, but getHnCard only adds "0" and "1"
                // cards to this holder's list.
                String fontColor = item.fontColor;
                // A custom text colour applies only to certType "sff"; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                if (!TextUtils.isEmpty(fontColor) && item.certType.equals("sff")) {
                    tvTitle.setTextColor(Color.parseColor(fontColor));
                    tvMsg.setTextColor(Color.parseColor(fontColor));
                    tvNumber.setTextColor(Color.parseColor(fontColor));
                }
                // mStatus takes the status of the card most recently bound; the click handler in
                // setDataToUI replaces it with the clicked card's status before branching.
                mStatus = item.status;
                ImageUtil.loadImage(ivBg, item.backIconUrl);
                ImageUtil.loadImage(ivIcon, item.logoIconUrl);
                if (!TextUtils.isEmpty(item.issuingUnit)) {
                    tvTitle.setText(item.issuingUnit);
                }
                if (!TextUtils.isEmpty(item.certTypeName)) {
                    tvMsg.setText(item.certTypeName);
                }
                // The status part of this check repeats the outer guard and always passes here.
                if (!TextUtils.isEmpty(item.certNo) && !item.status.equals("10")) {
                    tvNumber.setText(item.certNo);
                }
                if (item.status.equals("1")) {
                    // The retry area is made visible only for status "1"; this method never hides
                    // it.
                    rlReGet.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 海南证件卡片默认
     * @see MZViewHolder
     */
    public class BannerDefaultHnCardViewHolder implements MZViewHolder<DefaultCertsInfo> {
        /**
         * Uses the same layout as BannerHnCardViewHolder but fills only the background, icon,
         * issuing unit and name, with no number or retry area.
         */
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
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_02_2, null);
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
        public void onBind(Context context, int position, DefaultCertsInfo item) {
            // Forces mStatus to "10" so that a click on any default card takes the toast branch,
            // since the click handler's position check fails against the empty held-card list.
            mStatus = "10";
            // 数据绑定

            ImageUtil.loadImage(ivBg, item.backIconRes);
            ImageUtil.loadImage(ivIcon, item.logoIconRes);
            if (!TextUtils.isEmpty(item.issuingUnit)) {
                tvTitle.setText(item.issuingUnit);
            }
            if (!TextUtils.isEmpty(item.certTypeName)) {
                tvMsg.setText(item.certTypeName);
            }
        }
    }

    /**
     * 模仿卡片
     * @see MZViewHolder
     */
    public static class BannerCardViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * Frame whose size is recalculated on every bind from the display width.
         */
        private ImageView mImageView;
        private LinearLayout llImageRoot;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_card, null);
            // The same RoundImageView cast rule applies as in BannerPaddingViewHolder.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            // 为图片填充圆角
            llImageRoot = (LinearLayout) view.findViewById(R.id.ll_img_root);
            RoundImageView roundImageView = (RoundImageView) mImageView;
            roundImageView.setRadius(5);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo item) {
            // 数据绑定
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // A newly created LayoutParams has zero margins, so the width equals the display
            // width. The height keeps a 343:160 ratio: a 1080 px display gives (int)(1080 / 343 ×
            // 160) = 503.
            params.width = ScreenUtil.getDisplayWidth(context) - params.leftMargin - params.rightMargin;
            params.height = (int) (params.width / 343f * 160f);
            llImageRoot.setLayoutParams(params);

            // The image is requested even when picUrl is empty, as in the padding holder.
            ImageUtil.loadImage(mImageView, "", item.picUrl);
        }
    }

}
