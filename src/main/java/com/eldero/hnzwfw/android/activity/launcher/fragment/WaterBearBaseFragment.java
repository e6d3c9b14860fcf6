/*
 * Base fragment for floor-based pages. It loads the page's floor layout through
 * WaterComponentController and passes it to setFloor. If loading fails, it falls back to a JSON
 * file bundled in assets, chosen by environment and by getWhichFragment. Reloads come from
 * reFreshData, from EventBus events with specific codes, and from the affairs page becoming
 * visible. Whenever the fragment resumes or is shown, it applies a gray or normal color filter to
 * the whole window based on the configured page codes. Showing the fragment also runs one-shot
 * prompts: the privacy policy page, password guidance, a user-info error dialog and page ads.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.env.envUtils;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.hyb.app.flagship.FlagshipManager;
import com.galteno.hyb.app.searchhotinfo.SearchHotInfoManager;
import com.galteno.hyb.waterbearservice.config.ConfigCenter;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.advert.AdvManager;
import com.eldero.hnzwfw.android.activity.advert.view.android.AdvPopDialogFragment;
import com.eldero.hnzwfw.android.activity.advert.view.showPageAdv;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.floor.controller.WaterComponentController;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.PrivacyPolicyActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.FinishLoadEventBean;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.MyAlertDialog;
import com.eldero.hnzwfw.android.activity.launcher.dialog.PrivacyDnialAlertDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.utils.FileUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.FragmentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WaterBearBaseFragment extends WaterBearRenderingBaseFragment {

    private static final String TAG = "WaterBearBaseFragment";
    /**
     * Filled only from a successful response's title. It is read by getPageTitle, onSetUMInfo and
     * subclasses, and stays empty until the first successful load.
     */
    protected String mPageTitle = "";
    /**
     * Request code matched in onActivityResult to recognize the return from the privacy policy
     * page.
     */
    private static final int OPEN_PRIVACY_POLICY_ACTIVITY_CODE = 10000;
    /**
     * Set the first time the privacy page is launched and never cleared here, so each fragment
     * instance opens that page at most once.
     */
    private boolean isShowPrivacy = false;

    /**
     * 获取页面数据
     *
     * @param showTitle 是否显示标题栏
     */
    private void getPageData(final boolean showTitle) {
        // Stores the caller's flag in the inherited topBarHidden field before loading.
        topBarHidden = showTitle;
        // Resets the selected index and hides the three recommendation views on every reload, so a
        // new floor set that doesn't use them won't keep showing stale ones.
        currentIndex = 0;
        magicRecommend.setVisibility(View.GONE);
        magicRecommend2.setVisibility(View.GONE);
        vpRecommend.setVisibility(View.GONE);

        String pageCode = getPageCode();
        WaterComponentController.get(this).loadPageData(mActivity, pageCode, showTitle, new WaterComponentController.CallBack() {
            @Override
            public void loadDataFailed(Exception e) {
                // Ends the refresh indicator first, so it stops on failure whether or not a
                // fallback asset exists.
                refreshFinish();
                String stringFromAssets;
                // Production, pre-release and an empty environment name read from the prod asset
                // folder. Every other environment reads from dev.
                if (envUtils.env().equals(envUtils.env.envPrd) || envUtils.env().equals("") || envUtils.env().equals(envUtils.env.envPre)) {
                    // The asset file is named after the fragment identifier. For example,
                    // "indexMineFragment" in a dev build loads
                    // waterbearCfg/dev/indexMineFragment.json. An identifier outside these six
                    // gets no floors on failure.
                    if (getWhichFragment().equals("indexHomeFragment")) {
                        // 读取Assets下 楼层化json文件路径
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexHomeFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexAffairsFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexAffairsFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexServiceFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexServiceFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexCityFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexCityFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexMineFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexMineFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexLegalFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/prod/indexLegalFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    }
                } else {
                    if (getWhichFragment().equals("indexHomeFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexHomeFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexAffairsFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexAffairsFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexServiceFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexServiceFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexCityFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexCityFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexMineFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexMineFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    } else if (getWhichFragment().equals("indexLegalFragment")) {
                        stringFromAssets = FileUtil.getStringFromAssets("waterbearCfg/dev/indexLegalFragment.json", OnecodeApplication.getInstance().getApplicationContext());
                        setFloor(stringFromAssets);
                    }
                }


                // After a failed load on the city page, the cached flagship entry is reset to
                // null.
                if (getWhichFragment().equals("indexCityFragment")) {
                    //清除缓存数据
                    FlagshipManager.getInstance().setLastFlagShip(null);
                }
            }

            @Override
            public void loadDataSucceed(FloorInfoResponse response) {
                refreshFinish();
                // On an unsuccessful response only the refresh indicator ends; the title and
                // floors keep their previous values.
                if (response.isSuccess()) {
                    mPageTitle = response.body.getTitle();
                    setFloor(response.body.getContent());
                }
            }
        });
    }

    /**
     * 判断页面编号是否在变灰列表中
     *
     * @param pageCode
     * @return
     */
    private boolean isInGreys(String pageCode) {
        // Linear scan of the configured gray list. A missing list gives false. equals is called on
        // pageCode, so it must not be null.
        boolean flag = false;
        JSONArray greyPageCodes = ConfigCenter.getInstance().getGreyPageCodes();
        if (greyPageCodes != null) {
            for (int i = 0; i < greyPageCodes.size(); i++) {
                if (pageCode.equals(greyPageCodes.get(i))) {
                    return true;
                }
            }
        }
        return flag;
    }

    /**
     * 灰色化（0是黑白，1是原色）
     *
     * @param i
     */
    private void setUi2gray(float i) {
        // Builds a saturation matrix from i, so 0 gives grayscale and 1 gives an identity matrix.
        // Calling with 1 therefore undoes an earlier gray.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();

        // 饱和度：0 只有黑白，1 原色
        cm.setSaturation(i);

        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // The filter is set as the hardware-layer paint of the activity's decor view, so it covers
        // the whole window rather than this fragment only. This is why every resume and show
        // re-applies 0 or 1.
        getActivity().getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    protected void fixNotFullScreen() {
        // 内容高度不足一屏时撑满屏幕高度
        if (rvContent.getMeasuredHeight() < ScreenUtil.getScreenHeight(getContext())) {
            // The cast requires rvContent to sit in a RelativeLayout. The height becomes the full
            // screen height reported by ScreenUtil.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvContent.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(getContext());
            rvContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * 拒绝隐私弹框
     */
    private void showDenialPrivacyReminderDialog() {
        // Shown after returning from the privacy page with a refused status. Its single close
        // button only dismisses it.
        PrivacyDnialAlertDialog.Builder builder = new PrivacyDnialAlertDialog.Builder(getActivity());
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setContent(ResourceUtil.getString(R.string.denial_privacy_warm_prompt_des));
        builder.setForceShow(true);
        builder.setNegativeOnclickListener(ResourceUtil.getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 设置密码提示框
     *
     * @param msg
     */
    private void showSetPwdDailog(String msg) {
        // The negative button is hidden, so the only action is agree. Agreeing dismisses the
        // dialog, then routes "loginSetPwd" through FloorClickUtil.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getActivity());
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));
        builder.setContent(msg);
        builder.setForceShow(true);
        builder.setNegativeVisable(View.GONE);
        builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //跳转设置密码页面
                FloorClickUtil.Click("loginSetPwd", null);
            }
        });
        builder.build().show();
    }

    /**
     * 显示用户信息异常提示框
     */
    private void showUserInfoTips() {
        // An empty stored string means no pending error info, so nothing is shown.
        String userInfo = ApSharePreferenceManager.getUserErrorInfo();
        if ("".equals(userInfo)) {
            return;
        }

        // Only these four page codes show the dialog. Other pages return before the stored info is
        // cleared, so it stays pending until one of these pages is shown.
        if (!("app-个人-首页-海易办4-2".equals(getPageCode()) || "app-个人-我的-海易办4".equals(getPageCode())
                || "app-法人-我的-海易办".equals(getPageCode()) || "app-经办人-我的-海易办4".equals(getPageCode()))) {
            return;
        }

        // The stored text is parsed as a JSON object. Its title, message and btnName fill the
        // dialog, and sourceName is routed through FloorClickUtil when the positive button is
        // tapped.
        final JSONObject jsonObject = JSON.parseObject(userInfo, JSONObject.class);
        Confirm.Builder builder = new Confirm.Builder(getActivity());
        builder.setResourceLayout(R.layout.dialog_userinfo_tips_layout);
        builder.setPositiveColor(Color.parseColor("#0075FF"));
        builder.setTitle(jsonObject.getString("title"));
        builder.setContent(jsonObject.getString("message"));
        builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeColor(Color.parseColor("#333333"));
        builder.setPositiveOnclickListener(jsonObject.getString("btnName"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FloorClickUtil.Click(jsonObject.getString("sourceName"), null);
            }
        });
        // The dialog is skipped while the activity is finishing, but the stored info is still
        // cleared below. So each piece of error info gets at most one chance to show.
        if (!getActivity().isFinishing()) {
            builder.build().show();
        }
        ApSharePreferenceManager.setUserErrorInfo("");
    }

    @Override
    protected void appIsVerify() {
        // Does nothing if no AppStatusService is registered. Messages are fetched only when the
        // service reports enabled.
        AppStatusService service = ObjectionModule.getInstance(AppStatusService.class);
        if (service == null) {
            return;
        }
        if (service.isEnable()) {
            //获取消息
            getNews();
        }
    }

    /**
     * 获取页面标题
     *
     * @return
     */
    public String getPageTitle() {
        // TextUtils.isEmpty also catches a null title from the response, so callers always get a
        // non-null string.
        if (!TextUtils.isEmpty(mPageTitle)) {
            return mPageTitle;
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void getPerson(Event event) {
        // Event code 1031 reloads the page with the title flag true.
        if (event != null && event.getCode() == 1031) {
            getPageData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void getUsccEventBean(Event event) {
        // Event codes 1027 and 1032 trigger the same reload as code 1031.
        if (event != null && (event.getCode() == 1027 || event.getCode() == 1032)) {
            getPageData(true);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void init(Bundle bundle) {
        super.init(bundle);
    }

    @Override
    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * 处理 eventbus
     *
     * @param event
     */
    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);

        // These five codes start a pull-to-refresh on the refresh layout when it exists.
        if (event.getCode() == 1537
                || event.getCode() == 1539
                || event.getCode() == 258
                || event.getCode() == 260
                || event.getCode() == 1543
        ) {
            if (rlRefresh != null) {
                rlRefresh.autoRefresh();
            }
        }
        if (event.getCode() == 517) {
            // Setting the same adapters again makes each RecyclerView drop its current item views
            // and bind them afresh. Code 517 does this for both lists, and code 515 only for the
            // main content.
            rvContent.setAdapter(rvAdapterContent);
            rvTopContent.setAdapter(rvAdapterTopContent);
        }

        if (event.getCode() == 515) {
            rvContent.setAdapter(rvAdapterContent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. The decision rests only on the privacy status the PrivacyService
        // reports after the policy page closes.
        if (requestCode == OPEN_PRIVACY_POLICY_ACTIVITY_CODE) {
            PrivacyService service = ObjectionModule.getInstance(PrivacyService.class);
            if (service != null && service.privacyStatus() == PrivacyService.privacyStatus.privacyStatusRefuse) {
                //拒绝隐私政策时弹出提示框
                showDenialPrivacyReminderDialog();
            }
        }
    }

    @Override
    protected void onBizResume() {
        super.onBizResume();
        // Status bar text is white only when the page config's isFullTop equals 1. It is black
        // otherwise, including before mPageBean is set.
        StatusBarUtil.setStatusBarTransparent(mActivity);
        if (mPageBean != null && mPageBean.pageConfig.isFullTop == 1) {
            StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.WHITE_TEXT);
        } else {
            StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
        // The same gray filter and user-info dialog also run in onHiddenChanged, so both resuming
        // and being shown apply them.
        if (!isHide()) {
            // 灰色化（0是黑白，1是原色）
            if (isInGreys(getPageCode())) {
                setUi2gray(0f);
            } else {
                setUi2gray(1f);
            }
            // 用户信息的弹框
            showUserInfoTips();
        }
    }

    /**
     * 执行关闭加载动作
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoadMore(FinishLoadEventBean bean) {
        // Stops the load-more animation only when the event carries isFinishLoad true.
        if (bean != null && bean.isFinishLoad) {
            if (rlRefresh != null) {
                rlRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // All of this runs only when the fragment becomes visible; hiding does nothing beyond the
        // superclass.
        if (!hidden) {
            if (isInGreys(getPageCode())) {
                setUi2gray(0f);
            } else {
                setUi2gray(1f);
            }

            //办事页面显示时重新加载数据
            if (getPageCode().endsWith("app-个人-办事-海易办4")) {
                getPageData(false);
            }

            UserLogInService logInService = ObjectionModule.getInstance(UserLogInService.class);
            if (logInService != null) {
                // The privacy page opens only when the user is logged in neither personally nor as
                // a legal entity, and the privacy status is still none.
                if (!logInService.isLogin() && !logInService.isLegalLogin()) {
                    PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
                    if (privacyService != null && (privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusNone)) {
                        if (!isShowPrivacy) {
                            isShowPrivacy = true;
                            //打开隐私页面
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PrivacyPolicyActivity.class);
                            startActivityForResult(intent, OPEN_PRIVACY_POLICY_ACTIVITY_CODE);
                        }
                    }
                }
            }

            // 广告设置
            AdvManager.getInstance().setShowPageAdv(new showPageAdv() {
                @Override
                public void showPageAdv(GetAdvInfoResponse.BodyBean bean) {
                    AdvPopDialogFragment dialogFragment = new AdvPopDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("advbean", bean);
                    dialogFragment.setArguments(bundle);
                    FragmentActivity activity = getActivity();
                    dialogFragment.setAdvPageViewDelegate(AdvManager.getInstance());
                    dialogFragment.show(activity.getSupportFragmentManager(), "showCodeDialog");
                }
            });
            // Passes this page's code so the ad manager can decide whether to show an ad for it.
            AdvManager.getInstance().shouldDisplayAdWithPageCode(getPageCode());

            // 引导设置密码
            if (ApSharePreferenceManager.isNeedSetPwd()) {
                showSetPwdDailog(ApSharePreferenceManager.getNeedSetPwdMsg());
                ApSharePreferenceManager.setNeedSetPwd(false);
                ApSharePreferenceManager.setNeedSetPwdMsg("");
            }

            // 显示用户信息的提示框
            showUserInfoTips();

        }
    }

    /**
     * 设置友盟统计信息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUMInfo(Event event) {
        // Code 1284 carries the selected tab position as an int. Only the fragment whose position
        // matches writes the global statistics title and code. The title falls back to
        // FragmentUtil's name for that position.
        if (event != null && event.getCode() == 1284) {
            int currentPosition = (int) event.getData();
            if (currentPosition == getFragmentPostion()) {
                if (!TextUtils.isEmpty(mPageTitle)) {
                    BaseConfig.UM_PAGETITLE = mPageTitle;
                } else {
                    BaseConfig.UM_PAGETITLE = FragmentUtil.getFragmentName(currentPosition);
                }
                BaseConfig.UM_PAGECODE = getPageCode();
            }
        }
    }

    /**
     * Key used for loading floors, the gray list, user-info pages, ads, and the reload events.
     */
    protected abstract String getPageCode();

    /**
     * Must return one of the six names handled in getPageData for the asset fallback to load
     * anything.
     */
    public abstract String getWhichFragment();

    /**
     * 刷新UI
     * @param showTitle 是否显示标题
     */
    @Override
    protected void reFreshData(boolean showTitle) {
        // Clears the stored hot-item info and lets SearchHotInfoManager check for expiry before
        // the floors are reloaded.
        ApSharePreferenceManager.setHotItemInfoV2("");
        SearchHotInfoManager.getInstance().checkOverdue();
        getPageData(showTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshQrCode(Event event) {
        if (event != null && event.getCode() == 514) {
            if (event.getData() != null) {
                // Code 514 carries a String. The page reloads only when that string equals this
                // fragment's non-empty page code.
                String qrData = (String) event.getData();
                String currentPageCode = getPageCode();
                if (!TextUtils.isEmpty(qrData) && !TextUtils.isEmpty(currentPageCode) && qrData.equals(currentPageCode)) {
                    getPageData(true);
                }
            }
        }
    }
}
