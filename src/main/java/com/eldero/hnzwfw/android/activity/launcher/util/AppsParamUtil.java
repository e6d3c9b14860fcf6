package com.eldero.hnzwfw.android.activity.launcher.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.baselib.utils.FileUtil;
import com.eldero.hnzwfw.android.activity.common.api.data.AppCache;
import com.eldero.hnzwfw.android.activity.common.api.model.AppListBean;
import com.eldero.hnzwfw.android.activity.launcher.module.AppsParamBean;

import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Loads per-page configuration into AppCache when run.
 */
public class AppsParamUtil implements Runnable {

    @Override
    public void run() {
        loadPageInfo();

    }

    /**
     * 按页加载pageInfo配置（优先远程配置，其次assets），合并到缓存中
     */
    private void loadPageInfo() {
        String pageInfo = "";


        AppListBean appListBean = getAppListBean();

        if (appListBean == null || appListBean.appList == null) {
            return;
        }

        String appPageCountStr = appListBean.appList.get("appPageCount");
        ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());

        // A missing count or one of 0 or less loads nothing.
        if (TextUtils.isEmpty(appPageCountStr) || Integer.valueOf(appPageCountStr) <= 0) {
            return;
        }

        int pageCount = Integer.valueOf(appPageCountStr).intValue();

        int i = 0;
        while (true) {
            if (i >= pageCount) {
                break;
            }
            pageInfo = "";
            // Keys are one-based: with appPageCount 3 the keys pageInfo1 to pageInfo3 are read,
            // with pageInfo1.json to pageInfo3.json in assets as fallback.
            String key = "pageInfo" + (i + 1);
            LoggerFactory.getTraceLogger().info("pageInfokey", "-------------------" + key);
            if (configService != null) {
                pageInfo = configService.getConfig(key);
            }
            if (TextUtils.isEmpty(pageInfo)) {

                pageInfo = FileUtil.getStringFromAssets("pageInfo" + (i + 1) + ".json", LauncherApplicationAgent.getInstance().getApplicationContext());
            }
            // A page found neither remotely nor in assets ends the loop, so later pages are
            // skipped too.
            if (TextUtils.isEmpty(pageInfo)) {
                break;
            }

            AppsParamBean appsParamBean = null;
            try {
                // Config values may hold HTML entities such as &quot;, which are turned back into
                // plain characters before parsing; a page that fails to parse is skipped and the
                // loop goes on.
                appsParamBean = JSON.parseObject(StringEscapeUtils.unescapeHtml4(pageInfo), AppsParamBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (appsParamBean != null) {
                // The first parsed page becomes the cached bean; later pages merge into its
                // pageInfo map, a repeated key taking the later page's value.
                if (AppCache.getInstance().getObject(AppsParamBean.class) == null) {
                    AppCache.getInstance().putObject(AppsParamBean.class, appsParamBean);
                } else {

                    for (Map.Entry<String, String> value : appsParamBean.pageInfo.entrySet()) {
                        if (value != null) {
                            AppCache.getInstance().getObject(AppsParamBean.class).pageInfo.put(value.getKey(), value.getValue());
                        }
                    }

                }
            }
            i++;
        }


    }

    private AppListBean getAppListBean() {
        String appList = "";
        AppListBean appListBean = null;
        AppListBean appListBean2 = AppCache.getInstance().getObject(AppListBean.class);

        // Fetches and parses only when nothing usable is cached; otherwise the cached bean is
        // returned.
        if (appListBean2 == null || appListBean2.appList == null) {
            ConfigService configService = (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            LoggerFactory.getTraceLogger().info("configServer==null_h5service", (configService == null) + "");
            if (configService != null) {
                appList = configService.getConfig("appList");
            }


            if (TextUtils.isEmpty(appList)) {

                appList = FileUtil.getStringFromAssets("appList.json", LauncherApplicationAgent.getInstance().getApplicationContext());
            }
            try {
                // On a parse exception nothing is cached and null is returned, so loadPageInfo
                // stops.
                appListBean = JSON.parseObject(StringEscapeUtils.unescapeHtml4(appList), AppListBean.class);
                AppCache.getInstance().putObject(AppListBean.class, appListBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            appListBean = appListBean2;
        }
        return appListBean;
    }


}
