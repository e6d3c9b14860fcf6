/*
 * Chooses and shows launch-screen and per-page image adverts through one process-wide instance.
 * startService picks the launch advert from data that AdvData already holds. It then fetches fresh
 * advert definitions in the background, saves them, and retries pages that were waiting. A page
 * that asks for an advert while the launch advert is still up, or before the fetch ends with no
 * cached match, goes into pageQueue. Each launch callback and each successful fetch retries one
 * queued code. Adverts render through the registered showLaunchAdv and showPageAdv views, and
 * finish and click callbacks look up advert details to record show and click events with the
 * analytics service.
 */
package com.eldero.hnzwfw.android.activity.advert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.util.LauncherUtils;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.advert.cache.AdvData;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvLaunchViewDelegate;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvPageViewDelegate;
import com.eldero.hnzwfw.android.activity.advert.view.showLaunchAdv;
import com.eldero.hnzwfw.android.activity.advert.view.showPageAdv;
import com.eldero.hnzwfw.android.activity.appserver.client.Advertising;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.request.GetAdvDetaileInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AdvInfoDetaileResponse;
import com.galteno.baselib.utils.JSONUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.FileCacheUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class AdvManager implements AdvPageViewDelegate, AdvLaunchViewDelegate {

    /**
     * Holder idiom: the JVM builds mInstance once, on the first getInstance call, because a class
     * is initialised only once.
     */
    static class SingleHolder {
        static final AdvManager mInstance = new AdvManager();
    }

    public static AdvManager getInstance() {
        return SingleHolder.mInstance;
    }

    private AdvManager() {
    }

    /**
     * Receives the detail body fetched for an advert id; it is used only to build analytics
     * events.
     */
    public interface callback {
        void result(AdvInfoDetaileResponse.BodyBean bodyBean);
    }

    /**
     * Once true, page adverts show at once instead of queueing; either launch callback sets it,
     * and so does the case where no launch advert is shown.
     */
    private boolean launchSuccess = false; // 启动页广告展示完毕
    /**
     * Set only after a fetch returns a non-null list; until then, pages with no cached match are
     * queued so they can be retried against the fresh data.
     */
    private boolean isPageInfoDownLoadSuccess = false; ////页面广告信息下载完成
    /**
     * FIFO that can hold the same code more than once; each popQueueAction call handles only its
     * head.
     */
    private Queue<String> pageQueue = new LinkedList();  // 记录等待展示的页面pageCode
    /**
     * Keeps a pageCode from showing an advert twice between startService calls, which clear it.
     */
    private List<String> showCodeList = new ArrayList<>();   // 记录已展示的页面code


    // startService 入口
    public void startService(AdvLaunchViewDelegate advLaunchViewDelegate) {
        // Stored first because shouldDisplayLaunchAdv may call AdvLaunchViewDidFinish on it
        // straight away.
        this.advLaunchViewDelegate = advLaunchViewDelegate;

        // 清空页面展示
        showCodeList.clear();
        pageQueue.clear();

        // Uses the list saved by an earlier fetch, so the fetch below affects only later
        // decisions, not this launch advert.
        shouldDisplayLaunchAdv();  //立即展示启动页广告
        fetchAdvDataWithUrl(); //从服务器下载广告数据
    }

    // 是否展示启动页广告
    private void shouldDisplayLaunchAdv() {
        GetAdvInfoResponse.BodyBean launchInfo = AdvData.getLaunchInfo();
        // With no eligible launch advert, the outside delegate gets finish with an empty id and a
        // zero start time, and the launch step ends without any analytics call.
        if (launchInfo == null) {               //无数据直接展示首页
            if (advLaunchViewDelegate != null) {
                advLaunchViewDelegate.AdvLaunchViewDidFinish("", 0);
            }
            launchSuccess = true;
            return;
        }

        // Shows only when every image is already in the file cache; otherwise the launch step is
        // skipped rather than left waiting.
        boolean downLoaded = checkImageHasBeenDownloaded(launchInfo);    //检测广告物料是否存在
        if (downLoaded) {                          // 物料存在立即展示
            showLaunchAdvWithLaunchInfo(launchInfo);
        } else {                                   // 物料不存在直接展示首页
            if (advLaunchViewDelegate != null) {
                advLaunchViewDelegate.AdvLaunchViewDidFinish("", 0);
            }
            launchSuccess = true;
        }
    }

    // 广告展示前检测物料是否下载, 未下载则下载，展示展开失败不进行展示
    private boolean checkImageHasBeenDownloaded(GetAdvInfoResponse.BodyBean infoBean) {
        // A missing or empty items list is treated as a single image in content.image. For several
        // images, each item must be present, and the loop stops at the first missing one: items
        // [present, missing, present] return false after the second.
        GetAdvInfoResponse.BodyBean.ContentBean content = infoBean.content;
        List<GetAdvInfoResponse.BodyBean.ContentBean.ItemsBean> items = content.items;

        boolean result = true;
        if (items == null || items.size() <= 0) {               // 单张广告图片
            boolean exist = downloadImageWithUrl(content.image);
            if (exist) {
                result = true;
            } else {
                result = false;
            }
        } else {                        // 多张广告图片
            for (int i = 0; i < items.size(); i++) {
                boolean exist = downloadImageWithUrl(items.get(i).image);
                if (exist) {
                    result = true;
                } else {
                    result = false;
                    break;
                }

            }
        }
        return result;
    }

    // 广告配图下载
    private boolean downloadImageWithUrl(String urlPath) {
        // Returns only whether FileCacheUtil reports a file for this URL, which is the one result
        // callers use.
        return FileCacheUtil.isFileExistsWithUrl(urlPath);  // 下载广告数据
    }

    // 从服务器下载广告数据
    private void fetchAdvDataWithUrl() {
        // Without a UserTagService no request is made, so page info is never marked downloaded and
        // pages with no cached match stay queued.
        UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
        if (userTagService != null) {                    //带用户标签请求
            // Tags are refreshed first so the request body carries current tags; the post runs
            // inside the completion callback.
            userTagService.fetchUserTagsWithRefresh(true, new Completion() {
                @Override
                public void completion() {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("channel", "APP");
                    jsonObject.put("inputTags", userTagService.getUserTags());
                    serviceManager.postWithUrl(serviceHost.waterBearBuildUrl("waterbear/ads/v2/fetch"), jsonObject, getClass(), new serviceManager.callback() {
                        @Override
                        public void onSuccess(Object t) {
                            // The response is parsed as a JSON array of advert definitions. Saving
                            // replaces the whole cached list, then one queued page is retried and
                            // the launch images are checked for the next start.
                            List<GetAdvInfoResponse.BodyBean> beanList = JSON.parseArray(t.toString(), GetAdvInfoResponse.BodyBean.class);
                            if (beanList != null) {                      //存储下载得到广告信息
                                AdvData.saveAdvSource(beanList);
                                AdvPageInfoDownLoad();
                                preDownload();
                            }
                        }

                        // On failure nothing changes: the cache keeps its older data and
                        // isPageInfoDownLoadSuccess stays false.
                        @Override
                        public void onFailed(String code, String msg) {
                        }
                    });
                }
            });
        }
    }

    //页面广告信息下载完成
    private void AdvPageInfoDownLoad() {
        isPageInfoDownLoadSuccess = true;

        // Retries only the head of the queue; later entries wait for further popQueueAction calls.
        popQueueAction();   //启动页消失未展业的页面广告展示
    }

    // 广告预下载（当其他功能模块下载完成，启动页消失后展示广告图片未下载完成情况）
    private void preDownload() {
        // Reads the launch advert from the newly saved list and runs the cache check on each of
        // its images, ignoring the results.
        GetAdvInfoResponse.BodyBean launchInfo = AdvData.getLaunchInfo();
        if (launchInfo == null) {
            return;
        }
        GetAdvInfoResponse.BodyBean.ContentBean content = launchInfo.content;
        List<GetAdvInfoResponse.BodyBean.ContentBean.ItemsBean> items = content.items;

        if (items == null || items.size() <= 0) {
            downloadImageWithUrl(content.image);
        } else {
            for (int i = 0; i < items.size(); i++) {
                downloadImageWithUrl(items.get(i).image);
            }
        }
    }

    // 展示启动页广告
    private void showLaunchAdvWithLaunchInfo(GetAdvInfoResponse.BodyBean infoBean) {
        if (showLaunchAdv != null) {
            showLaunchAdv.showLaunchAdv(infoBean);
        }
        // The display is counted even when no view is registered, so frequency limits advance
        // anyway.
        AdvData.recordDisplayWithID(infoBean.id); //本地记录广告展示次数
    }

    // 展示页面广告
    private void showPageAdvWithInfo(GetAdvInfoResponse.BodyBean infoBean) {
        if (showPageAdv != null) {
            showPageAdv.showPageAdv(infoBean);
        }
        AdvData.recordDisplayWithID(infoBean.id); //本地记录广告展示次数
    }


    // 页面展示广告入口
    public void shouldDisplayAdWithPageCode(String pageCode) {

        // Matching uses the cached list. Before the fetch ends, a null result queues the code so
        // it is tried again against fresh data: page "A" asked for at start-up with an empty cache
        // is queued, then retried when the fetch calls AdvPageInfoDownLoad.
        GetAdvInfoResponse.BodyBean infoBean = AdvData.getAdvInfoWithPageCode(pageCode);    // 页面是否匹配广告
        if (infoBean == null) {  // 页面不匹配广告直接返回
            if (!isPageInfoDownLoadSuccess) {   //页面广告信息还未下载完成，将当前页面pageCode 添加至等待队列
                pageQueue.offer(pageCode);
            }
            return;
        }


        if (launchSuccess) {          // 启动页广告展示完成
            // Each pageCode shows at most once per startService call, even when it is retried from
            // the queue.
            if (!showCodeList.contains(pageCode)) {      // 页面未展示过将页面添加至已展示页面列表中
                showPageAdvWithInfo(infoBean);
                showCodeList.add(pageCode);
            }
        } else {
            // Queued even if it was already shown; on retry the showCodeList check skips it.
            pageQueue.offer(pageCode);  //启动页广告未展示完成将当前页面加入等待队列
        }
    }


    /**
     * Outside listener set by startService; launch callbacks are passed on to it before internal
     * state changes.
     */
    private AdvLaunchViewDelegate advLaunchViewDelegate;

    // 启动页广告点击跳转链接回调
    @Override
    public void AdvLaunchViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime) {
        if (advLaunchViewDelegate != null) {
            advLaunchViewDelegate.AdvLaunchViewDidClickLinkConfig(linkConfig, advertId, beginTime);
        }
        // A click also ends the launch step, which releases one queued page.
        launchSuccess = true;

        popQueueAction();
        clickAdEventWithId(advertId, beginTime);
    }

    // 启动页广告展示完毕回调
    @Override
    public void AdvLaunchViewDidFinish(String advertId, long beginTime) {
        if (advLaunchViewDelegate != null) {
            advLaunchViewDelegate.AdvLaunchViewDidFinish(advertId, beginTime);
        }
        // Ending the launch step lets queued and later pages show; the show event then uses the
        // advert id and start time given by the view.
        launchSuccess = true;
        popQueueAction();
        showAdEventWithId(advertId, beginTime);
    }

    // 将等待队列顶元素出列
    public void popQueueAction() {
        // An empty queue does nothing; a polled code may be offered back if it still can't show.
        if (pageQueue.size() == 0) {
            return;
        }
        shouldDisplayAdWithPageCode(pageQueue.poll());
    }


    // 页面广告点击跳转链接回调
    @Override
    public void AdvPageViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime) {
        // Page callbacks only record analytics and leave the queue and launch state alone.
        clickAdEventWithId(advertId, beginTime);
    }

    // 页面广告展示完毕回调
    @Override
    public void AdvPageViewDidFinish(String advertId, long beginTime) {
        showAdEventWithId(advertId, beginTime);
    }

    //展示打点
    public void showAdEventWithId(String advertId, long beginTime) {
        // Duration is measured when the detail response arrives, so network time is included: a
        // beginTime 12,500 ms before that moment gives 12 seconds after integer division.
        fetchAnalysisParamWithAdId(advertId, new callback() {
            @Override
            public void result(AdvInfoDetaileResponse.BodyBean bodyBean) {
                int duration = (int) ((System.currentTimeMillis() - beginTime) / 1000);
                // If no login service is registered, an empty user id is sent.
                UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                // 展示打点
                AppEvent showAppEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.advertShow)
                        .reSetEventAttribute(JSON.parseObject(JSON.toJSONString(bodyBean), Map.class))
                        .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID",
                                userLogInService != null ? userLogInService.userId() : "")
                        .addAdvertDuration(duration)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(showAppEvent);
            }
        });
    }

    //点击打点
    public void clickAdEventWithId(String advertId, long beginTime) {

        // Records three events in order: the click, a clickLink event that marks the stack idle,
        // and a show event with the elapsed seconds, because a click also ends the display.
        fetchAnalysisParamWithAdId(advertId, new callback() {
            @Override
            public void result(AdvInfoDetaileResponse.BodyBean bodyBean) {
                // 点击打点
                UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                AppEvent clickAppEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.advertClick)
                        .reSetEventAttribute(JSON.parseObject(JSON.toJSONString(bodyBean), Map.class))
                        .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID",
                                userLogInService != null ? userLogInService.userId() : "")
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(clickAppEvent);

                //离开上一个页面打点
                AppEvent linkAppEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink)
                        .addStackAction(EventId.StackAction.idle)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(linkAppEvent);

                // 点击跳转离开上一个页面
                // 展示打点
                int duration = (int) ((System.currentTimeMillis() - beginTime) / 1000);
                AppEvent showAppEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.advertShow)
                        .reSetEventAttribute(JSON.parseObject(JSON.toJSONString(bodyBean), Map.class))
                        .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID",
                                userLogInService != null ? userLogInService.userId() : "")
                        .addAdvertDuration(duration)
                        .build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(showAppEvent);
            }
        });
    }

    // 请求广告详细信息(打点)
    private void fetchAnalysisParamWithAdId(String advertId, callback callback) {
        GetAdvDetaileInfoReq getAdvDetaileInfoReq = new GetAdvDetaileInfoReq();
        // String concatenation turns a null id into the text "null".
        getAdvDetaileInfoReq.id = "" + advertId;
        new Advertising().getAdvDetail(getAdvDetaileInfoReq, new GetAppServerByStringData() {
            @Override
            public void success(String jsonString) {
                AdvInfoDetaileResponse advInfoDetaileResponse = JSONUtil.json2Object(jsonString.toString(), AdvInfoDetaileResponse.class);
                // If the response is not successful or the request fails, the callback never runs
                // and no event is recorded.
                if (advInfoDetaileResponse.success) {
                    callback.result(advInfoDetaileResponse.body);
                }
            }

            @Override
            public void error(String reason) {

            }
        });
    }


    /**
     * Views that render the adverts; when unset, display calls are skipped but still counted.
     */
    private showLaunchAdv showLaunchAdv;
    private showPageAdv showPageAdv;

    //注册启动页广告展示回调
    public void setShowLaunchAdv(showLaunchAdv showLaunchAdv) {
        this.showLaunchAdv = showLaunchAdv;
    }

    //注册页面广告展示回调
    public void setShowPageAdv(showPageAdv showPageAdv) {
        this.showPageAdv = showPageAdv;
    }
}
