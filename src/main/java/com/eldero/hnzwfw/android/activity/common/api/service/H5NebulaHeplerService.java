package com.eldero.hnzwfw.android.activity.common.api.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Listener;

/**
 * h5
 *
 */
public abstract class H5NebulaHeplerService extends ExternalService {
    /**
     * 根据url打开h5界面
     *
     * @param context
     * @param url
     */
    public abstract void startH5Page(Context context, String url);

    /**
     * 打开H5界面，根据@showTitleBar显示Native导航条
     *
     * @param context
     * @param url
     * @param showTitleBar 是否显示Native导航条
     */
    public abstract void startH5Page(Context context, String url, boolean showTitleBar);

    /**
     * 打开H5界面，不显示Native导航条，如果@title不为空则显示传入的title内容
     *
     * @param context
     * @param url
     * @param title
     * @param needPullRefresh
     */
    public abstract void startH5Page(Context context, String url, String title, boolean needPullRefresh);

    /**
     * 打开H5界面，显示Native导航条
     *
     * @param param
     */
    public abstract void startH5Page(H5Bundle param);

    /**
     * 打开H5界面，显示Native导航条
     *
     * @param context
     * @param url
     */
    public abstract void startH5PageForGridLink(Context context, String url);

    /**
     * 打开H5界面，根据@showTitleBar显示Native导航条
     *
     * @param context
     * @param url
     * @param showTitleBar 是否显示Native导航条
     */
    public abstract void startH5PageForGridLink(Context context, String url, boolean showTitleBar);

    /**
     * 打开H5界面，显示带APPStore分享图标的Native导航条
     *
     * @param context
     * @param appId
     * @param showStartSharedIcon
     */
    public abstract void startMiniApp(Context context, String appId, boolean showStartSharedIcon);

    /**
     * 综合搜索后打开H5界面
     *
     * @param context
     * @param searchUrl
     * @param title
     * @param appId
     */
    public abstract void startH5PageForSearchLink(Context context, String searchUrl, String title, String appId,
                                                  String... extras);

    /**
     * 根据url创建H5视图
     *
     * @param context
     * @param url
     */
    public abstract View createH5View(Context context, String url);

    /**
     * 打开H5界面，不显示Native导航条，带H5事件回调监听器
     *
     * @param context
     * @param url
     * @param param
     * @param h5Listener
     */
    public abstract void startH5Page(Context context, String url, Bundle param, H5Listener h5Listener);


}
