/*
 * Base screen for a "flagship" page: the inherited component page plus a header name, a close
 * button, an optional sponsor/phone footer and a bottom popup for sharing and an about link. After
 * the base class has loaded page data, afterGetData publishes the page identity to static
 * BaseConfig fields, requests the flagship record by code, and records one page-show analytics
 * event per fragment instance. The flagship request ends in initDataInner, which fills the header,
 * more button and footer, or in initError, which shows an error view whose refresh button repeats
 * the request. Subclasses supply the flagship code and the share source type and name.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NavBarUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.common.waterbearModule.server.response.FlagShipRes;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.waterbearserver.WaterBearService;

public abstract class FlagShipFragment extends WaterBearBaseFragment {
    private static final String TAG = "FlagShipFragment";
    /**
     * Subclasses return the code passed to WaterBearService.getFlagShip, both on first load and on
     * retry.
     */
    protected abstract String getFlagShipCode();

    /**
     * Source type and name are sent only with share requests; an empty or null source type makes
     * uniqueSource null.
     */
    protected abstract String getSourceType();

    protected abstract String getSourceName();


    @Override
    protected boolean isAppTab() {
        return false;
    }


    /**
     * PopupWindow
     */
    private PopupWindow popupWindow;
    /**
     * Guards the page-show event so it is sent once per fragment instance, even if afterGetData
     * runs again.
     */
    private boolean isRecord = false;
    /**
     * The currently attached footer view, kept so the next initDataInner can detach it before
     * adding a new one.
     */
    private View flagshipInfoView;

    /**
     * Builds a new popup each time unless one is already showing, so double opens are ignored. It
     * is shown at the bottom, lifted by the system navigation bar height unless NavBarUtil reports
     * the bar hidden. The activity window is dimmed to 0.4 alpha while it is open, and the dismiss
     * listener restores 1.
     */
    private void openPopupWindow(View view, FlagShipRes flagShipRes) {

        if (!(popupWindow !=null && popupWindow.isShowing())){
            //设置contentView
            View  contentView = LayoutInflater.from(getContext()).inflate(R.layout.flagship_popupwindow, null);
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with focusable and outsideTouchable, the background drawable lets taps
            // outside the popup and the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.baselib_PopupWindow);
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resourceId);
            //设置窗口位置
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, NavBarUtil.isNavBarHide(view.getContext()) != 0 ? 0 : height);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                //在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            setOnPopupViewClick(contentView, flagShipRes); //初始化PopupWindow的OnClick事件
            setBackgroundAlpha(0.4f);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Bundle arguments) {
        super.init(arguments);
        initCommon();
    }

    void initCommon() {
        findViewById(R.id.flagship_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void afterGetData() {
        // The page title and code are copied into static BaseConfig fields before the flagship
        // request is made, so the title is whatever mPageTitle holds at this moment.
        BaseConfig.PAGETITLE = mPageTitle;
        BaseConfig.PAGECODE = getPageCode();
        initData(getFlagShipCode());
        // Reads the cached floor info for this page code to publish its version, code and tags. A
        // failure leaves the previous static values untouched.
        WaterComponentRepository.getInstance(getActivity()).getLocalFloorInfo(getPageCode(), new WaterComponentRepository.FloorInfoCallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse response) {
                BaseConfig.WB_PAGE_VERSION = String.valueOf(response.body.getVersion());
                BaseConfig.WB_PAGE_CODE = response.body.getCode();
                if (response.body.tags == null || response.body.tags.size() == 0) {
                    BaseConfig.WB_PAGE_TAGS = "";
                } else {
                    // Re-serializes the tag list as a JSON array string; a null or empty list
                    // becomes "" instead of "[]".
                    BaseConfig.WB_PAGE_TAGS = JSON.parseArray(JSON.toJSONString(response.body.tags)).toJSONString();
                }
            }

            @Override
            public void loadDataFailed() {

            }
        });
        if (!isRecord) {
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            // The analytics event carries the app version name, the fixed platform "ANDROID", the
            // user id or "" when no login service is registered, and the page title and code just
            // stored.
            AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow).
                    addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID",
                            userLogInService != null ? userLogInService.userId() : "")
                    .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
            isRecord = true;
        }
    }

    @Override
    protected void fixNotFullScreen() {
        // Content shorter than the screen is stretched to the screen height minus 85dp, for
        // example 2000px minus 255px at a density where 85dp converts to 255px.
        if (rvContent.getMeasuredHeight() < ScreenUtil.getScreenHeight(getContext())) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rvContent.getLayoutParams();
            params2.height = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dip2px(getContext(), 85.0f);
            rvContent.setLayoutParams(params2);
        }
    }

    void initData(final String flagShipCode) {
        WaterBearService.sharedInstance().getFlagShip(flagShipCode, new WaterBearService.getWaterBearData<FlagShipRes>() {
            @Override
            public void onSuccess(FlagShipRes flagShipRes) {
                initDataInner(flagShipRes);
            }

            @Override
            public void onError(String errorMsg) {
                // Errors are shown with the flagship code captured, so the refresh button retries
                // the same code.
                initError(flagShipCode, errorMsg);
            }
        });
    }

    void initDataInner(final FlagShipRes flagShipRes) {
        // Overwrites the title with the flagship name; BaseConfig.PAGETITLE, set earlier in
        // afterGetData, is not updated here.
        mPageTitle = flagShipRes.name;
        TextView flagShipName = (TextView) findViewById(R.id.tv_flagship_name);
        flagShipName.setText(flagShipRes.name);
        // Swaps the error view for the content view, so a successful retry after initError
        // restores the page.
        findViewById(R.id.waterbear).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_common_error).setVisibility(View.GONE);
        findViewById(R.id.flagship_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                openPopupWindow(view, flagShipRes);
            }
        });
        // Removes any footer from a previous load so that repeated successes do not stack footers.
        if (flagshipInfoView != null && flagshipInfoView.getParent() != null) {
            ((ViewGroup) flagshipInfoView.getParent()).removeView(flagshipInfoView);
        }
        flagshipInfoView = null;
        // The footer is added only when at least one of sponsor organisation and public phone is
        // non-empty. The other may still be empty or "null" text after the label.
        if (!TextUtils.isEmpty(flagShipRes.sponsorOrg) || !TextUtils.isEmpty(flagShipRes.publicPhone)) {//存在信息才显示
            // Chooses the footer's parent by free space: if screen height minus the page and
            // top-list heights is at most 84dp, the footer goes inside rlPage below rv_content;
            // otherwise it is pinned to the bottom of rlPageOut. Example: screen 2000px, rlPage
            // 1800px, top list 0 leaves 200px, which is under 252px (84dp at density 3), so the
            // footer goes inside rlPage.
            if (ScreenUtil.getScreenHeight(getContext()) - rlPage.getMeasuredHeight()-rvTopContent.getMeasuredHeight() <= ScreenUtil.dip2px(getContext(), 84.0f)) {
                ViewGroup flagshipInfo = (ViewGroup) getLayoutInflater().inflate(R.layout.flagship_info, null);
                rlPage.addView(flagshipInfo);
                flagshipInfoView = flagshipInfo;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flagshipInfo.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.addRule(RelativeLayout.BELOW, R.id.rv_content);
                flagshipInfo.setLayoutParams(layoutParams);
                ((TextView) flagshipInfo.getChildAt(0)).setText("主办单位："+flagShipRes.sponsorOrg);
                ((TextView) flagshipInfo.getChildAt(1)).setText("咨询电话："+flagShipRes.publicPhone);
            } else {
                ViewGroup flagshipInfo = (ViewGroup) getLayoutInflater().inflate(R.layout.flagship_info, null);
                rlPageOut.addView(flagshipInfo);
                flagshipInfoView = flagshipInfo;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flagshipInfo.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);
                flagshipInfo.setLayoutParams(layoutParams);
                ((TextView) flagshipInfo.getChildAt(0)).setText("主办单位："+flagShipRes.sponsorOrg);
                ((TextView) flagshipInfo.getChildAt(1)).setText("咨询电话："+flagShipRes.publicPhone);
            }
        }
    }

    void initError(final String flagShipCode, String msg) {
        findViewById(R.id.waterbear).setVisibility(View.GONE);
        findViewById(R.id.rl_common_error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_error)).setText(msg);
        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                initData(flagShipCode);
            }
        });
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_flagship_layout;
    }


    @Override
    protected void onBizResume() {
        super.onBizResume();
        StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    /**
     * Changes the alpha of the whole activity window, which dims everything behind the popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    public void setOnPopupViewClick(View contentView, FlagShipRes itemBean) {
        // The share row gets a click handler only when the record has share data, and the about
        // row only when detailUrl is non-empty. The cancel row always gets one.
        if (itemBean.share != null) {
            contentView.findViewById(R.id.ll_share).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                    FloorUrl url = new FloorUrl();
                    FloorUrl.Share share = new FloorUrl.Share();
                    url.share = share;
                    share.title = itemBean.share.title;
                    share.desc = itemBean.share.desc;
                    share.url = itemBean.share.url;
                    share.image = itemBean.share.image;
                    share.platform = itemBean.share.platform;

                    JSONObject params = new JSONObject();
                    params.put("name", itemBean.name);
                    params.put("sourceType", getSourceType());
                    params.put("sourceName", getSourceName());
                    // Example: source type "a" and name "b" give "a|b"; a null or empty type gives
                    // null regardless of the name.
                    params.put("uniqueSource", getSourceType() == null || "".equals(getSourceType()) ? null : getSourceType() + "|" + getSourceName());

                    params.put("userId", userLogInService != null ? userLogInService.userId() : "");
                    ServiceFactory.getInstance().getPlatformService().pushShareWindow(url, params);

                    // Dismisses through the field, which refers to the popup opened from this
                    // content view because openPopupWindow does not replace it while it is
                    // showing.
                    popupWindow.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(itemBean.detailUrl)) {
            contentView.findViewById(R.id.ll_about).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Opens detailUrl as an online link that is enabled and needs neither login
                    // nor face check.
                    LinkConfig config = new LinkConfig();
                    config.url = itemBean.detailUrl;
                    config.disable = 0;
                    config.urlType = "online";
                    config.urlName = "缺省服务";
                    config.requireLogin = false;
                    config.requireFace = false;
                    FloorClickUtil.Click(config);
                    popupWindow.dismiss();
                }
            });
        }

        contentView.findViewById(R.id.ll_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

}
