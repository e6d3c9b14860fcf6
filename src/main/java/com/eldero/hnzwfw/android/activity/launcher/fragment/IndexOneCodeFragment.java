/*
 * Shows a pager of cards fetched from a server and, for the selected card, draws its code image
 * and status text in one of two panels: a health panel or a general one. Loading starts in init
 * through CheckPositonPermission, which calls getCardList with or without coordinates. A new list
 * rebuilds the pager and tabs in initCards, fires a code request for every card, then asks for the
 * first card's code. Page changes, horizontal swipes, refresh buttons and event-bus events all
 * lead to getQrCode, which stores the response in fields and calls showWhichQrCode to pick the
 * visible views. For the health card, getQrCode goes on through getDigitalCodeInner to
 * getDigitalCode for the colour label. currentPosition, mBodyBeans and mTypeMap are shared by all
 * these callbacks and must describe the same list.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.galteno.baselib.adapter.BaseViewStatePagerAdapter;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.RoundedCornersImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.DigitalCodeReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CardHintResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DigitalResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCardListResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetQrCodeResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetVirusVaccineV2Response;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.MagicIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.ViewPagerHelper;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.UIUtil;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageToBase64Util;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.controller.AppServerComponentController;
import com.eldero.hnzwfw.android.activity.floor.controller.OneCodeComponentController;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.AllServiceActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.OneCodeGuideActivity;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.OneCodeDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.LocationHelper;
import com.eldero.hnzwfw.android.activity.launcher.util.QrCode;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.TimeUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.UserGestureSpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own pager listener, click listener and touch listener, so `this` is
 * registered in init, initCards and setGestureListener rather than separate listener objects.
 */
public class IndexOneCodeFragment extends BaseWaterComponentFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener {

    private RelativeLayout rlNoQrCode;
    /**
     * Static flag set to true only in isGuid, when the guide screen is launched. showWhichQrCode
     * reads it so that the hint dialog may appear even while mHidden is still true.
     */
    public static boolean isGuidShow;
    /**
     * Argument key whose value is a card name. initCards and onBizResume look that name up in mMap
     * to open the pager on that card.
     */
    public static final String ONE_CODE_CARD = "OneCodeCard";
    /**
     * Intent extra key. A non-empty value on the activity's intent makes onBizResume apply the
     * ONE_CODE_CARD jump again. After each jump the activity intent is replaced by one carrying an
     * empty value, so the jump runs only once.
     */
    public static String MSB_OPENAPP = "msbopenapp";
    private ViewPager vpRecommend;
    private CoordinatorLayout mContent;
    private ImageView mBgImg;
    private BaseViewStatePagerAdapter baseViewPagerAdapter;
    /**
     * One child fragment per card, in the same order as mBodyBeans, so a pager index is also an
     * index into the card list.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private MagicIndicator magicTitle;

    private TextView tvRefresh;
    private RelativeLayout rlNullCardList;
    private ImageView ivAllCard;
    /**
     * The last general-card response is cached in these fields so that initDefaultQrCodeView can
     * redraw it through loadImg whenever the general panel is shown again.
     */
    private String strQrCode;
    private String endValidTime;
    private String strQrCodeType;
    private String strQrCodeColor;
    private String strUserLogo;
    /**
     * mPosX and mPosY hold where the finger went down. mCurPosX and mCurPosY hold the latest
     * position. onTouch compares the two pairs on ACTION_UP.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Card list currently shown. It is refilled in place by getCardList, and pager position i
     * refers to element i.
     */
    private ArrayList<GetCardListResponse.BodyBean> mBodyBeans=new ArrayList<>();
    /**
     * Maps card name to pager index. If two cards share a name, the later index overwrites the
     * earlier one.
     */
    private Map<String,Integer> mMap=new HashMap<>();
    /**
     * Maps pager index to card type. An index with no entry yields null, and getQrCode returns at
     * once on a null or empty type.
     */
    private Map<Integer,String> mTypeMap=new HashMap<>();
    /**
     * Selected pager index. It is reset to 0 whenever a new card list replaces the old one.
     */
    private int currentPosition=0;
    /**
     * Set when the hint dialog's button is pressed. onBizResume then forces one code refresh and
     * clears it again.
     */
    private boolean isStartToJiankang=false;

    private LinearLayout llRealTime;
    private TextView tvRealTime;
    /**
     * Handler bound to the thread that creates the fragment, normally the main thread. It drives
     * updateThread.
     */
    private Handler mHandler = new Handler();
    /**
     * Compared against the cardType strings sent by the server to decide which panel and extras to
     * show.
     */
    private String CARD_TYPE_NORMAL = "normal";
    private String CARD_TYPE_HEALTH = "health";
    private String CARD_TYPE_TALENT = "talent";
    private String CARD_TYPE_NEWYEARGIG = "newYearGig";
    private String CARD_TYPE_CERTIFICATE = "certificate";
    private RelativeLayout rlQr;
    private RelativeLayout rlQrcode;
    private FrameLayout fmQrcode;
    private ImageView ivQrCode;
    private ImageView ivUser;
    private TextView tvTalentType;
    private String talentType;
    private String talentTypeColro;
    private LinearLayout llLegalCertificates;

    private RelativeLayout rlQrContent;
    private TextView tvGuidingUnit;
    /**
     * Reschedules itself before updating the text, so the clock keeps ticking once a second until
     * the callback is removed. showWhichQrCode removes it before posting it again, which keeps a
     * second chain from making the text update twice per second.
     */
    private Runnable updateThread = new Runnable() {
        public void run() {
            mHandler.postDelayed(updateThread, 1000);
            String str = new SimpleDateFormat(DEFAULT_TIME_FORMAT).format(Calendar.getInstance().getTime());
            tvRealTime.setText(str);
        }
    };
    /**
     * Pattern giving year/month/day followed by 24-hour time with seconds, as shown in tvRealTime.
     */
    private String DEFAULT_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    private RoundedCornersImageView ivHealthQrcode;
    private RelativeLayout rlHealthQrcode;
    private FrameLayout fmHealthQrcode;
    private ImageView ivHealthUser;
    private ImageView ivHealthUserPendant;
    private ImageView ivUserPendant;
    private ImageView ivVaccinesTag;
    private RelativeLayout rlHealthNoQrCode;
    private String mOneCodeCard = "";
    /**
     * Starts true and tracks whether the fragment counts as visible. It is cleared on show and in
     * some onBizResume cases, and set on hide and pause. It gates the hint dialog in
     * showWhichQrCode.
     */
    private boolean mHidden = true;
    /**
     * True selects the Chinese views and labels, false the English ones. It is computed by
     * currentIsCnorEN.
     */
    private boolean isCnOrEn=true;
    private ImageView ivRefreshOthercars;
    private ImageView ivRefreshHealthQr;
    private RelativeLayout rlHealthCodeRule;
    private RelativeLayout rlHealthCodeRuleEn;
    private AppBarLayout appBar;
    /**
     * Last value received with event 784. onBizResume treats the value 2 as the fragment being
     * visible.
     */
    private int mainPostion = 0;
    /**
     * Latest ViewPager scroll state: 0 idle, 1 dragging, 2 settling. onPageScrolled fades the
     * background only while it is 1.
     */
    private int pageStage = 0;
    /**
     * Declared layout size of rl_qr, read once in init. getQrCode uses it as the 100 percent base
     * when a response carries a rate.
     */
    private int qrBgWidth, qrBgHeight;
    /**
     * toString of the last card list applied. An identical new list is ignored instead of
     * rebuilding the pager.
     */
    private String cardlistStr = "";
    private LinearLayout llOtherCars;
    private TextView tvOtherCars;
    private TextView tvQrColor;
    private LinearLayout llHealthColor;
    private TextView tvQrReason, tvQrReasonEn;
    private LinearLayout llHealthReason, llHealthReasonEn;
    private TextView tvQrRecord, tvQrRecordEn;
    /**
     * Card name to whether its hint dialog has already been shown. initCards resets every entry to
     * false, so each dialog can appear once per list load.
     */
    private Map<String, Boolean> mCardHitShowMap = new HashMap<>();

    /**
     * Returns a fragment with no arguments. initCards and onBizResume call
     * getArguments().getString, so the caller must attach arguments before the card list arrives.
     */
    public static IndexOneCodeFragment newInstance() {
        return new IndexOneCodeFragment();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void init(Bundle savedInstanceState) {
        // A translucent status bar lets content draw under it, so the title gets top padding equal
        // to the status bar height.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        RelativeLayout llTitle = (RelativeLayout) findViewById(R.id.ll_title);
        llTitle.setPadding(0, ScreenUtil.getStatusBarHeight(mActivity), 0, 0);
        ViewGroup.LayoutParams layoutParams = llTitle.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
        // A status bar taller than 100 px gets a 71 dp title bar, otherwise 61 dp. For example, a
        // 110 px status bar gives 71 dp and a 72 px one gives 61 dp.
        if (statusBarHeight > 100) {
            layoutParams.height = DensityUtil.dp2px(mActivity, 71);
        } else {
            layoutParams.height = DensityUtil.dp2px(mActivity, 61);
        }
        llTitle.setLayoutParams(layoutParams);

        rlQrContent = (RelativeLayout) findViewById(R.id.rl_qr_content);
        rlQr = findViewById(R.id.rl_qr);
        ivAllCard = findViewById(R.id.iv_all_card);
        ivAllCard.setOnClickListener(this);
        rlNullCardList = findViewById(R.id.rl_null_cardlist);
        tvRefresh = findViewById(R.id.tv_refresh);
        mContent = findViewById(R.id.cl_content);
        tvRefresh.setOnClickListener(this);
        appBar = findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            // i is 0 when fully expanded and -totalScrollRange when fully collapsed. In between,
            // the fraction collapsed is posted. For example, a range of 300 and i = -150 posts 0.5
            // with event 770.
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {// 展开状态
                    EventBusUtil.post(Event.create(769));
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {// 折叠状态
                    EventBusUtil.post(Event.create(771));
                } else {// 中间状态
                    EventBusUtil.post(Event.create(770, -(float) i / appBarLayout.getTotalScrollRange()));
                }
            }
        });
        tvGuidingUnit = (TextView) findViewById(R.id.tv_guiding_unit);
        rlQrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        fmQrcode = (FrameLayout) findViewById(R.id.fm_qrcode);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        ivUserPendant = (ImageView) findViewById(R.id.iv_user_pendant);
        rlNoQrCode = (RelativeLayout) findViewById(R.id.rl_no_qrcode);
        tvTalentType = findViewById(R.id.tv_talent_type);
        llLegalCertificates = findViewById(R.id.ll_legal_Certificates);
        findViewById(R.id.iv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_refresh_code).setOnClickListener(this);
        llOtherCars = (LinearLayout) findViewById(R.id.ll_other_cars);
        tvOtherCars = (TextView) findViewById(R.id.tv_other_cars);
        ivRefreshOthercars = (ImageView) findViewById(R.id.iv_refresh_other_cars);
        // Shows the loading dialog and re-requests the current card's code with refresh and
        // analytics on. The dialog is hidden by getQrCode's success, failure or exception paths.
        ivRefreshOthercars.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoadingDialog();
                getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, true);
            }
        });
        rlHealthQrcode = (RelativeLayout) findViewById(R.id.rl_health_qrcode);
        fmHealthQrcode = (FrameLayout) findViewById(R.id.fm_health_qrcode);
        ivHealthQrcode = (RoundedCornersImageView) findViewById(R.id.iv_health_qrcode);
        ivHealthUser = (ImageView) findViewById(R.id.iv_health_user);
        ivHealthUserPendant = (ImageView) findViewById(R.id.iv_health_user_pendant);
        rlHealthNoQrCode = (RelativeLayout) findViewById(R.id.rl_no_health_qrcode);
        findViewById(R.id.iv_health_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_health_refresh_code).setOnClickListener(this);
        ivVaccinesTag = findViewById(R.id.iv_vaccines_tag);
        rlHealthCodeRule = findViewById(R.id.rl_health_code_rule);
        rlHealthCodeRule.setOnClickListener(this);
        rlHealthCodeRuleEn = findViewById(R.id.rl_health_code_rule_en);
        rlHealthCodeRuleEn.setOnClickListener(this);
        llHealthColor = (LinearLayout) findViewById(R.id.ll_health_color);
        tvQrColor = (TextView) findViewById(R.id.tv_qr_color);
        ivRefreshHealthQr = (ImageView) findViewById(R.id.iv_refresh_health_qr);
        // Same refresh as the general panel's button, plus event 775 afterwards.
        ivRefreshHealthQr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showLoadingDialog();
                getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, true);
                EventBusUtil.post(Event.create(775));
            }
        });
        llHealthReason = findViewById(R.id.ll_health_reason);
        tvQrReason = (TextView) findViewById(R.id.tv_qr_reason);
        tvQrRecord = findViewById(R.id.tv_qr_record);
        tvQrReason.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloorClickUtil.Click("healthCodeReason", null);
            }
        });
        tvQrRecord.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloorClickUtil.Click("healthCodeHistory", null);
            }
        });
        llHealthReasonEn = findViewById(R.id.ll_health_reason_en);
        tvQrReasonEn = (TextView) findViewById(R.id.tv_qr_reason_en);
        tvQrRecordEn = findViewById(R.id.tv_qr_record_en);
        // The English variants set BaseConfig.FORMENUI before triggering the same click keys as
        // the Chinese ones.
        tvQrReasonEn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseConfig.FORMENUI = true;
                FloorClickUtil.Click("healthCodeReason", null);
            }
        });
        tvQrRecordEn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseConfig.FORMENUI = true;
                FloorClickUtil.Click("healthCodeHistory", null);
            }
        });
        // Language is decided once here and again only when event 792 arrives.
        isCnOrEn = currentIsCnorEN();
        llRealTime = (LinearLayout) findViewById(R.id.ll_realtime);
        tvRealTime = (TextView) findViewById(R.id.tv_time);
        mBgImg = findViewById(R.id.bg_img);
        // Taken from layout params, not from a measured size, so these are the sizes declared in
        // the layout.
        qrBgWidth = rlQr.getLayoutParams().width;
        qrBgHeight = rlQr.getLayoutParams().height;
        CheckPositonPermission();
        setGestureListener();
    }

    /**
     * 当前是否为中文环境
     */
    private boolean currentIsCnorEN() {
        SharedPreferencesManager spm = SharedPreferencesManager.getInstance(Utils.getContext(), "Accept-Language");
        String language = spm.getString("language", "zh-CN");
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().equals("zh") && language.equals("zh-CN")) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    private void CheckPositonPermission() {
        PrivacyService service = ObjectionModule.getInstance(PrivacyService.class);
        if (service != null && service.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree) {
            boolean permission = PermissionUtils.checkPermissions(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission) {
                LocationHelper.getInstance().initLoacation(true, new LocationHelper.LocationHelperListener() {
                    @Override
                    public void loadDataSucceed(AMapLocation location) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        location.getAddress();
                        location.getDistrict();
                        // Coordinates are turned into strings by concatenation and passed latitude
                        // first, matching getCardList's parameter order.
                        getCardList(true, latitude + "", longitude + "");
                    }

                    @Override
                    public void loadDataFailed() {
                        getCardList(true, "", "");
                    }
                });
            } else {
                getCardList(true, "", "");
            }
        } else {
            getCardList(true, "", "");
        }
    }

    /**
     * Requests the card list. On success it rebuilds the pager, fires a code request for every
     * card and loads the first card's code. On failure it shows the empty-list view.
     */
    private void getCardList(boolean isRefreshNetData, String latitude, String longitude) {
        OneCodeComponentController controller = new OneCodeComponentController(this);
        controller.getCardList(getContext(), isRefreshNetData, latitude, longitude,new AppServerComponentController.AppServerDataCallBack() {
            @Override
            public void loadDataSucceed(Object data) {
                hideLoadingDialog();
                List<GetCardListResponse.BodyBean> list = (List<GetCardListResponse.BodyBean>) data;
                // An unchanged list, compared by toString, only posts event 774 and returns, so
                // the pager, position and codes stay as they are.
                if (!TextUtils.isEmpty(cardlistStr)) {
                    if (cardlistStr.equals(list.toString())) {
                        EventBusUtil.post(Event.create(774));
                        return;
                    }
                }
                if (list != null) {
                    cardlistStr = list.toString();
                }
                // Reset before initCards so that the following getQrCode targets the first card.
                // initCards may move the pager afterwards for a deep-link jump.
                currentPosition=0;
                rlNullCardList.setVisibility(View.GONE);
                mBgImg.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.VISIBLE);
                // Filled in place, so the same ArrayList object keeps its identity for
                // AllServiceActivity and the touch handler.
                mBodyBeans.clear();
                mBodyBeans.addAll(list);
                // Order matters: initCards fills mTypeMap before mTypeMap.get(currentPosition) is
                // read on the next lines.
                initCards(list);
                initAllCardQrCode(list);
                getQrCode(mTypeMap.get(currentPosition), isRefreshNetData, list, false);
            }

            @Override
            public void loadDataFailed(Exception exception) {
                // Failure shows the empty-list view with its refresh button and hides the
                // background and the card content.
                hideLoadingDialog();
                rlNullCardList.setVisibility(View.VISIBLE);
                mBgImg.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches one card's code. For the health type it fills the health panel and chains into the
     * digital-code lookup. For other types it caches the values for initDefaultQrCodeView. Either
     * way it ends in showWhichQrCode.
     */
    private void getQrCode(String cardType, boolean isRefreshNetData, List<GetCardListResponse.BodyBean> list, boolean isAnalytics) {
        if (TextUtils.isEmpty(cardType)) return;
        OneCodeComponentController controller = new OneCodeComponentController(this);
        // The health flag passed to the controller is derived from the type itself.
        controller.getQrCode(getContext(), isRefreshNetData, cardType.equals(CARD_TYPE_HEALTH), cardType, new AppServerComponentController.AppServerDataCallBack() {
            @Override
            public void loadDataSucceed(Object data) {
                try {
                    GetQrCodeResponse.BodyBean bodyBean= (GetQrCodeResponse.BodyBean) data;
                    RelativeLayout.LayoutParams fmLayoutParams = (RelativeLayout.LayoutParams) fmHealthQrcode.getLayoutParams();
                    RelativeLayout.LayoutParams fmQrcodeParams = (RelativeLayout.LayoutParams) fmQrcode.getLayoutParams();
                    // rate is a percentage of the rl_qr base size, and multiplying before dividing
                    // keeps integer precision. For example, width 600 and rate 80 gives 480, and
                    // rate 33 gives 198, where 600 * (33 / 100) would give 0.
                    if (bodyBean.rate > 0) {
                        fmLayoutParams.height = qrBgHeight * bodyBean.rate / 100;
                        fmLayoutParams.width = qrBgWidth * bodyBean.rate / 100;
                        fmQrcodeParams.height = qrBgHeight * bodyBean.rate / 100;
                        fmQrcodeParams.width = qrBgWidth * bodyBean.rate / 100;
                    }
                    // Applied even when rate is 0 or less, which keeps whatever size the frames
                    // already had.
                    fmHealthQrcode.setLayoutParams(fmLayoutParams);
                    fmQrcode.setLayoutParams(fmQrcodeParams);
                    RelativeLayout.LayoutParams loParams = (RelativeLayout.LayoutParams) ivHealthUser.getLayoutParams();
                    // The logo is 26 percent of the frame and the cast truncates. For example, a
                    // 480 px frame gives 124 px, from 124.8.
                    loParams.height = (int) (fmLayoutParams.height * 0.26);
                    loParams.width = (int) (fmLayoutParams.width * 0.26);
                    ivHealthUser.setLayoutParams(loParams);
                    RelativeLayout.LayoutParams uLayoutParams = (RelativeLayout.LayoutParams) ivUser.getLayoutParams();
                    uLayoutParams.height = (int) (fmLayoutParams.height * 0.26);
                    uLayoutParams.width = (int) (fmLayoutParams.width * 0.26);
                    ivUser.setLayoutParams(uLayoutParams);
                    String code = bodyBean.code;
                    if (cardType.equals(CARD_TYPE_HEALTH)) {
                        rlHealthNoQrCode.setVisibility(View.GONE);
                        if (bodyBean.type.equals("base64")) {
                            // A data-URL style value such as "data:image/png;base64,XXXX" is cut
                            // at the comma and only the part after it is decoded.
                            if (code.contains(",")) {
                                healthQrCode = ImageToBase64Util.base64StringToImage(code.split(",")[1]);
                            } else {
                                healthQrCode = ImageToBase64Util.base64StringToImage(code);
                            }
                            ivHealthQrcode.setImageBitmap(healthQrCode);
                            ImageUtil.loadImage(ivHealthUser, bodyBean.logo);
                        } else if (bodyBean.type.equals("code")) {
                            int size = 753;
                            // A blank bitmap the size of the logo view is passed as the centre
                            // logo, leaving that area empty for the logo drawn on top by
                            // ivHealthUser.
                            Bitmap bitmapCenter = Bitmap.createBitmap(loParams.width, loParams.height, Bitmap.Config.ARGB_8888);
                            healthQrCode = QrCode.createQRCodeWithLogo(bodyBean.code, size,
                                    Color.parseColor(bodyBean.color), bitmapCenter);
                            ivHealthQrcode.setImageBitmap(healthQrCode);
                            // The pivot is set at half the frame size before the view is rotated
                            // 180 degrees. The url type below gets the same treatment, the base64
                            // type does not.
                            ivHealthQrcode.setPivotX(fmLayoutParams.width / 2);
                            ivHealthQrcode.setPivotY(fmLayoutParams.height / 2);
                            ivHealthQrcode.setRotation(180.0f);
                        } else if (bodyBean.type.equals("url")) {
                            ImageUtil.loadImage(ivHealthQrcode, bodyBean.code);
                            ivHealthQrcode.setPivotX(fmLayoutParams.width / 2);
                            ivHealthQrcode.setPivotY(fmLayoutParams.height / 2);
                            ivHealthQrcode.setRotation(180.0f);
                        }

                        // The logo and pendant are loaded whatever the code type. The pendant view
                        // is hidden when the response has no pendant.
                        ImageUtil.loadImage(ivHealthUser, bodyBean.logo);
                        if (TextUtils.isEmpty(bodyBean.pendant)) {
                            ivHealthUserPendant.setVisibility(View.GONE);
                        } else {
                            ivHealthUserPendant.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(ivHealthUserPendant, bodyBean.pendant);
                        }
                        // getDigitalCode reads resources, which needs an attached fragment, so the
                        // chain is skipped once the fragment is detached.
                        if (isAdded()) {
                            getDigitalCodeInner(bodyBean, isAnalytics, isRefreshNetData);
                        }
                    } else {
                        // General cards hide the loading dialog here. The health path leaves that
                        // to getDigitalCode's callback.
                        hideLoadingDialog();
                        // Kept for isNeedRefresh. Only general-card responses update it.
                        endValidTime = bodyBean.endValidTime;
                        rlNoQrCode.setVisibility(View.GONE);
                        if (cardType.equals(CARD_TYPE_TALENT)) {
                            // Talent text and colour are only stored here. showWhichQrCode applies
                            // them when a talent card is selected.
                            talentType = bodyBean.talentType;
                            talentTypeColro = bodyBean.color;
                        } else if (cardType.equals(CARD_TYPE_NEWYEARGIG)) {
                            tvRealTime.setTextColor(ColorUtil.parseColor(bodyBean.color, "#333333"));
                        } else if (cardType.equals(CARD_TYPE_CERTIFICATE)) {

                        }
                        // These cached values are drawn later, through showWhichQrCode,
                        // initDefaultQrCodeView and loadImg.
                        strQrCode = code;
                        strQrCodeType = bodyBean.type;
                        strQrCodeColor = bodyBean.color;
                        strUserLogo = TextUtils.isEmpty(bodyBean.logo) ? "" : bodyBean.logo;
                        if (TextUtils.isEmpty(bodyBean.pendant)) {
                            ivUserPendant.setVisibility(View.GONE);
                        } else {
                            ivUserPendant.setVisibility(View.VISIBLE);
                            ImageUtil.loadImage(ivUserPendant, bodyBean.pendant);
                        }
                    }
                    // The panel shown follows the card at currentPosition, not cardType, so a
                    // response for another card still refreshes the selected card's panel.
                    showWhichQrCode(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingDialog();
                }
            }

            @Override
            public void loadDataFailed(Exception exception) {
                // Failure shows the no-code overlay of the panel that matches the requested type.
                hideLoadingDialog();
                if (cardType.equals(CARD_TYPE_HEALTH)) {
                    rlHealthNoQrCode.setVisibility(View.VISIBLE);
                } else {
                    rlNoQrCode.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With isAnalytics, first asks the server to refresh the digital code, shows any non-empty
     * message as a toast, then fetches with refresh on whatever the outcome. Without it, fetches
     * directly with the caller's refresh flag.
     */
    private void getDigitalCodeInner(GetQrCodeResponse.BodyBean bodyBean, boolean isAnalytics,
                                     boolean isRefreshNetData) {
        if (isAnalytics) {
            User user = new User();
            user.refreshDigitalCode(new DigitalCodeReq(), new User.refreshDigitalCodeResult() {
                @Override
                public void onFinish(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(TopActivityManager.getTopActivity(), message);
                    }
                    getDigitalCode(bodyBean, true);
                }
            });
        } else {
            getDigitalCode(bodyBean, isRefreshNetData);
        }
    }

    /**
     * Fires a refreshing code request for each card, with a null callback, so nothing here uses
     * the results. A null list makes the loop do nothing.
     */
    public void initAllCardQrCode(List<GetCardListResponse.BodyBean> list) {
        int i = 0;
        while (list != null && i < list.size()) {
            OneCodeComponentController controller = new OneCodeComponentController(this);
            boolean isHealthCard = CARD_TYPE_HEALTH.equals(list.get(i).cardType);
            controller.getQrCode(getContext(), true,
                    isHealthCard, list.get(i).cardType, null);
            i++;
        }
    }

    //获取动态码
    private void getDigitalCode(GetQrCodeResponse.BodyBean bodyBean, boolean isRefreshNetData) {
        OneCodeComponentController controller = new OneCodeComponentController(this);
        controller.getDigitalCode(getContext(), isRefreshNetData, new AppServerComponentController.AppServerDataCallBack() {
            @Override
            public void loadDataSucceed(Object data) {
                // getResources throws IllegalStateException on a detached fragment, so the
                // callback stops before touching any resources.
                if (!isAdded()) {
                    return;
                }
                hideLoadingDialog();
                DigitalResponse.body digitalResponse= (DigitalResponse.body) data;
                if (digitalResponse == null) {
                    return;
                }
                if (bodyBean.colorDesc.equals("green")) {
                    if (isCnOrEn) {
                        tvQrColor.setText(getResources().getString(R.string.green_code) + digitalResponse.code);
                    } else {
                        tvQrColor.setText(getResources().getString(R.string.green_code_en) + digitalResponse.code);
                    }
                    tvQrRecord.setText(getResources().getString(R.string.claims_for_record));
                    tvQrRecordEn.setText(getResources().getString(R.string.claims_for_record_en));
                    ivRefreshHealthQr.setImageResource(R.mipmap.icon_refresh_green);
                } else if (bodyBean.colorDesc.equals("black")) {
                    if (isCnOrEn) {
                        tvQrColor.setText(getResources().getString(R.string.black_code) + digitalResponse.code);
                    } else {
                        tvQrColor.setText(getResources().getString(R.string.black_code_en) + digitalResponse.code);
                    }
                    tvQrRecord.setText(getResources().getString(R.string.claims_for_record));
                    tvQrRecordEn.setText(getResources().getString(R.string.claims_for_record_en));
                    ivRefreshHealthQr.setImageResource(R.mipmap.icon_refresh_othercars);
                } else if (bodyBean.colorDesc.equals("red")) {
                    if (isCnOrEn) {
                        tvQrColor.setText(getResources().getString(R.string.red_code) + digitalResponse.code);
                    } else {
                        tvQrColor.setText(getResources().getString(R.string.red_code_en) + digitalResponse.code);
                    }
                    tvQrRecord.setText(getResources().getString(R.string.application_modify));
                    tvQrRecordEn.setText(getResources().getString(R.string.application_modify_en));
                    ivRefreshHealthQr.setImageResource(R.mipmap.icon_refresh_red);
                } else if (bodyBean.colorDesc.equals("yellow")) {
                    if (isCnOrEn) {
                        tvQrColor.setText(getResources().getString(R.string.yellow_code) + digitalResponse.code);
                    } else {
                        tvQrColor.setText(getResources().getString(R.string.yellow_code_en) + digitalResponse.code);
                    }
                    tvQrRecord.setText(getResources().getString(R.string.application_modify));
                    tvQrRecordEn.setText(getResources().getString(R.string.application_modify_en));
                    ivRefreshHealthQr.setImageResource(R.mipmap.icon_refresh_yellow);
                } else if (bodyBean.colorDesc.equals("blue")) {
                    if (isCnOrEn) {
                        tvQrColor.setText(getResources().getString(R.string.black_code) + digitalResponse.code);
                    } else {
                        tvQrColor.setText(getResources().getString(R.string.black_code_en) + digitalResponse.code);
                    }
                    tvQrRecord.setText(getResources().getString(R.string.claims_for_record));
                    tvQrRecordEn.setText(getResources().getString(R.string.claims_for_record_en));
                    ivRefreshHealthQr.setImageResource(R.mipmap.icon_refresh_othercars);
                }
                tvQrColor.setTextColor(ColorUtil.parseColor(bodyBean.color, "#333333"));
            }

            @Override
            public void loadDataFailed(Exception e) {
                hideLoadingDialog();
            }
        });
    }

    //监听内容区滑动以切换卡片
    private void setGestureListener() {
        mContent.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25) && Math.abs(mCurPosX - mPosX) > Math.abs(mCurPosY - mPosY)) {
                    //向右滑动
                    if (mBodyBeans.size() > 0) {
                        // Index bounds are checked here: the first page ignores right swipes and
                        // the last page ignores left swipes.
                        if (currentPosition > 0) {
                            vpRecommend.setCurrentItem(currentPosition - 1);
                        }
                    }

                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 25) && Math.abs(mCurPosX - mPosX) > Math.abs(mCurPosY - mPosY)) {
                    //向左滑动
                    if (mBodyBeans.size() > 0) {
                        if (currentPosition + 1 < mBodyBeans.size()) {
                            vpRecommend.setCurrentItem(currentPosition + 1);
                        }
                    }

                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Asks the server for a hint about the named card. The dialog appears only if the reply names
     * the same card, the user is still on the page that asked (momentPos equals currentPosition)
     * and that card's hint has not been shown since the last list load.
     */
    private void isNeedDialog(boolean isAnalytics, String name, int momentPos) {
        OneCodeComponentController controller = new OneCodeComponentController(this);
        controller.getCardHint(getContext(), isAnalytics, name, new AppServerComponentController.AppServerDataCallBack() {
            @Override
            public void loadDataSucceed(Object data) {
                hideLoadingDialog();
                CardHintResponse.Body cardHintResponse= (CardHintResponse.Body) data;
                if (cardHintResponse != null) {
                    if (cardHintResponse.name != null && cardHintResponse.name.equals(name) && momentPos == currentPosition
                            && !mCardHitShowMap.get(name)) {
                        mCardHitShowMap.put(name, true);
                        OneCodeDialog.Builder builder = new OneCodeDialog.Builder(mActivity);
                        builder.setTitle(cardHintResponse.hintTitle);
                        builder.setContent(cardHintResponse.hint);
                        builder.setContentGravity("3");
                        builder.setRightButton(cardHintResponse.hintButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Marks that the hint's target was opened, so onBizResume
                                // refreshes the code on return, then runs the hint's click key if
                                // it has one.
                                isStartToJiankang = true;
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(cardHintResponse.hintElement))
                                    FloorClickUtil.Click(cardHintResponse.hintElement, null);
                            }
                        }).create().show();
                    }
                }
            }

            @Override
            public void loadDataFailed(Exception e) {
            }
        });
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Chooses the panel and extras for the card at currentPosition, then may ask for its hint
     * dialog. An empty list or an out-of-range position does nothing.
     */
    private void showWhichQrCode(List<GetCardListResponse.BodyBean> list) {
        if (list.size() > 0 && list.size() > currentPosition) {
            if (!TextUtils.isEmpty(list.get(currentPosition).guideUnit)) {
                tvGuidingUnit.setVisibility(View.VISIBLE);
                tvGuidingUnit.setText(list.get(currentPosition).guideUnit);
            } else {
                tvGuidingUnit.setVisibility(View.GONE);
            }

            if (list.get(currentPosition).cardType.equals(CARD_TYPE_HEALTH)) {
                llHealthColor.setVisibility(View.VISIBLE);
                llOtherCars.setVisibility(View.GONE);
                if (isCnOrEn) {
                    llHealthReason.setVisibility(View.VISIBLE);
                    llHealthReasonEn.setVisibility(View.GONE);
                    rlHealthCodeRule.setVisibility(View.VISIBLE);
                    rlHealthCodeRuleEn.setVisibility(View.GONE);
                } else {
                    llHealthReason.setVisibility(View.GONE);
                    llHealthReasonEn.setVisibility(View.VISIBLE);
                    rlHealthCodeRule.setVisibility(View.GONE);
                    rlHealthCodeRuleEn.setVisibility(View.VISIBLE);
                }
                rlHealthQrcode.setVisibility(View.VISIBLE);
                llRealTime.setVisibility(View.GONE);
                rlQrcode.setVisibility(View.GONE);
            } else {
                // initDefaultQrCodeView first hides all type-specific extras. The branches below
                // then show only the extras that belong to the selected type.
                initDefaultQrCodeView();
                if (list.get(currentPosition).cardType.equals(CARD_TYPE_TALENT)) {
                    tvTalentType.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(talentType)) {
                        tvTalentType.setText(talentType);
                        tvTalentType.setTextColor(ColorUtil.parseColor(talentTypeColro, "#333333"));
                    }
                } else if (list.get(currentPosition).cardType.equals(CARD_TYPE_NEWYEARGIG)) {
                    // Each newYearGig card has its own showTime flag. When it is true the clock is
                    // restarted from a single callback chain.
                    if (list.get(currentPosition).showTime) {
                        llRealTime.setVisibility(View.VISIBLE);
                        mHandler.removeCallbacks(updateThread);
                        mHandler.post(updateThread);
                    } else {
                        llRealTime.setVisibility(View.GONE);
                    }

                } else if (list.get(currentPosition).cardType.equals(CARD_TYPE_CERTIFICATE)) {
                    llLegalCertificates.setVisibility(View.VISIBLE);
                    llLegalCertificates.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            FloorClickUtil.Click("legalCertificates", null);
                        }
                    });
                }
            }
            // The hint lookup is keyed by name, so a card without a name never gets a dialog.
            if (TextUtils.isEmpty(list.get(currentPosition).name))
                return;
            // The hint is requested while the fragment is visible, or when the guide screen has
            // just been launched.
            if (!mHidden || isGuidShow)
                isNeedDialog(true, list.get(currentPosition).name, currentPosition);

        }
    }

    /**
     * Switches to the general panel and redraws it from the cached str* fields. Any error from
     * loadImg is swallowed, so the panel is still shown, with its previous image.
     */
    private void initDefaultQrCodeView() {
        llHealthColor.setVisibility(View.GONE);
        llOtherCars.setVisibility(View.VISIBLE);
        llHealthReasonEn.setVisibility(View.GONE);
        llHealthReason.setVisibility(View.GONE);
        rlHealthQrcode.setVisibility(View.GONE);
        try {
            loadImg(strQrCode, strQrCodeType, strQrCodeColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rlQrcode.setVisibility(View.VISIBLE);
        loadUserLogo(strUserLogo);
        tvTalentType.setVisibility(View.GONE);
        llLegalCertificates.setVisibility(View.GONE);
        llRealTime.setVisibility(View.GONE);
    }

    /**
     * An empty logo hides the avatar view instead of loading nothing into it.
     */
    private void loadUserLogo(String strUserLogo) {
        if (!TextUtils.isEmpty(strUserLogo)) {
            ivUser.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(ivUser, strUserLogo);
        } else {
            ivUser.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the pager for a new list: background from the first card, one child fragment and
     * map entries per card, the adapter, the tabs, then an optional jump to the card named in the
     * arguments.
     */
    private void initCards(List<GetCardListResponse.BodyBean> list) {
        ImageUtil.loadImage(mBgImg, list.get(0).background);
        mFragments.clear();
        magicTitle = findViewById(R.id.magic_title);
        vpRecommend = findViewById(R.id.vpRecommend);
        // Page margin is 32 px between pages.
        vpRecommend.setPageMargin(32);
        for (int i = 0; i < list.size(); i++) {
            initFragment(new BaseOneCodeServicesFragment(), list.get(i).code);
            mMap.put(list.get(i).name, i);
            mTypeMap.put(i, list.get(i).cardType);
            mCardHitShowMap.put(list.get(i).name, false);
        }
        // getChildFragmentManager throws on a detached fragment, so an empty list or a detached
        // fragment stops before the adapter is created.
        if (mFragments.size() <= 0)
            return;
        if (!isAdded())
            return;
        BaseViewStatePagerAdapter adapter = new BaseViewStatePagerAdapter(getChildFragmentManager(), mFragments);
        baseViewPagerAdapter = adapter;
        vpRecommend.setAdapter(adapter);
        // The offscreen limit equals the card count, so every card page stays alive instead of
        // being recreated on swipe.
        vpRecommend.setOffscreenPageLimit(list.size());
        // Removing before adding keeps repeated list loads from registering this listener more
        // than once.
        vpRecommend.removeOnPageChangeListener(this);
        vpRecommend.addOnPageChangeListener(this);
        initMagicIndicator(list);
        Bundle bundle = getArguments();
        mOneCodeCard = bundle.getString(ONE_CODE_CARD);
        // Jumps only to a card name found in mMap. The argument is then cleared and the activity
        // intent replaced, so onBizResume does not repeat the jump.
        if (!TextUtils.isEmpty(mOneCodeCard) && mMap.get(mOneCodeCard) != null) {
            vpRecommend.setCurrentItem(mMap.get(mOneCodeCard));
            mOneCodeCard = null;
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra(MSB_OPENAPP, "");
                getActivity().setIntent(intent);
            }
        }

    }

    /**
     * Each child page receives its card's code under "waterbearpagecode".
     */
    private void initFragment(Fragment instance, String tabId) {
        Bundle args = new Bundle();
        args.putString("waterbearpagecode", tabId);
        instance.setArguments(args);
        mFragments.add(instance);
    }

    /**
     * Builds one scrollable tab per card, with a line indicator. Tapping a tab selects its page,
     * and ViewPagerHelper.bind makes the tabs follow the pager's scrolling and selection.
     */
    private void initMagicIndicator(List<GetCardListResponse.BodyBean> list) {
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dp2px(context, 43));
                indicator.setLineHeight(DensityUtil.dp2px(context, 2.5f));
                indicator.setRoundRadius(3);
                indicator.setMode(2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                indicator.setColors(getResources().getColor(R.color.text_color_2270FF));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(TextUtils.isEmpty(list.get(index).name) ? "" : list.get(index).name);
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 8), 0, UIUtil.dip2px(context, 8), 0);
                simplePagerTitleView.setGravity(Gravity.LEFT);
                simplePagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Unselected titles shrink to 70 percent of their size and grow back as they
                // become selected.
                simplePagerTitleView.setMinScale(0.7f);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_5C6166));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_2270FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpRecommend.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicTitle.setNavigator(navigator);
        ViewPagerHelper.bind(magicTitle, vpRecommend);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageStage == 1) {
            if (mBgImg != null) {
                Drawable drawable = mBgImg.getDrawable();
                if (drawable != null) {
                    drawable.mutate().setAlpha((int) (255 - positionOffset * 255));
                    mBgImg.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        getQrCode(mTypeMap.get(position), false, mBodyBeans, false);
        BaseConfig.PAGECODE = mBodyBeans.get(currentPosition).code;
        BaseConfig.PAGETITLE = mBodyBeans.get(currentPosition).name;
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", service != null ? service.userId() : "")
                .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
        ImageUtil.loadImage(mBgImg, mBodyBeans.get(currentPosition).background);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageStage = state;
        if (pageStage == 0) {
            ImageUtil.loadImage(mBgImg, mBodyBeans.get(currentPosition).background);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppTabLinkJump(Event event) {
        if (event != null && event.getCode() == 1283) {
            String openType = (String) event.getData();
            if (mMap.get(openType) != null) {
                int position = mMap.get(openType);
                vpRecommend.setCurrentItem(position);
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra(MSB_OPENAPP, "");
                    getActivity().setIntent(intent);
                }
            }

        }
    }

    // 展开顶部栏
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveToTop(Event event) {
        // Event 773 fully expands the app bar.
        if (event != null && event.getCode() == 773) {
            if (appBar != null)
                appBar.setExpanded(true);
        }

    }

    // 切换卡券入口
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWhichCardCode(Event event) {
        // Event 772 carries a page index. Any exception, for example data that is not an Integer
        // or a pager not yet created, is ignored.
        if (event != null && event.getCode() == 772) {
            try {
                int realPosition = (int) event.getData();
                vpRecommend.setCurrentItem(realPosition);
            } catch (Exception w) {

            }
        }
    }

    // 刷新卡列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCardList(Event event) {
        // Event 790 reruns the whole load, including the permission check and location lookup.
        if (event != null && event.getCode() == 790) {
            CheckPositonPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUi(Event event) {
        // Event 792 re-reads the language and then refetches the health code, so its labels are
        // rebuilt in the new language.
        if (event != null && event.getCode() == 792) {
            isCnOrEn = currentIsCnorEN();
            getQrCode(CARD_TYPE_HEALTH, false, mBodyBeans, false);
        }
    }

    // 刷新卡列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReLogin(Event event) {
        // After re-login, the current code is refetched, the list is reloaded without coordinates
        // and the touch listener is set again.
        if (event != null && event.getCode() == 1543) {
            getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, false);
            getCardList(true, "", "");
            setGestureListener();
        }
    }

    @Override
    public void onClick(View v) {
        // ClickUtil.canClick throttles clicks, so a second tap that arrives too soon is dropped
        // for every case below.
        if (!ClickUtil.canClick()) return; //防止2次同时点击
        switch (v.getId()) {
            case R.id.iv_all_card:
                Intent intent = new Intent(mActivity, AllServiceActivity.class);
                // The whole card list and the current index go to AllServiceActivity, which opens
                // with a top-to-bottom animation.
                intent.putExtra(AllServiceActivity.CARDSERVICES, mBodyBeans);
                intent.putExtra(AllServiceActivity.CURRENPOSITON, currentPosition);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.anim_activity_in_up_to_down, 0);
                break;
            case R.id.iv_health_refresh_code:
            case R.id.tv_health_refresh_code:
                // The health refresh buttons always refetch the health code, whatever page is
                // selected.
                getQrCode(CARD_TYPE_HEALTH, true, mBodyBeans, true);
                break;
            case R.id.iv_refresh_code:
            case R.id.tv_refresh_code:
                getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, true);
                break;
            case R.id.tv_refresh:
                getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, true);
                // The empty-list refresh button both refetches the current code and reloads the
                // list.
                CheckPositonPermission();
                break;
            case R.id.rl_health_code_rule:
            case R.id.rl_health_code_rule_en:
                FloorClickUtil.Click("healthCodeRule", null);
                break;
            default:
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            mHidden = false;
            isGuid();
            if (mBodyBeans == null || mBodyBeans.size() == 0)
                return;
            if (isNeedRefresh()) {
                initAllCardQrCode(mBodyBeans);
                getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, false);
            } else {
                getQrCode(mTypeMap.get(currentPosition), false, mBodyBeans, false);
            }
            BaseConfig.PAGECODE = mBodyBeans.get(currentPosition).code;
            BaseConfig.PAGETITLE = mBodyBeans.get(currentPosition).name;
            new AnalyticsRecord().onClick();
            UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
            AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", service != null ? service.userId() : "")
                    .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
        } else {
            mHidden = true;
        }
        StatusBarUtil.setStatusBarTransparent(mActivity);
        StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true when no validity time is stored or the stored time is not later than now. For
     * example, an end time five minutes ahead returns false. If the time cannot be parsed, the
     * exception is logged and false is returned.
     */
    private boolean isNeedRefresh() {
        boolean isNeed = false;
        try {
            if (TextUtils.isEmpty(endValidTime)) {
                isNeed = true;
            } else {
                long validTime = TimeUtils.stringToLong(endValidTime);
                long currentTime = System.currentTimeMillis();
                isNeed = validTime - currentTime > 0 ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeed;
    }

    /**
     * Last bitmaps drawn into the general and health code views, kept as fields.
     */
    Bitmap qrCode = null;

    Bitmap healthQrCode = null;

    /**
     * Draws the cached general code according to its type: url loads it, base64 decodes it after
     * any comma prefix, code renders it. An empty code or an unknown type leaves the image
     * unchanged. For the code type, a view that has not been laid out has size 0,
     * Bitmap.createBitmap then throws, and the caller's catch leaves the image as it was.
     */
    private void loadImg(String qrCode, String qrCodeType, String qrCodeColor) throws Exception {
        if (!TextUtils.isEmpty(qrCode)) {
            if (qrCodeType.equals("url")) {
                ImageUtil.loadImage(ivQrCode, qrCode);
            } else if (qrCodeType.equals("base64")) {
                if (qrCode.contains(",")) {
                    this.qrCode = ImageToBase64Util.base64StringToImage(qrCode.split(",")[1]);
                } else {
                    this.qrCode = ImageToBase64Util.base64StringToImage(qrCode);
                }
                ivQrCode.setImageBitmap(this.qrCode);
            } else if (qrCodeType.equals("code")) {
                int size = 753;
                Bitmap bitmapCenter = Bitmap.createBitmap(ivQrCode.getWidth(), ivQrCode.getHeight(), Bitmap.Config.ARGB_8888);
                this.qrCode = QrCode.createQRCodeWithLogo(qrCode, size,
                        Color.parseColor(qrCodeColor == null ? "#333333" : qrCodeColor), bitmapCenter);
                ivQrCode.setImageBitmap(this.qrCode);
            }

        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBizResume() {
        super.onBizResume();
        if (mainPostion == 2) {
            mHidden = false;
        }
        if (isStartToJiankang) {
            mHidden = false;
            isStartToJiankang = false;
            getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, false);
        }
        if (getActivity() != null) {
            // An absent or empty extra means there is nothing to re-apply.
            if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(MSB_OPENAPP))) {

            } else {
                Bundle bundle = getArguments();
                mOneCodeCard = bundle.getString(ONE_CODE_CARD);
                if (!TextUtils.isEmpty(mOneCodeCard) && mMap.get(mOneCodeCard) != null) {
                    vpRecommend.setCurrentItem(mMap.get(mOneCodeCard));
                    mOneCodeCard = null;
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra(MSB_OPENAPP, "");
                        getActivity().setIntent(intent);
                    }
                }
            }
        }
    }

    /**
     * 记录首页当前所在的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainPositon(Event event) {
        if (event != null && event.getCode() == 784) {
            if (event.getData() != null) {
                mainPostion = (int) event.getData();
            }
        }
    }

    @Override
    protected void onBizPause() {
        super.onBizPause();
        mHidden = true;
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(updateThread);
        super.onDestroyView();
    }

    /**
     * Reads the stored user JSON and that user's own preferences. While "Onecodeguid" is false it
     * launches the guide screen and sets isGuidShow. The flag is never written here, so the guide
     * is launched each time this runs until something else sets it.
     */
    private void isGuid() {
        String userInfoStr = ApSharePreferenceManager.getUserInfo();
        if (TextUtils.isEmpty(userInfoStr)) return;
        UserInfo userInfo = JSON.parseObject(userInfoStr, UserInfo.class);
        if (userInfo == null)
            return;
        UserGestureSpUtil userGestureSpUtil = new UserGestureSpUtil();
        SharedPreferences userShouShiSp = userGestureSpUtil.getuserShouShiSp(userInfo.id);
        if (!userShouShiSp.getBoolean("Onecodeguid", false)) {
            startActivity(new Intent(mActivity, OneCodeGuideActivity.class));
            isGuidShow = true;
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshQrCode(Event event) {
        if (event != null && event.getCode() == 776 && event.getData() != null) {
            String strType = (String) event.getData();
            if (!TextUtils.isEmpty(strType)) {
                if (strType.equals(CARD_TYPE_HEALTH))
                    getQrCode(CARD_TYPE_HEALTH, true, mBodyBeans, false);
                else
                    getQrCode(mTypeMap.get(currentPosition), true, mBodyBeans, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVaccines(Event event) {
        if (event != null && event.getCode() == 1540 && event.getData() != null) {
            if (ivHealthQrcode == null || ivVaccinesTag == null) {
                return;
            }
            ivHealthQrcode.setBorderWidth(FloorScreenUtil.spx2Lpx(getContext(), 6));
            ivHealthQrcode.setCornerRadius(10);
            GetVirusVaccineV2Response.BodyBean data = (GetVirusVaccineV2Response.BodyBean) event.getData();
            ivHealthQrcode.setBorderColor(ColorUtil.parseColor(data.color, "#00000000"));
            if (!TextUtils.isEmpty(data.mark)) {
                ivVaccinesTag.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivVaccinesTag, data.mark);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_onecode;
    }

}
