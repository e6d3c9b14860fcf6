/*
 * Hosts the app's main screen: a bottom tab bar over a set of preloaded fragments, with a
 * draggable floating helper view on top. init builds five default tabs and lets a remotely fetched
 * tab config replace them when its tab count matches. It then creates or recovers the fragments,
 * registers eight in-app broadcast receivers and subscribes to EventBus. Tab clicks, several
 * broadcasts, new intents and bus events lead into onCheckedChanged, switchTab or switchFragment,
 * which share lastTabId (the bottom-bar index to keep checked) and mCurFragmentPos (the fragment
 * array index being shown). The channel held by ChannelManager decides, through fixFragmentIndex,
 * whether the first three tabs show person or enterprise fragments; onDestroy unregisters
 * everything init registered.
 */
package com.eldero.hnzwfw.android.activity.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.Log.LoggerFactory;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.base.BaseFragment;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.ComfirmDialog;
import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.util.LauncherUtils;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ClipBoardUtil;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.OneCodeRsaUtils;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.RootDetector;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.app.floataction.HybDragView;
import com.galteno.hyb.app.floataction.XiaoyeView;
import com.galteno.hyb.app.steps.StepManager;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;
import com.galteno.hyb.waterbear.dynamicTab.DynamicTabManager;
import com.galteno.hyb.waterbearservice.appversionchecker.appVersionChecker;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.galteno.hyb.waterbearservice.service.ScanService;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.OneCodeAuthManagerService;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.scheme.schemeManager;
import com.eldero.hnzwfw.android.activity.appnativeserver.unlock.unLockManager;
import com.eldero.hnzwfw.android.activity.appnativeserver.unlock.unlockAction;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AuthReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QueryInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AuthResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserBaseInfo;
import com.eldero.hnzwfw.android.activity.common.api.utils.BadgeNumberManager;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.SettingActivity;
import com.eldero.hnzwfw.android.activity.launcher.bean.UmengPushBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureSetSucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureVerifySucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.AuthDialog;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexAffairsFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexCityFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexEnterpriseChannelAffairsFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexEnterpriseChannelHomeFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexEnterpriseChannelServiceFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexHomeFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexMineFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexServiceFragment;
import com.eldero.hnzwfw.android.activity.launcher.push.DefaultProgressNotification;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.utils.DialogUitl;
import com.eldero.hnzwfw.android.activity.launcher.util.FragmentUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5BlacklistUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LogOutHelp;
import com.eldero.hnzwfw.android.activity.launcher.util.RsaConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.quamebex.android.datasdk.ISignDataSDK;
import net.quamebex.android.datasdk.myinterface.OnFaceCheckDoneListener;
import net.quamebex.android.datasdk.myinterface.OnFaceCheckListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Indices of the five person tabs, used both for the bottom bar and for mFragments; the
     * enterprise fragments reuse the first three indices plus ChannelManager's unSeeTabOffset.
     */
    private final int FRAGMENT_FIRST_TAG = 0;
    private final int FRAGMENT_SECOND_TAG = 1;
    private final int FRAGMENT_THIRD_TAG = 2;
    private final int FRAGMENT_FOURTH_TAG = 3;
    private final int FRAGMENT_FIVE_TAG = 4;

    /**
     * Has defaultTabs.size() plus unSeeTabSize slots: 0 to 4 hold the person tabs and
     * unSeeTabOffset+0 to +2 hold the enterprise variants of the first three tabs; any remaining
     * slots stay null.
     */
    private BaseFragment[] mFragments;

    /**
     * Array index into mFragments of the fragment last shown by switchFragment, so in the
     * enterprise channel it includes the offset; onResume re-posts it and re-records analytics for
     * it.
     */
    private int mCurFragmentPos = 0;
    /**
     * Process-wide guards for the two logout event handlers: each handler acts only while its
     * counter is 0 and then increments it, and nothing in this class sets them back, so repeated
     * events in the same process are ignored.
     */
    public static int logOutTimes = 0;
    public static int times = 0;
    private receiver receiver;
    private ScanReceiver scanReceiver;
    private FinishReceiver finishReceiver;
    private SettingReceiver settReceiver;
    private TabReceiver tabReceiver;
    private LoginByAuthCode loginByAuthCode;
    private channelChange channelChange;
    private ScrollReceiver scrollReceiver;
    private DefaultProgressNotification defaultProgressNotification;
    /**
     * Set in init to the application context rather than the activity, so holding it in a static
     * field does not keep this activity alive.
     */
    public static Context context;
    private static String channel = "person";
    /**
     * Written by the BackToHome/LoginSuccess receiver; while it is true, every onResume starts a
     * full-role login again.
     */
    public static boolean isShowLogin = false;
    private com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout bottomTabLayout;
    private HybDragView mHybDragView;
    private Dialog loadingAlertDialog;
    private String notifyUrl = "";//通知Url
    /**
     * Bottom-bar index to re-check after a switch or a failed login; tab 4 is recorded only after
     * its unlock or login step has succeeded.
     */
    private int lastTabId = 0;
    /**
     * Built-in tab config; its size (5) is also the tab count a remote config must report before
     * it is used.
     */
    private JSONArray defaultTabs = new JSONArray();
    /**
     * Decides whether the delayed clipboard check in init runs; the data-URI test in init
     * overwrites the value set by the push-payload test, so only the URI decides.
     */
    private boolean isLaunchByUser = false;//是否为用户主动打开
    private boolean isReminderDialogShow = false;
    /**
     * Shared with the face-check callbacks inside scan: faceRecognitionUrl is refreshed from
     * config just before the signing SDK opens, and both values are passed back to the SDK when a
     * face check does not succeed.
     */
    String faceRecognitionUrl = "";
    String identityAuthenticationId = "";

    /**
     * Maps a bottom-bar position to an mFragments index. In the enterprise channel it adds
     * unSeeTabOffset, so with an offset of k, tab 1 resolves to slot k+1, where createFragment put
     * the enterprise affairs fragment; in any other channel the position comes back unchanged.
     */
    public static int fixFragmentIndex(int index){
        if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
            return index + ChannelManager.getInstance().unSeeTabOffset;
        }else{
            return index;
        }
    }
    /**
     * Reverse of fixFragmentIndex: indices below unSeeTabOffset are returned unchanged in every
     * channel, and in the enterprise channel indices at or above it are shifted down by the
     * offset, so slot k+2 gives tab 2.
     */
    public static int fixFragmentPos(int index){
        if(index < ChannelManager.getInstance().unSeeTabOffset){
            return index;
        }else{
            if (ChannelManager.getInstance().getChannel().equals(channelEnum.enterprise)) {
                return index - ChannelManager.getInstance().unSeeTabOffset;
            }else{
                return index;
            }
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();

    }

    /**
     * Sets up the main screen. The order matters: the tab layout and defaultTabs must exist before
     * the tab config callback and click handler, login status is restored before fragments are
     * created, and the floating view's listeners refer to mHybDragView, which is only assigned at
     * the very end.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void init() {

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getApplicationContext();
        bottomTabLayout = findViewById(R.id.tab_layout);
        // 初始化首页Tab
        JSONObject tab = new JSONObject();
        tab.put("tabName", "首页");
        tab.put("iconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_home_unselected));
        tab.put("checkedIconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_home_selected));
        tab.put("fontColor", "#A6A9B2");
        tab.put("checkedFontColor", "#0067FF");
        tab.put("fontSize", 20);
        // add(index, element) acts as an append only when index equals the current list size, so
        // the five tabs must be added in constant order 0 to 4; any index past the current size
        // throws IndexOutOfBoundsException.
        defaultTabs.add(FRAGMENT_FIRST_TAG, tab);
        // 初始化办事Tab
        JSONObject tab1 = new JSONObject();
        tab1.put("tabName", "办事");
        tab1.put("iconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_work_unselected));
        tab1.put("checkedIconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_work_selected));
        tab1.put("fontColor", "#A6A9B2");
        tab1.put("checkedFontColor", "#0067FF");
        tab1.put("fontSize", 20);
        defaultTabs.add(FRAGMENT_SECOND_TAG, tab1);
        // 初始化自贸港Tab
        JSONObject tab2 = new JSONObject();
        tab2.put("tabName", "自贸港");
        tab2.put("iconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_service_unselected));
        tab2.put("checkedIconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_service_selected));
        tab2.put("fontColor", "#A6A9B2");
        tab2.put("checkedFontColor", "#0067FF");
        tab2.put("fontSize", 20);
        defaultTabs.add(FRAGMENT_THIRD_TAG, tab2);
        // 初始化城市Tab
        JSONObject tab3 = new JSONObject();
        tab3.put("tabName", "城市");
        tab3.put("iconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_city_unselected));
        tab3.put("checkedIconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_city_selected));
        tab3.put("fontColor", "#A6A9B2");
        tab3.put("checkedFontColor", "#0067FF");
        tab3.put("fontSize", 20);
        defaultTabs.add(FRAGMENT_FOURTH_TAG, tab3);

        // 初始化我的Tab
        JSONObject tab4 = new JSONObject();
        tab4.put("tabName", "我的");
        tab4.put("iconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_mine_unselected));
        tab4.put("checkedIconUrl", ResourceUtil.imageTranslateUri(R.mipmap.icon_mine_selected));
        tab4.put("fontColor", "#A6A9B2");
        tab4.put("checkedFontColor", "#0067FF");
        tab4.put("fontSize", 20);
        defaultTabs.add(FRAGMENT_FIVE_TAG, tab4);

        // The remote config replaces the defaults only when its tabNum equals the five default
        // tabs; a config reporting 4 tabs, or no config at all, falls back to defaultTabs.
        // TabReceiver repeats the same rule when the tabs are refreshed.
        DynamicTabManager.getInstance().getValidTab(new DynamicTabManager.proCustomTab() {
            @Override
            public void onPro(JSONObject currentJSONObject) {
                if (currentJSONObject != null) {
                    if (currentJSONObject.getIntValue("tabNum") != defaultTabs.size()) {
                        bottomTabLayout.setData(defaultTabs);
                        return;
                    }
                    JSONArray jsonArray = currentJSONObject.getJSONArray("tabConfig");
                    bottomTabLayout.setData(jsonArray);
                } else {
                    bottomTabLayout.setData(defaultTabs);
                }

            }
        });

        bottomTabLayout.setTabClick(new BottomTabLayout.OnTabClick() {
            @Override
            public void onClick(int tabNum, int selectedPos, JSONObject data) {
                // The last tab (index 4) is not stored here because it first passes an unlock or
                // login step; onCheckedChanged sets lastTabId to 4 only on success, so a refused
                // login leaves the previous tab available to re-check.
                if( tabNum != defaultTabs.size()-1 ){
                    lastTabId = tabNum;
                }
                onCheckedChanged(tabNum);
            }
        });

        defaultProgressNotification = createDefaultProgressNotification();

        //推送拉起和主动打开的判断
        UmengPushBean umengPushBean = (UmengPushBean) this.getIntent().getSerializableExtra("umengPushBean");
        // A push payload in the launch intent means the app was opened from a notification, so the
        // payload is handed to the notification helper to open its target.
        if (umengPushBean != null) {
            isLaunchByUser = false;
            defaultProgressNotification.after_open(this, umengPushBean);
        } else {
            isLaunchByUser = true;
        }

        // Each group of actions gets its own filter and receiver, and every receiver registered
        // below has a matching unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        IntentFilter finishFilter = new IntentFilter();
        IntentFilter scanFilter = new IntentFilter();
        IntentFilter downFilter = new IntentFilter();
        receiver = new receiver();
        finishReceiver = new FinishReceiver();
        scanReceiver = new ScanReceiver();
        filter.addAction("BackToHome");
        filter.addAction("LoginSuccess");
        finishFilter.addAction("mainActivityFinish");
        scanFilter.addAction("toScan");
        downFilter.addAction("download_alipay");
        registerAppReceiver(receiver, filter);
        registerAppReceiver(finishReceiver, finishFilter);
        registerAppReceiver(scanReceiver, scanFilter);

        IntentFilter settFilter = new IntentFilter();
        settFilter.addAction("toSetting");
        settReceiver = new SettingReceiver();
        registerAppReceiver(settReceiver, settFilter);

        // 更新tab功能
        IntentFilter tabFiltet = new IntentFilter();
        tabFiltet.addAction(DynamicTabManager.tabRef);
        tabReceiver = new TabReceiver();
        registerAppReceiver(tabReceiver, tabFiltet);




        IntentFilter loginByAuthCodePro = new IntentFilter();
        loginByAuthCodePro.addAction("com.galteno.hyb.app.loginbyauthcode");
        loginByAuthCode = new LoginByAuthCode();
        registerAppReceiver(loginByAuthCode, loginByAuthCodePro);

        IntentFilter channelChangePro = new IntentFilter();
        channelChangePro.addAction("com.galteno.hyb.app.changeChannel");
        channelChange = new channelChange();
        registerAppReceiver(channelChange, channelChangePro);



        IntentFilter scrollFilter = new IntentFilter();
        scrollFilter.addAction("com.galteno.hyb.app.scroll");
        scrollReceiver = new ScrollReceiver();
        registerAppReceiver(scrollReceiver, scrollFilter);

        // Runs before createFragment, so login status is restored before any fragment is created.
        loginManager.recoverLoginStatus();
        createFragment();
        // Shows the slot-0 home fragment at startup without going through switchFragment, so no
        // page-show event or position event is sent here; onResume sends them.
        showHideFragment(mFragments[0]);
        appVersionChecker.checkVersionUpdateShowAtView(this);
        getLifecycle().addObserver(new appVersionChecker());

        // 跳转指定页面
        Uri uri = getIntent().getData();
        // A data URI in the launch intent is dispatched to the scheme manager and marks the launch
        // as not started by the user, which suppresses the clipboard check below.
        if (uri != null) {
            isLaunchByUser = false;
            schemeManager.getInstance().dealUri(this, uri);
        } else {
            isLaunchByUser = true;
        }

        StepManager.getInstance().uploadStepData(false);
        //读取剪贴板中的scheme并跳转
        AppStatusService statusService = ObjectionModule.getInstance(AppStatusService.class);
        if (statusService != null && statusService.isEnable()) {
            if (isLaunchByUser) {//仅用户主动打开时处理
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String url = ClipBoardUtil.paste();
                        if (url.startsWith("msbs://hybrid")) {
                            Uri tempUri = Uri.parse(ClipBoardUtil.paste());
                            schemeManager.getInstance().dealUri(MainActivity.this, tempUri);
                            ClipBoardUtil.clean();
                        }
                    }
                }, 1000);
                // Cleared right after scheduling, so this init queues the clipboard check at most
                // once.
                isLaunchByUser = false;
            }
        }

        xiaoyeView = new   XiaoyeView (this);
        // Opens the robot entry code from the config center when it is non-empty, otherwise the
        // fixed fallback entry code, both through FloorClickUtil.
        xiaoyeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(!TextUtils.isEmpty(AppConfigCenter.getInstance().getRobotEnterInfo("robot"))){
                    FloorClickUtil.Click(AppConfigCenter.getInstance().getRobotEnterInfo("robot"),null);
                }else{
                    FloorClickUtil.Click("znsszx",null);
                }

            }
        });
        // The hide and say-hi listeners move mHybDragView between its status-2 and default
        // positions; mHybDragView is assigned at the end of init, and these listeners only
        // dereference it when clicked.
        xiaoyeView.setHideOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mHybDragView.setStatus2();
            }
        });
        xiaoyeView.setSayHiOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mHybDragView.setDefault();
            }
        });
         // The default left edge sits 118 dp in from the right of the screen, the status-2 left
         // edge 40 dp in from it, and the top 450 dp down. If dip2px scales by a density of 3 on a
         // 1080 px wide screen, that gives left edges of 726 px and 960 px and a top of 1350 px.
         mHybDragView = new HybDragView.Builder()
                .setActivity(this).setDefaultLeft(ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 118))
                .setStatus2Left(ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context, 40))
                .setDefaultTop(ScreenUtil.dip2px(context, 450))
                .setNeedNearEdge(true)
                .setOnlyNearRightEdge(true)
                .setView(xiaoyeView)
                .build();
    }

    /**
     * Created in init; onResume and ScrollReceiver call it directly, so they depend on init having
     * run first.
     */
    XiaoyeView xiaoyeView;

    /**
     * Requests the unread message count. On success or failure it stores the count, sets the badge
     * number to it and posts event 517; a failure resets everything to 0. fastjson's getIntValue
     * also yields 0 when the count field is missing.
     */
    private void getUnread() {
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("message/count/unread"), null, this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String s, String s1) {
                ApSharePreferenceManager.setMessageUnreadCount(0);
                BadgeNumberManager badgeNumberManager = BadgeNumberManager.from(ContextHolder.getContext());
                badgeNumberManager.setBadgeNumber(0);
                EventBusUtil.post(Event.create(517));
            }

            @Override
            public void onSuccess(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                int messageCount = jsonObject.getIntValue("count");
                ApSharePreferenceManager.setMessageUnreadCount(messageCount);
                BadgeNumberManager badgeNumberManager = BadgeNumberManager.from(ContextHolder.getContext());
                badgeNumberManager.setBadgeNumber(messageCount);
                EventBusUtil.post(Event.create(517));
            }
        });
    }

    private DefaultProgressNotification createDefaultProgressNotification() {
        return new DefaultProgressNotification(this);
    }

    /**
     * Sizes the array from the default tab count plus the channel's hidden slots; unSeeTabOffset +
     * 2 must stay below that size, or the enterprise assignments below throw
     * ArrayIndexOutOfBoundsException.
     */
    private void createFragment() {
        mFragments = new BaseFragment[defaultTabs.size()+ChannelManager.getInstance().unSeeTabSize];

        // If the fragment manager already holds a home fragment, as after the activity is
        // recreated from saved state, all eight were loaded before; they are looked up instead of
        // loaded again, which would add duplicate fragments.
        BaseFragment indexHomeFragment = findFragment(IndexHomeFragment.class);
        if (indexHomeFragment == null) {
            mFragments[FRAGMENT_FIRST_TAG] = IndexHomeFragment.newInstance();
            mFragments[FRAGMENT_SECOND_TAG] = IndexAffairsFragment.newInstance();
            mFragments[FRAGMENT_THIRD_TAG] = IndexServiceFragment.newInstance();
            mFragments[FRAGMENT_FOURTH_TAG] = IndexCityFragment.newInstance();
            mFragments[FRAGMENT_FIVE_TAG] = IndexMineFragment.newInstance();


            mFragments[FRAGMENT_FIRST_TAG + ChannelManager.getInstance().unSeeTabOffset] = IndexEnterpriseChannelHomeFragment.newInstance();
            mFragments[FRAGMENT_SECOND_TAG + ChannelManager.getInstance().unSeeTabOffset] = IndexEnterpriseChannelAffairsFragment.newInstance();
            mFragments[FRAGMENT_THIRD_TAG + ChannelManager.getInstance().unSeeTabOffset] = IndexEnterpriseChannelServiceFragment.newInstance();

            // Loads all eight fragments into the container at once; which one is visible is then
            // decided only by showHideFragment calls.
            loadMultipleRootFragment(R.id.frame_flagment, new ISupportFragment[]{
                    mFragments[FRAGMENT_FIRST_TAG],
                    mFragments[FRAGMENT_SECOND_TAG],
                    mFragments[FRAGMENT_THIRD_TAG],
                    mFragments[FRAGMENT_FOURTH_TAG],
                    mFragments[FRAGMENT_FIVE_TAG],
                    mFragments[FRAGMENT_FIRST_TAG + ChannelManager.getInstance().unSeeTabOffset],
                    mFragments[FRAGMENT_SECOND_TAG + ChannelManager.getInstance().unSeeTabOffset],
                    mFragments[FRAGMENT_THIRD_TAG + ChannelManager.getInstance().unSeeTabOffset]
            });
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FRAGMENT_FIRST_TAG] = indexHomeFragment;
            mFragments[FRAGMENT_SECOND_TAG] = findFragment(IndexAffairsFragment.class);
            mFragments[FRAGMENT_THIRD_TAG] = findFragment(IndexServiceFragment.class);
            mFragments[FRAGMENT_FOURTH_TAG] = findFragment(IndexCityFragment.class);
            mFragments[FRAGMENT_FIVE_TAG] = findFragment(IndexMineFragment.class);


            mFragments[FRAGMENT_FIRST_TAG + ChannelManager.getInstance().unSeeTabOffset] = findFragment(IndexEnterpriseChannelHomeFragment.class);
            mFragments[FRAGMENT_SECOND_TAG + ChannelManager.getInstance().unSeeTabOffset] = findFragment(IndexEnterpriseChannelAffairsFragment.class);
            mFragments[FRAGMENT_THIRD_TAG + ChannelManager.getInstance().unSeeTabOffset] = findFragment(IndexEnterpriseChannelServiceFragment.class);
        }

    }

    /**
     * Each call builds a new dialog and overwrites the field, so hideLoadingDialog can dismiss
     * only the most recent one.
     */
    @Override
    public void showLoadingDialog() {
        loadingAlertDialog = DialogUitl.loadingDialog(this, ResourceUtil.getString((R.string.loading_text)));
        loadingAlertDialog.show();
    }

    /**
     * Exceptions from dismiss are swallowed, so hiding a dialog whose window has already gone does
     * not crash the activity.
     */
    @Override
    public void hideLoadingDialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles a bottom-bar selection. Tabs 0 to 3 post event 784 with the values 0, 1, 3 and 4
     * respectively, re-check lastTabId and switch only when the target fragment is missing or
     * hidden. Tabs 0 to 2 go through fixFragmentIndex, so the enterprise channel shows its own
     * fragments; tab 3 indexes the array directly, so both channels share one fragment for it.
     */
    private void onCheckedChanged(int checkedButtonViewId) {

        switch (checkedButtonViewId) {
            case 0:
                EventBusUtil.post(Event.create(784, 0));
                upDataTab(lastTabId);
                if (mFragments[fixFragmentIndex(FRAGMENT_FIRST_TAG)] == null || mFragments[fixFragmentIndex(FRAGMENT_FIRST_TAG)].isVisible() == false) {
                    switchFragment(fixFragmentIndex(FRAGMENT_FIRST_TAG));
                }

                break;
            case 1:
                EventBusUtil.post(Event.create(784, 1));
                upDataTab(lastTabId);
                if (mFragments[fixFragmentIndex(FRAGMENT_SECOND_TAG)] == null || mFragments[fixFragmentIndex(FRAGMENT_SECOND_TAG)].isVisible() == false) {
                    switchFragment(fixFragmentIndex(FRAGMENT_SECOND_TAG));
                }
                break;
            case 2:
                EventBusUtil.post(Event.create(784, 3));
                upDataTab(lastTabId);
                if (mFragments[fixFragmentIndex(FRAGMENT_THIRD_TAG)] == null || mFragments[fixFragmentIndex(FRAGMENT_THIRD_TAG)].isVisible() == false) {
                    switchFragment(fixFragmentIndex(FRAGMENT_THIRD_TAG));
                }
                break;
            case 3:
                EventBusUtil.post(Event.create(784, 4));
                upDataTab(lastTabId);
                if (mFragments[FRAGMENT_FOURTH_TAG] == null || mFragments[FRAGMENT_FOURTH_TAG].isVisible() == false) {
                    switchFragment(FRAGMENT_FOURTH_TAG);
                }
                break;
            case 4:
                // Tab 4 goes straight to the unlock step when there is no login service or the
                // user is fully or legally logged in; otherwise a login is started first, and a
                // failed login changes nothing.
                UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
                if (null == service || service.isLogin() || service.isLegalLogin()){
                    // 没有服务 或者 完全登录 或者法人登录都直接 unlockAction
                    unLockManager.unlockAction(4, new unlockAction() {
                        @Override
                        public void success() {
                            // 完全已登陆，直接更新 tab
                            lastTabId = 4;
                            EventBusUtil.post(Event.create(784, 5));
                            // Returns early when the mine fragment is already showing, so no
                            // repeated switch or page analytics happen, although lastTabId has
                            // already been set to 4 and event 784 posted with 5.
                            if(mFragments[FRAGMENT_FIVE_TAG] != null && mFragments[FRAGMENT_FIVE_TAG].isVisible()){
                                return;
                            }
                            switchFragment(FRAGMENT_FIVE_TAG);
                            upDataTab(lastTabId);
                        }
                    });
                }else{
                    // 尚未登录，先拉起登录
                    service.allLoginCompletion(new UserLogInService.allLoginCompletion() {
                        @Override
                        public void completion(boolean loginSuccessful) {
                            // Same steps as the unlock success path, run only after a successful
                            // login; a failed login leaves lastTabId unchanged.
                            if(loginSuccessful){
                                lastTabId = 4;
                                EventBusUtil.post(Event.create(784, 5));
                                if(mFragments[FRAGMENT_FIVE_TAG] != null && mFragments[FRAGMENT_FIVE_TAG].isVisible()){
                                    return;
                                }
                                switchFragment(FRAGMENT_FIVE_TAG);
                                upDataTab(lastTabId);
                            }
                        }
                    });
                }
               break;

        }

    }

    /**
     * Acts on event code 261 only while logOutTimes is 0: clears stored login data with
     * clearSP(true) and increments the counter, so later 261 events in the same process are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOutByOtherEventBean(Event event) {
        if (event != null && event.getCode() == 261) {
            if (logOutTimes == 0) {
                LogOutHelp.clearSP(true);
                logOutTimes++;
            }
        }
    }

    /**
     * Acts on event code 257 only while times is 0: shows the re-login toast, clears stored data
     * with clearSP(false) and increments the counter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloginEventBean(Event event) {
        if (event != null && event.getCode() == 257) {
            if (times == 0) {
                Toast.makeText(this, getResources().getString(R.string.need_relogin), Toast.LENGTH_SHORT).show();
                LogOutHelp.clearSP(false);
                times++;
            }
        }
    }

    /**
     * saveGesture runs for every event, even a null one, before any check. A successful set for
     * index "4" opens the mine fragment and records tab 4; a successful set for any other index
     * changes nothing; a failed set re-checks the tab in lastTabId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GestureSetSucessEventBean(GestureSetSucessEventBean event) {
        LogOutHelp.saveGesture();
        if (event != null) {
            if (event.isSetGestureSucess) {
                if(event.index.equals(String.valueOf(4))){
                    switchFragment(FRAGMENT_FIVE_TAG);
                    lastTabId = 4;
                    upDataTab(lastTabId);
                }
            } else {
                upDataTab(lastTabId);
            }
        }
    }


    /**
     * Same handling as a gesture set event, without saving the gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GestureVertifySucessEventBean(GestureVerifySucessEventBean event) {
        if (event != null) {
            if (event.isVerifyGestureSucess) {
                if(event.index.equals(String.valueOf(4))){
                    switchFragment(FRAGMENT_FIVE_TAG);
                    lastTabId = 4;
                    upDataTab(lastTabId);
                }
            } else {
                upDataTab(lastTabId);
            }
        }
    }

    /**
     * Code 1541 carries an authorization id and starts the query-and-confirm flow; code 1542
     * carries a QR code URL, opened as an online link that needs login but no face check. Both
     * casts require the event data to be a String, and an empty QR code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSync(Event event) {

        if (event != null && event.getCode() == 1541) {
            //授权信息
            String authorizationId = (String) event.getData();
            requestQueryInfo(this, authorizationId);
        } else if (event != null && event.getCode() == 1542) {
            String qrCode = (String) event.getData();
            if (TextUtils.isEmpty(qrCode))
                return;
            LinkConfig linkConfig = new LinkConfig();
            linkConfig.url = qrCode;
            linkConfig.disable = 0;
            linkConfig.urlType = "online";
            linkConfig.urlName = "缺省服务";
            linkConfig.requireLogin = true;
            linkConfig.requireFace = false;
            FloorClickUtil.Click(linkConfig);

        }
    }

    /**
     * An empty id shows an error toast and sends nothing. Otherwise the authorization info is
     * fetched; a response with a body opens the confirmation dialog, while an error or an empty
     * body shows nothing.
     */
    private void requestQueryInfo(Context context, String authorizationId) {
        QueryInfoReq queryInfoReq = new QueryInfoReq();
        if (TextUtils.isEmpty(authorizationId)) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, ResourceUtil.getString(R.string.get_id_failed), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        queryInfoReq.authorizationId = authorizationId;
        new User().getAuthorizationInfo(queryInfoReq, new GetAppServerByStringData() {
            @Override
            public void success(String response) {
                QueryInfoResponse queryInfoResponse = JSON.parseObject(response, QueryInfoResponse.class);
                if (queryInfoResponse.getBody() != null) {
                    showDialog(MainActivity.this, queryInfoResponse, authorizationId);
                }
            }

            @Override
            public void error(String msg) {

            }

        });
    }

    private void showDialog(final Context context, final QueryInfoResponse queryInfoResponse, final String authorizationId) {
        this.getClass().getName();
        // Built on the UI thread because it can be reached from a network callback. The positive
        // button sends "yes", the negative one "no", and both dismiss the dialog after sending.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AuthDialog.Builder builder = new AuthDialog.Builder(context, queryInfoResponse);
                builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authRequest("yes", authorizationId);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authRequest("no", authorizationId);
                        dialog.dismiss();
                    }
                });

                builder.build().show();
            }
        });
    }

    /**
     * Sends the user's yes or no answer together with fixed target, scene and action values and a
     * single ext entry. On success the returned callbackUrl is opened as an online link needing
     * login; a null response or body does nothing, and an error message is toasted on the UI
     * thread.
     */
    private void authRequest(String operation, String authorizationId) {
        AuthReq authReq = new AuthReq();
        AuthReq.TransInfo transInfo = new AuthReq.TransInfo();
        transInfo.operationTo = "m_test2";
        transInfo.sceneCode = "AFFIR_APPOINTMENT";
        transInfo.actionCode = "AFFIR_APPOINTMENT_APPLY";
        List<AuthReq.ExtInfo> extInfoList = new ArrayList<>();
        AuthReq.ExtInfo extInfo = new AuthReq.ExtInfo();
        extInfo.code = "order-1";
        extInfoList.add(extInfo);
        SharedPreferencesManager.getInstance(this, "tokenSave");
        authReq.authorizationId = authorizationId;
        authReq.operation = operation;
        authReq.extInfo = extInfoList;
        authReq.transInfo = transInfo;
        new User().authCodeAgree(authReq, new GetAppServerByStringData() {
            @Override
            public void success(String response) {
                AuthResponse authResponse = JSON.parseObject(response, AuthResponse.class);
                if (authResponse == null || authResponse.getBody() == null) {
                    return;
                }
                LinkConfig linkConfig = new LinkConfig();
                linkConfig.url = authResponse.getBody().callbackUrl;
                linkConfig.disable = 0;
                linkConfig.urlType = "online";
                linkConfig.urlName = "缺省服务";
                linkConfig.requireLogin = true;
                linkConfig.requireFace = false;
                FloorClickUtil.Click(linkConfig);
            }

            @Override
            public void error(final String msg) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Looks up a parameter by hand in any string containing ?, such as a URI fragment: for
     * "/home?ssoType=abc&x=1" and ssoType it returns abc. Pairs that do not split into exactly two
     * parts are skipped, so "a=" (split drops the trailing empty piece) and "a=b=c" never match.
     * The first match wins, values are not URL-decoded, and no match or no ? gives an empty
     * string.
     */
    private String getParamValueByParam(String url, String paramName) {
        if (url.contains("?")) {
            String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if (paramName.equals(key)) {
                        return value;
                    }
                }
            }
        }
        return "";
    }

    private void scan() {
        ScanService scanService = ObjectionModule.getInstance(ScanService.class);
        if (scanService == null) {
            return;
        }
        scanService.scan(new ScanService.ScanHandle() {
            // 获取用户信息后拉起签名SDK
            private void signData(String code) {
                new User().getUserBaseInfo(false, new GetAppServerByStringData() {
                    @Override
                    public void error(String msg) {
                        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success(String response) {
                        UserBaseInfo userBaseInfo = JSON.parseObject(response, UserBaseInfo.class);
                        String certNo = OneCodeRsaUtils.decryptPriKey(userBaseInfo.body.certNo, RsaConfig.privateKey);
                        String signCode = code.replace("dcp://", "");
                        String name = OneCodeRsaUtils.decryptPriKey(userBaseInfo.body.name, RsaConfig.privateKey);
                        if (!TextUtils.isEmpty(certNo) && !TextUtils.isEmpty(signCode) && !TextUtils.isEmpty(name)) {
                            faceRecognitionUrl = AppConfigCenter.getInstance().faceGovUrl();
                            // The SDK asks the app to run a face check and report back through
                            // onFaceCheckDoneListener. Without a FaceVerify service the method
                            // returns without calling the listener. Cancel, denied authorization
                            // and failure report false with identityAuthenticationId and a reason;
                            // success reports true with the returned certifyId.
                            ISignDataSDK.openSignSDK(MainActivity.this, signCode, certNo, name, new OnFaceCheckListener() {
                                @Override
                                public void openFaceCheck(final OnFaceCheckDoneListener onFaceCheckDoneListener) {
                                    FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                                    if (faceVerify == null) {
                                        return;
                                    }
                                    FaceParameters parameters = new FaceParameters();
                                    parameters.isRegister = false;
                                    parameters.channel = "hnymt";
                                    parameters.scene = "rencai";
                                    faceVerify.verifyFace(parameters, new FaceCompletion() {
                                        @Override
                                        public void onCancel() {
                                            onFaceCheckDoneListener.checkDoneCallback(false, faceRecognitionUrl, identityAuthenticationId, "用户取消");
                                        }

                                        @Override
                                        public void onDenyAuth() {
                                            onFaceCheckDoneListener.checkDoneCallback(false, faceRecognitionUrl, identityAuthenticationId, "用户拒绝授权");
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMsg) {
                                            onFaceCheckDoneListener.checkDoneCallback(false, faceRecognitionUrl, identityAuthenticationId, errorMsg);
                                        }

                                        @Override
                                        public void onSuccess(String certifyId, boolean isSuccess) {
                                            onFaceCheckDoneListener.checkDoneCallback(true, faceRecognitionUrl, certifyId, "");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void result(final String code) {
                // Empty results are dropped, and blacklisted codes stop here, with their
                // description toasted when one exists.
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                if (H5BlacklistUtil.isContainsBlackList(code)) {
                    if (!TextUtils.isEmpty(H5BlacklistUtil.currentDes(code))) {
                        ToastUtils.showShort(H5BlacklistUtil.currentDes(code));
                    }
                    return;
                }
                UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
                Uri uri = Uri.parse(code);
                //统计扫码业务域名
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    int port = uri.getPort();
                    if (scheme != null) {
                        String domain = scheme + "://" + host;
                        String bizDomain = port != -1 ? domain + ":" + String.valueOf(port) : domain;
                        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.scanBiz).addBaseParams(String.valueOf(LauncherUtils.getVersionName(TopActivityManager.getTopActivity())), "ANDROID", null != service ? service.userId() : "").addParams("bizDomain", bizDomain).build();
                        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
                    }
                }
                if (code.startsWith("dcp://")) {
                    if (service != null) {
                        if (service.isLogin()) {
                            signData(code);
                        } else {
                            service.goLoginWithCompletion(new UserLogInService.goLoginWithCompletion() {
                                @Override
                                public void completion(boolean loginSuccessful) {
                                    if (loginSuccessful) {
                                        signData(code);
                                    }
                                }
                            });
                        }
                    }
                } else if (uri.getScheme() != null && (uri.getScheme().startsWith("alipay") || uri.getScheme().startsWith("http"))) {
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.url = code;
                    // ssoType is read from the query string first, then from the fragment through
                    // getParamValueByParam; either one marks the link as needing login. With a
                    // fragment but no ssoType, requireLogin keeps whatever value LinkConfig starts
                    // with; with neither, login is not required.
                    if (uri.getQueryParameter("ssoType") != null && !uri.getQueryParameter("ssoType").equals("")) {
                        linkConfig.ssoType = uri.getQueryParameter("ssoType");
                        linkConfig.requireLogin = true;
                    } else if (uri.getFragment() != null) {
                        String ssoType = getParamValueByParam(uri.getFragment(), "ssoType");
                        if (ssoType != null && !"".equals(ssoType)) {
                            linkConfig.ssoType = ssoType;
                            linkConfig.requireLogin = true;
                        }
                    } else {
                        linkConfig.requireLogin = false;
                    }
                    linkConfig.disable = 0;
                    linkConfig.urlType = "online";
                    linkConfig.urlName = "缺省服务";
                    linkConfig.requireFace = false;
                    FloorClickUtil.Click(linkConfig);
                } else {
                    try {
                        // Other codes are percent-encoded as UTF-8 so they travel as a single
                        // qrcode parameter value; an encoding exception is only printed and
                        // nothing opens.
                        String qrcode = URLEncoder.encode(new String(code.getBytes(), "UTF-8"), "UTF-8");
                        List<FloorClickUtil.UrlParam> params = new ArrayList<>();
                        params.add(0, new FloorClickUtil.UrlParam("qrcode", qrcode));
                        FloorClickUtil.Click("qrcodeHandler", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LoggerFactory.getTraceLogger().debug("result", code);
            }
        });
    }

    /**
     * Handles a new intent delivered to the running activity. setIntent comes first so later
     * getIntent calls see the new intent. The notification URL is read from the extra named
     * noitifyUrl, and a non-empty one is opened immediately.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        if (intent == null)
            return;
        setIntent(intent);
        notifyUrl = intent.getStringExtra("noitifyUrl");

        if (!TextUtils.isEmpty(notifyUrl)) {
            FloorClickUtil.Click(notifyUrl);
        }

        // 跳转指定页面
        String uriString = intent.getStringExtra("uri");
        if (!TextUtils.isEmpty(uriString)) {
            final Uri uri = Uri.parse(uriString);
            jump2FirstScreen(uri);
        }

        // switchTabIndex is 1-based: "1" selects tab 0 and "5" tab 4. A non-numeric value fails to
        // parse and leaves idx at 0, selecting the home tab, while "0" gives -1, which switchTab
        // ignores.
        String switchTabIndex = intent.getStringExtra("switchTabIndex");
        if (!TextUtils.isEmpty(switchTabIndex)) {
            int idx = 0;
            try {
                idx = Integer.parseInt(switchTabIndex);
                idx--;
            } catch (Exception e) {

            }
            switchTab(idx);
        }
        super.onNewIntent(intent);
    }

    /**
     * Handles BackToHome and LoginSuccess. The index extra selects a tab; a missing or non-numeric
     * index falls back to 0 because parseInt throws and idx keeps its starting value. isShowLogin
     * goes into the static field, so besides the immediate full-role login here, onResume keeps
     * starting one while it stays true.
     */
    class receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String index = intent.getStringExtra("index");
            isShowLogin = intent.getBooleanExtra("isShowLogin", false);
            int idx = 0;
            try {
                idx = Integer.parseInt(index);
            } catch (Exception e) {

            }
            switchTab(idx);
            if (isShowLogin) { //完全登录
                loginManager.loginWithRole(UserLogInService.loginRole.loginRoleAll, new loginManager.loginSuccessBlock() {
                    @Override
                    public void loginSuccessBlock(boolean isSuccess) {
                    }
                });
            }
        }

    }

    /**
     * Closes this activity when mainActivityFinish is broadcast.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }

    }

    /**
     * Starts the scan flow when toScan is broadcast.
     */
    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.scan();
        }
    }

    /**
     * Opens settings and forwards the IS_LEGAL flag; a missing flag is sent as 0.
     */
    class SettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent setting = new Intent(MainActivity.this, SettingActivity.class);
            int isLegal  = intent.getIntExtra(FloorClickUtil.IS_LEGAL, 0);
            setting.putExtra(FloorClickUtil.IS_LEGAL, isLegal);
            startActivity(setting);
        }
    }

    /**
     * Re-fetches the tab config when tabRef is broadcast and applies it with the same tab-count
     * rule as init.
     */
    class TabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 更新tab功能
            DynamicTabManager.getInstance().getValidTab(new DynamicTabManager.proCustomTab() {
                @Override
                public void onPro(JSONObject currentJSONObject) {
                    JSONArray jsonArray;
                    if (currentJSONObject != null) {
                        if (currentJSONObject.getIntValue("tabNum") != defaultTabs.size()) {
                            bottomTabLayout.setData(defaultTabs);
                            return;
                        }

                        jsonArray = currentJSONObject.getJSONArray("tabConfig");
                        bottomTabLayout.setData(jsonArray);

                    } else {
                        bottomTabLayout.setData(defaultTabs);
                    }

                }
            });
        }
    }

    /**
     * Logs in with the broadcast auth code and role unless the code is exactly an empty string or
     * a login is already in progress; a missing authCode extra is null and passes that check. On
     * success it broadcasts com.galteno.hyb.app.loginsuccess, a different action from the
     * LoginSuccess one handled by receiver.
     */
    class LoginByAuthCode extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null ) {return;}
            if("" .equals(intent.getStringExtra("authCode"))){
                return;
            }
            if(loginManager.isLoginAction()){
              return;
            }

       loginManager.loginByAuthCode(intent.getStringExtra("roleType"),intent.getStringExtra("authCode"), new CompletionWithTwo() {
           @Override
           public void completion(Object arg, Object arg1) {
               // The completion's first argument must be a Boolean; the unboxing cast throws for
               // anything else.
               boolean isSucess = (boolean)arg;
               if (isSucess){
                   Intent  loginSuccess = new Intent("com.galteno.hyb.app.loginsuccess");
                   sendBroadcast(loginSuccess);
               }
           }
       });


        }
    }

    /**
     * Sets the channel to enterprise for the value enterprise and to person for any other
     * non-empty value, then replays the current tab so fixFragmentIndex picks the other channel's
     * fragment; for example, tab 1 moves between slot 1 and slot 1 plus unSeeTabOffset. If
     * lastTabId is 4, the unlock or login step runs again.
     */
    class channelChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null ) {return;}
            String  channelType = intent.getStringExtra("channelType");
            if(TextUtils.isEmpty(channelType)){
                return;
            }

            if(channelType.equals("enterprise")){
                ChannelManager.getInstance().setChannel(channelEnum.enterprise);
                ToastUtils.showShort("已切换到法人频道");
            }else{

                ChannelManager.getInstance().setChannel(channelEnum.person);
                ToastUtils.showShort("已切换到个人频道");

            }

            onCheckedChanged(lastTabId);

        }
    }

    /**
     * On a scroll broadcast it hides the helper view and moves the drag view to its status-2
     * position, the same pair of calls onResume makes.
     */
    class ScrollReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            xiaoyeView.setXiaoyeHide();
            mHybDragView.setStatus2();
        }
    }


    /**
     * Only changes which bar item is checked; it does not switch fragments.
     */
    private void upDataTab(int index) {
        bottomTabLayout.setChecked(index);
    }

    /**
     * From API 33 a runtime receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
     * keeps broadcasts from other apps from reaching it. Older releases use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Selects a bottom-bar button for indices 0 to 4 and ignores any other value. Indices 0 to 3
     * also set lastTabId; index 4 leaves lastTabId unchanged.
     */
    private void switchTab(int index) {
        {
            if (index == 0) {
                lastTabId = 0;
                bottomTabLayout.indexButton(0);
            } else if (index == 1) {
                lastTabId = 1;
                bottomTabLayout.indexButton(1);
            } else if (index == 2) {
                lastTabId = 2;
                bottomTabLayout.indexButton(2);
            } else if (index == 3) {
                lastTabId = 3;
                bottomTabLayout.indexButton(3);
            } else if (index == 4) {
                bottomTabLayout.indexButton(4);
            };
        }
    }

    /**
     * Reads the code query parameter and opens the matching tab unless mCurFragmentPos already
     * equals that tab's index; a missing or empty code does nothing. The three mine-page codes all
     * call onCheckedChanged(4) without setting lastTabId, which the tab-4 step sets on success.
     */
    private void jump2FirstScreen(Uri uri) {

        if (uri == null)
            return;

        String pageCode = uri.getQueryParameter("code");
        if (TextUtils.isEmpty(pageCode))
            return;

        if (pageCode.equals("app-个人-首页-海易办4-2") && mCurFragmentPos != 0) {
            lastTabId = 0;
            onCheckedChanged(0);
        } else if (pageCode.equals("app-个人-办事-海易办4") && mCurFragmentPos != 1) {
            lastTabId = 1;
            onCheckedChanged(1);
        } else if (pageCode.equals("app-个人-自贸港-海易办4") && mCurFragmentPos != 2) {
            lastTabId = 2;
            onCheckedChanged(2);
        } else if (pageCode.equals("") && mCurFragmentPos != 3) {
            lastTabId = 3;
            onCheckedChanged(3);
        } else if ((pageCode.equals("app-个人-我的-海易办4") || pageCode.equals("app-法人-我的-海易办") || pageCode.equals("app-经办人-我的-海易办4")) && mCurFragmentPos != 4) {
            //个人我的、法人我的、经办人我的，均跳转到“我的”tab
            onCheckedChanged(4);
        }

    }



    /**
     * Shows the fragment at array index pos and hides every other slot; pos's own slot in the hide
     * array stays null. It then publishes the page title and code for pos to BaseConfig, records a
     * page-show event, posts event 1284 with the position and loads the page's floor info.
     */
    private void switchFragment(int pos) {
        mCurFragmentPos = pos;

        BaseFragment[] hide = new BaseFragment[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            if (mCurFragmentPos != i) {
                hide[i] = mFragments[i];
            }
        }
        showHideFragment(mFragments[pos], hide);

        // FragmentUtil receives the array index, so in the enterprise channel it is given the
        // offset slot rather than the tab position.
        BaseConfig.PAGETITLE = FragmentUtil.getFragmentName(pos);
        BaseConfig.PAGECODE = FragmentUtil.getFragmentPageCode(pos);

        //统计PV
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow).addBaseParams(String.valueOf(com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", null != service ? service.userId() : "").addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);

        EventBusUtil.post(Event.create(1284, mCurFragmentPos));
        //更新页面版本, 版本号, Tags
        WaterComponentRepository.getInstance(getBaseContext()).getLocalFloorInfo(FragmentUtil.getFragmentPageCode(pos), new WaterComponentRepository.FloorInfoCallBack() {
            // On success the page-view timer starts (onPause ends it), and the page version, code
            // and tags are stored in BaseConfig; tags become a JSON array string, or an empty
            // string when missing or empty. A failure leaves the previous values in place.
            @Override
            public void loadDataSucceed(FloorInfoResponse floorInfoResponse) {
                //记录当前页面开始PageView, 方便分析页面停留时长
                ServiceFactory.getInstance().getCountlyService().beginLogPageView(floorInfoResponse.body.getTitle(), "");

                BaseConfig.WB_PAGE_VERSION = String.valueOf(floorInfoResponse.body.getVersion());
                BaseConfig.WB_PAGE_CODE = floorInfoResponse.body.getCode();
                if (floorInfoResponse.body.tags != null && floorInfoResponse.body.tags.size() != 0) {
                    BaseConfig.WB_PAGE_TAGS = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(floorInfoResponse.body.tags)).toJSONString();
                } else {
                    BaseConfig.WB_PAGE_TAGS = "";
                }
            }

            @Override
            public void loadDataFailed() {

            }
        });
    }

    protected int getContentLayout() {
        return R.layout.main;
    }


    /**
     * Offers a single button that dismisses the dialog and kills the process. It is shown only
     * while the activity is not finishing, and onResume calls this on every resume of a rooted
     * device, so each resume can add another dialog.
     */
    private void showRootWarning() {
        ComfirmDialog.Builder builder = new ComfirmDialog.Builder(this);
        builder.setResourceLayout(R.layout.dialog_root_confirm_layout);
        builder.setTitle("设备已被Root");
        builder.setContent("检测到您的设备已root，存在隐私信息泄露和被非法攻击等风险！");
        builder.setPositiveOnclickListener("我已明白此风险，退出程序", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
        if (!isFinishing()) {
            builder.build().show();
        }
    }

    /**
     * Sets saturation 0 in a color matrix and applies it as a paint filter on a hardware layer of
     * the decor view, so the whole window renders in grayscale.
     */
    private void setUi2gray() {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Unregisters the same eight receivers init registered; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so this depends on init
     * having completed.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.unregisterReceiver(receiver);
        this.unregisterReceiver(scanReceiver);
        this.unregisterReceiver(finishReceiver);
        this.unregisterReceiver(settReceiver);
        this.unregisterReceiver(tabReceiver);
        this.unregisterReceiver(loginByAuthCode);
        this.unregisterReceiver(channelChange);
        this.unregisterReceiver(scrollReceiver);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Event code 513 triggers a new unread-count request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUnread(Event event) {
        if (event != null && event.getCode() == 513) {

            getUnread();

        }
    }

    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * Stops OneCodeAuthManagerService and ends the page-view timer started by a floor-info
     * callback in onResume or switchFragment.
     */
    protected void onPause() {
        super.onPause();
        this.stopService(new Intent(this, OneCodeAuthManagerService.class));

        //页面停留(结束时间记录)
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    /**
     * Repeats the page-entry work of switchFragment for the current position without changing
     * fragments: re-checks lastTabId, republishes the position and page info, records a page show
     * and restarts the page-view timer. It then parks the helper view, shows the passport reminder
     * or root warning when needed and, while isShowLogin is set, starts a full-role login.
     */
    protected void onResume() {
        super.onResume();
        EventBusUtil.post(Event.create(1284, mCurFragmentPos));
        upDataTab(lastTabId);
        StatusBarUtil.setStatusBarTransparent(this);
        BaseConfig.PAGETITLE = FragmentUtil.getFragmentName(mCurFragmentPos);
        BaseConfig.PAGECODE = FragmentUtil.getFragmentPageCode(mCurFragmentPos);
        //统计PV
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow).addBaseParams(String.valueOf(com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", null != service ? service.userId() : "").addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);

        WaterComponentRepository.getInstance(getBaseContext()).getLocalFloorInfo(FragmentUtil.getFragmentPageCode(mCurFragmentPos), new WaterComponentRepository.FloorInfoCallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse floorInfoResponse) {
                //记录当前页面开始PageView, 方便分析页面停留时长
                ServiceFactory.getInstance().getCountlyService().beginLogPageView(floorInfoResponse.body.getTitle(), "");

                BaseConfig.WB_PAGE_VERSION = String.valueOf(floorInfoResponse.body.getVersion());
                BaseConfig.WB_PAGE_CODE = floorInfoResponse.body.getCode();
                if (floorInfoResponse.body.tags != null && floorInfoResponse.body.tags.size() != 0) {
                    BaseConfig.WB_PAGE_TAGS = com.alibaba.fastjson.JSONArray.parseArray(JSON.toJSONString(floorInfoResponse.body.tags)).toJSONString();
                } else {
                    BaseConfig.WB_PAGE_TAGS = "";
                }
            }

            @Override
            public void loadDataFailed() {

            }
        });
            xiaoyeView.setXiaoyeHide();
            mHybDragView.setStatus2();

        handleForeign();
        if (RootDetector.isDeviceRooted()) {
            showRootWarning();
        }

        if(isShowLogin){//完全登录
            loginManager.loginWithRole(UserLogInService.loginRole.loginRoleAll, new loginManager.loginSuccessBlock() {
                @Override
                public void loginSuccessBlock(boolean isSuccess) {

                }
            });
        }
    }


    /**
     * Shows the passport reminder at most once per activity instance. It needs a stored
     * registration record whose certType is FOREIGN_PASSPORT and a passport user; pressing OK
     * clears the record so later launches skip it. The flag is set only when the dialog is
     * actually shown, so a finishing activity gets another chance on the next resume.
     */
    private void handleForeign(){
        if(isReminderDialogShow){
            return;
        }
        String json =  ApSharePreferenceManager.getRegisterSuccess();
        if (json.equals("")){
            return;
        }
        JSONObject jsonObject= GSONUtil.json2Object(json,JSONObject.class);
        if(jsonObject != null){
            if(jsonObject.getString("certType").equals("FOREIGN_PASSPORT")){
                if(loginManager.isPassportUser()){
                    ComfirmDialog.Builder builder = new ComfirmDialog.Builder(this);
                    builder.setResourceLayout(R.layout.hyb_4_foreign_reminder);
                    builder.setTitle("Reminder");
                    builder.setContent("Sorry！Users registered with passports cannot access some services. Thank you for your understanding!");
                    builder.setPositiveOnclickListener("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ApSharePreferenceManager.setRegisterSuccess("");
                                }
                            });
                    if (!isFinishing()) {
                        builder.build().show();
                        isReminderDialogShow = true;
                    }
                }
            }
        }
    }

    protected void onStop() {
        super.onStop();

    }
}
