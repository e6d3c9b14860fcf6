/*
 * Web page screen on BaseWebActivity that takes its URL, title, share data and source fields from
 * the launching intent and reports usage to analytics. onCreate copies extras into fields and
 * blanks the shared BaseConfig page values before calling super, then may install the
 * keyboard-resize workaround. Page-view logging begins in onResume and ends in onPause when a page
 * title was passed, and each JS API call becomes an event. A bounce is logged at most once, on the
 * first navigation-type JS call or in onDestroy. Share-menu clicks go to a source link, a link
 * config, or the platform share window.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.activtiy;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.env.envUtils;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.util.LauncherUtils;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.utils.watermark;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.web.activtiy.BaseWebActivity;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.web.AndroidBug5497Workaround;
import com.eldero.hnzwfw.android.activity.launcher.web.config.JSAction;
import com.just.agentweb.AgentWebConfig;

public class WebActivity extends BaseWebActivity {

    private FrameLayout layout = null ;
    private String urlName="";
    private String sourceName="";
    private String sourceType="";
    private String orgCode="";
    private String orgName="";
    private String name = "";
    private String userId = "";

    /**
     * The isReportedBounce flag limits this to one report per instance; the last argument is 0 for
     * a real click and 1 otherwise.
     */
    private  void logBounce(boolean actualClick){
        if(!"".equals(urlName)&&!isReportedBounce){
            ServiceFactory.getInstance().getCountlyService().logBounce(urlName,mUrl,actualClick?0:1);
            isReportedBounce = true;
        }
    }

    /**
     * Forcing fontScale to 1.0 on every lookup keeps the page at fixed text size whatever the
     * system font setting is.
     */
    @Override
    public Resources getResources() {
        // 获得res资源对象
        Resources resources = super.getResources();
        // 获得设置对象
        Configuration config = resources.getConfiguration();
        // 更改字体偏好
        config.fontScale = 1.0f;
        // 更新
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public String init(){
        // In the envPre environment a cookie is synced onto h5Host, so the web pages receive
        // hybClientEnv=gray.
        if(envUtils.env()== envUtils.env.envPre){
            AgentWebConfig.syncCookie(servicesHost.h5Host(), "hybClientEnv=gray");
        }
        return null;
    }

    @Override
    public FloorUrl.Share initShare() {
        // A missing extra gives null; an extra of another type would fail this cast.
        return (FloorUrl.Share) getIntent().getSerializableExtra("share");
    }

    @Override
    public Object initTUrl() {
        // Both branches return the same extra, so callers get a FloorUrl, another serialized
        // object, or null.
        if(getIntent().getSerializableExtra("url")instanceof FloorUrl){
            return (FloorUrl) getIntent().getSerializableExtra("url");
        }
        return getIntent().getSerializableExtra("url");
    }

    @Override
    public String initTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void invokePageBackEvent() {
        super.invokePageBackEvent();
    }

    @Override
    public boolean isNoBack() {
        // Defaults to false when the launcher did not set noBack.
        return getIntent().getBooleanExtra("noBack",false);
    }

    @Override
    public void isUserClick(boolean actualClick) {
        // Only true changes state: it marks the page clicked and logs the bounce as a real click;
        // false is ignored.
        if(actualClick){
            isClicked = true;
            logBounce(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ServiceFactory.getInstance().getMobileAnalyticsService().onConfigurationChanged(newConfig);
    }

    /**
     * Subclasses can override this to keep the action bar.
     */
    protected boolean isHideActionBar(){
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Fields and the static BaseConfig resets are set before super.onCreate, so each new
        // WebActivity starts those shared page values empty.
        if(isHideActionBar()&&getSupportActionBar()!=null){
            getSupportActionBar().hide();//隐藏actionBar
        }
        urlName = getIntent().getStringExtra("pageTitle");
        sourceName = getIntent().getStringExtra("sourceName");
        sourceType = getIntent().getStringExtra("sourceType");
        orgCode = getIntent().getStringExtra("orgCode");
        orgName = getIntent().getStringExtra("orgName");
        name = getIntent().getStringExtra("name");
        userId = getIntent().getStringExtra("userId");
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";

        super.onCreate(savedInstanceState);

        // 全面屏适配 增加软键盘检测
        if (AppConfigCenter.getInstance().isFixAndroidBug5497()) {
            // Runs after super.onCreate because the workaround takes the content frame's first
            // child at once.
            AndroidBug5497Workaround.assistActivity(this);
        }
    }


    /**
     * Set by logBounce so onDestroy does not report a second bounce.
     */
    private boolean isReportedBounce=false;

    @Override
    protected void onDestroy() {
        // Reports a bounce with whether the page was ever clicked; a no-op if one was already
        // sent.
        logBounce(isClicked());
        super.onDestroy();
    }

    @Override
    public void onJsApiCall(String methodName){
        /*判断没有用户点击，就是跳出*/
        if("redirectWindow".equals(methodName)
                ||"redirectWindowBySource".equals(methodName)
                ||"pushNewWindow".equals(methodName)
                ||"pushNewWindowBySource".equals(methodName)
                ||"faceCertification".equals(methodName)
        ){
            isUserClick(true);
        }

        //埋点
        UserLogInService userInfo = ObjectionModule.getInstance(UserLogInService.class);
        // The user id is empty when no login service exists, and jsApiName is looked up in
        // JSAction.jsApiMap. uniqueSource joins type and name, so "A" and "B" give "A|B", and it
        // is null when sourceType is empty.
        AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.jsApiCall).addBaseParams(String.valueOf(LauncherUtils.getVersionName(WebActivity.this.getApplication())),"ANDROID",userInfo!=null?userInfo.userId():"")
                .addParams("jsApiCode",methodName)
                .addParams("jsApiName",JSAction.jsApiMap.get(methodName))
                .addParams("sourceType",sourceType)
                .addParams("sourceName",sourceName)
                .addParams("orgCode",orgCode)
                .addParams("orgName",orgName)
                .addParams("uniqueSource",sourceType!=null&&!"".equals(sourceType)?sourceType+"|"+sourceName:null)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);
    }

    @Override
    public void onOptionClick(FloorUrl url) {
        // If either source field of the clicked url is empty, its linkConfig is opened, or failing
        // that the share window gets this page's source fields as JSON. Otherwise the url's own
        // source name and type are opened.
        if(TextUtils.isEmpty(url.sourceName)||TextUtils.isEmpty(url.sourceType)){
            LinkConfig linkConfig = url.linkConfig;
            if(linkConfig!=null){
                FloorClickUtil.Click(linkConfig);
            }else{
                JSONObject json = new JSONObject();
                json.put("sourceType",sourceType);
                json.put("sourceName",sourceName);
                json.put("orgCode",orgCode);
                json.put("orgName",orgName);
                json.put("name",name);
                json.put("uniqueSource",sourceType!=null&&!"".equals(sourceType)?sourceType+"|"+sourceName:null);
                json.put("userId",userId);
                ServiceFactory.getInstance().getPlatformService().pushShareWindow(url,json);
            }
        }else{
            FloorClickUtil.Click(url.sourceName,url.sourceType,null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends page-view logging only under the same non-empty title check that onResume uses to
        // begin it.
        if(!"".equals(urlName)){
            ServiceFactory.getInstance().getCountlyService().endLogPageView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status bar styling is reapplied on every resume, since another screen may have changed
        // it.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);

        if (layout != null) {
            watermark.getInstance().delete(this, layout);
        }
        if(!"".equals(urlName)){
            ServiceFactory.getInstance().getCountlyService().beginLogPageView(urlName,mUrl);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Analytics start after super.onStart and stop before super.onStop.
        ServiceFactory.getInstance().getMobileAnalyticsService().onStart(this);
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        ServiceFactory.getInstance().getMobileAnalyticsService().onStop();
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }

    @Override
    public String getUserAgent() {
        return " yssApp ";
    }
}
