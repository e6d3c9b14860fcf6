/*
 * Runs page and splash image adverts from one process-wide instance. It loads advert lists through
 * WaterAdvertisingController, picks the active, in-window advert with the highest priority, and
 * keeps per-advert show counters in rows reached through AdvSaveBeanDao. For the splash advert,
 * processingPreAdvData stores the chosen id under "advetisingId" in the "preadvertising"
 * preferences (-1 for none), downLoadSplashAdv saves its images to external storage, and
 * showPreAdv shows it once those files exist and the limits allow. Page adverts go through
 * processingAdvData, which sets mAdvBean for a page code, then showAdvers. A detail request fills
 * the MaiDian beans before any dialog opens, EventBus events then report clicks and dismissals,
 * and init must run first.
 */
package com.galteno.waterbearlib.adv.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.activity.BaseActivity;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.TimeUtils;
import com.galteno.waterbearlib.adv.controller.WaterAdvertisingController;
import com.galteno.waterbearlib.adv.db.DaoManager;
import com.galteno.waterbearlib.adv.db.EntityManager;
import com.galteno.waterbearlib.adv.db.dao.AdvSaveBean;
import com.galteno.waterbearlib.adv.db.dao.AdvSaveBeanDao;
import com.galteno.waterbearlib.adv.dialog.AdvPopDialogFragment;
import com.galteno.waterbearlib.adv.dialog.PreAdvPopDialogFragment;
import com.galteno.waterbearlib.adv.listener.RefreshAdvdbListener;
import com.galteno.waterbearlib.adv.listener.RefreshPreAdvdbListener;
import com.galteno.waterbearlib.adv.listener.ShowAdvdbListener;
import com.galteno.waterbearlib.adv.listener.ShowPreAdvdbListener;
import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.adv.model.AdvMaiDianBean;
import com.galteno.waterbearlib.adv.model.request.GetAdvInfoDetailReq;
import com.galteno.waterbearlib.adv.model.response.AdvInfoDetaileResponse;
import com.galteno.waterbearlib.adv.model.response.GetAdvInfoResponse;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Shared mutable state lives in plain fields that each call overwrites: mAdvBean, the counters,
 * the listeners and the MaiDian beans. Only pendingDownloads is atomic.
 */
public class AdvComponent {

    /**
     * End times in milliseconds, written when click or dismissal events arrive; advStartTime is
     * the start that both durations are measured from.
     */
    private Long advShowEndTime;
    private Long advClickEndTime;
    private Long advStartTime;

    /**
     * Listeners kept from the latest processingAdvData and showPreAdv calls; the EventBus handlers
     * report to them and skip the report while they are null.
     */
    private ShowAdvdbListener showAdvdbListener;
    private ShowPreAdvdbListener showPreAdvdbListener;
    /**
     * Set by init and fetched again by downLoadSplashAdv; every counter lookup and write goes
     * through it.
     */
    private AdvSaveBeanDao advSaveBeanDao;
    /**
     * 开屏广告本地图片路径
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private AdvPopDialogFragment advPopDialogFragment;
    /**
     * Advert chosen by the latest selection pass of processingAdvData or processingPreAdvData;
     * showAdv and the page dialog read it, so whichever pass ran last decides what the page dialog
     * shows.
     */
    private AdvBean mAdvBean = null;

    public AdvComponentConfiguration advComponentConfiguration;
    /**
     * Scratch counters loaded from an AdvSaveBean row before each frequency check and written back
     * after a show; between calls their values carry no meaning.
     */
    private int perDayCount = 0;
    private int totalCount = 0;

    private int gotoMainTime = 5;
    private boolean isLast = false;
    /**
     * Splash image downloads still unfinished in the current downLoadSplashAdv pass; each onFinish
     * decrements it, and the one that reaches zero clears the row's download flag.
     */
    private final AtomicInteger pendingDownloads = new AtomicInteger(0);

    private AdvComponent() {
    }

    /**
     * Returns the single instance, created when Holder is first loaded.
     */
    public static AdvComponent getInstance() {
        return Holder.sInstance;
    }

    public void init(Context context, AdvComponentConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ComponentConfiguration can't be null");
        }
        advComponentConfiguration = configuration;
        EventBusUtil.register(this);
        DaoManager.getInstance().init(context);
        advSaveBeanDao = EntityManager.getInstance().getAdvSaveBeanDao();
        mAdvMaiDianShowBean = new AdvMaiDianBean();
        mAdvMaiDianClickBean = new AdvMaiDianBean();
    }

    public AdvComponentConfiguration getadvComponentConfiguration() {
        return advComponentConfiguration;
    }


    /**
     * 预加载广告
     */
    public void refreshPreAdv(Activity activity, final RefreshPreAdvdbListener refreshPreAdvdbListener) {
        // Activities that are not BaseActivity are skipped, and the listener is not called at all.
        if (!(activity instanceof com.galteno.baselib.activity.BaseActivity)) {
            return;
        }
        // Each controller callback is forwarded one to one; a null listener simply drops them.
        WaterAdvertisingController.get((BaseActivity) activity).loadPreAdvData(activity, false, new WaterAdvertisingController.CallBack() {

            @Override
            public void loadDataSucceed(GetAdvInfoResponse getAdvInfoResponse) {
                if (null != refreshPreAdvdbListener) {
                    refreshPreAdvdbListener.loadDataSucceed(getAdvInfoResponse);
                }
            }

            @Override
            public void loadDataFailed(Throwable throwable) {
                if (null != refreshPreAdvdbListener) {
                    refreshPreAdvdbListener.loadDataFailed(throwable);
                }
            }

            @Override
            public void onPreLoadData() {
                if (null != refreshPreAdvdbListener) {
                    refreshPreAdvdbListener.onPreLoadData();
                }
            }
        });
    }


    /**
     * 加载广告
     */
    public void refreshadv(Activity activity, final RefreshAdvdbListener refreshAdvdbListener) {
        // Same forwarding as refreshPreAdv, but through loadAdvData for page adverts.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        WaterAdvertisingController.get((BaseActivity) activity).loadAdvData(activity, false, new WaterAdvertisingController.CallBack() {

            @Override
            public void loadDataSucceed(GetAdvInfoResponse getAdvInfoResponse) {
                if (null != refreshAdvdbListener) {
                    refreshAdvdbListener.loadDataSucceed(getAdvInfoResponse);
                }
            }

            @Override
            public void loadDataFailed(Throwable throwable) {
                if (null != refreshAdvdbListener) {
                    refreshAdvdbListener.loadDataFailed(throwable);
                }
            }

            @Override
            public void onPreLoadData() {
                if (null != refreshAdvdbListener) {
                    refreshAdvdbListener.onPreLoadData();
                }
            }
        });
    }


    /**
     * Selects the page advert for code from the locally held advert info and reports it to the
     * listener. Unlike refreshadv, the activity is cast without a check, so it must be a
     * BaseActivity. Load failures, the pre-load step and a null or unsuccessful response all end
     * the call without notifying the listener.
     */
    public void processingAdvData(final AppCompatActivity appCompatActivity, String code, final ShowAdvdbListener showAdvdbListener) {
        this.showAdvdbListener = showAdvdbListener;
        WaterAdvertisingController.get((BaseActivity) appCompatActivity).getLocalAdvInfo(appCompatActivity, new WaterAdvertisingController.CallBack() {
            @Override
            public void loadDataSucceed(GetAdvInfoResponse getAdvInfoResponse) {
                if (null == getAdvInfoResponse) {
                    return;
                }
                if (!getAdvInfoResponse.success) {
                    return;
                }
                ComponentDataParse.getInstance().parseAdv(getAdvInfoResponse.data, new ComponentDataParse.AdvCallBack() {
                    @Override
                    public void onResult(List<AdvBean> advBeanList) {
                        // Reset on each parse, so an empty or fully filtered list leaves mAdvBean
                        // null and the listener uncalled.
                        mAdvBean = null;
                        for (int i = 0; i < advBeanList.size(); i++) {

                            // Candidates must be active, triggered by ON_NATIVE_PAGE or ON_LINK,
                            // and of type IMAGE or MULTIPLE_IMAGE.
                            if (advBeanList.get(i).active
                                    && (advBeanList.get(i).trigger.type.equals("ON_NATIVE_PAGE")
                                    || advBeanList.get(i).trigger.type.equals("ON_LINK"))
                                    && (advBeanList.get(i).type.equals("IMAGE")
                                    || advBeanList.get(i).type.equals("MULTIPLE_IMAGE"))) {
                                try {
                                    // A date that cannot be parsed throws, and the catch below
                                    // skips only this entry. The window includes both ends, so a
                                    // current time equal to activeTo still qualifies.
                                    Long activityFromTime = TimeUtils.stringToLong(advBeanList.get(i).activeFrom);
                                    Long activityToTime = TimeUtils.stringToLong(advBeanList.get(i).activeTo);
                                    long time = System.currentTimeMillis();
                                    if (time <= activityToTime &&
                                            time >= activityFromTime) {
                                        // Only adverts bound to this page code compete. Example:
                                        // for priorities 3, 5, 5 in that order, the listener fires
                                        // with the 3 and then with the first 5.
                                        if (advBeanList.get(i).trigger.value.equals(code)) {
                                            // Selection starts afresh on each parse, and a later
                                            // candidate replaces the current one only with
                                            // strictly higher priority, so ties keep the earlier
                                            // one. The listener fires on every replacement, so it
                                            // can be called more than once per parse.
                                            if (mAdvBean == null) {
                                                mAdvBean = advBeanList.get(i);
                                                showAdvdbListener.onprocessingAdvDataSucceed(mAdvBean);
                                            } else {
                                                if (mAdvBean.priority < advBeanList.get(i).priority) {
                                                    mAdvBean = advBeanList.get(i);
                                                    showAdvdbListener.onprocessingAdvDataSucceed(mAdvBean);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                });

            }

            @Override
            public void loadDataFailed(Throwable throwable) {

            }

            @Override
            public void onPreLoadData() {

            }
        });

    }

    /**
     * Chooses the splash advert and records it for later download and display. This selection does
     * not depend on a page code.
     */
    public void processingPreAdvData(final Activity context, GetAdvInfoResponse getAdvInfoResponse) {
        if (null == getAdvInfoResponse) {
            return;
        }
        if (!getAdvInfoResponse.success) {
            return;
        }
        if (getAdvInfoResponse.data == null) {
            // Even a successful response without data clears the stored id, so later splash
            // lookups read -1.
            APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(context, "preadvertising");
            sharedPreferences.putInt("advetisingId", -1);
            sharedPreferences.apply();
            return;
        }
        ComponentDataParse.getInstance().parseAdv(getAdvInfoResponse.data, new ComponentDataParse.AdvCallBack() {
            @Override
            public void onResult(List<AdvBean> advBeanList) {
                if (null == advBeanList) {
                    APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(context, "preadvertising");
                    sharedPreferences.putInt("advetisingId", -1);
                    sharedPreferences.apply();
                    return;
                }
                if (advBeanList.size() <= 0) {
                    APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(context, "preadvertising");
                    sharedPreferences.putInt("advetisingId", -1);
                    sharedPreferences.apply();
                    return;
                }

                mAdvBean = null;
                for (int i = 0; i < advBeanList.size(); i++) {

                    // There is no trigger or page-code filter here: any active image advert inside
                    // its window competes, the highest priority wins, and on a tie the earlier
                    // entry wins.
                    if (advBeanList.get(i).active && (advBeanList.get(i).type.equals("IMAGE")
                            || advBeanList.get(i).type.equals("MULTIPLE_IMAGE"))) {
                        try {
                            Long activityFromTime = TimeUtils.stringToLong(advBeanList.get(i).activeFrom);
                            Long activityToTime = TimeUtils.stringToLong(advBeanList.get(i).activeTo);
                            long time = System.currentTimeMillis();
                            if (time <= activityToTime &&
                                    time >= activityFromTime) {
                                if (mAdvBean == null) {
                                    mAdvBean = advBeanList.get(i);
                                } else {
                                    if (mAdvBean.priority < advBeanList.get(i).priority) {
                                        mAdvBean = advBeanList.get(i);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // showPreAdv and downLoadSplashAdv read the same preferences file, which ties the
                // three steps together.
                APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(context, "preadvertising");
                if (mAdvBean == null) {
                    sharedPreferences.putInt("advetisingId", -1);
                    sharedPreferences.apply();
                    return;
                }
                // -1 is also the default when nothing was stored, so on a first run any advert
                // whose id is not -1 takes the new-advert branch.
                int advId = sharedPreferences.getInt("advetisingId", -1);

                // A different advert resets both counters to zero and marks its images for
                // download, replacing any row with the same id, and then its id is remembered.
                if (mAdvBean.id != advId) {
                    perDayCount = 0;
                    totalCount = 0;
                    AdvSaveBean advSaveBean = new AdvSaveBean();
                    advSaveBean.setId((long) mAdvBean.id);
                    advSaveBean.setShowPerDay(perDayCount);
                    advSaveBean.setShowTotal(totalCount);
                    advSaveBean.setIsNeedDownLoad(true);
                    advSaveBean.setAdvBean(mAdvBean);
                    // Update when a row with this id exists and insert otherwise, so each id has
                    // one row.
                    List<AdvSaveBean> advSaveBeans = advSaveBeanDao.queryBuilder().where(AdvSaveBeanDao.Properties.Id.eq(mAdvBean.id)).list();
                    if (advSaveBeans.size() > 0) {
                        advSaveBeanDao.update(advSaveBean);
                    } else {
                        advSaveBeanDao.insert(advSaveBean);
                    }
                    sharedPreferences.putInt("advetisingId", mAdvBean.id);
                    sharedPreferences.apply();
                } else {
                    // Same advert as before: the stored counters are kept, and the download flag
                    // is raised only when the content is not equal by equals; a flag already true
                    // stays true. If the row is missing, nothing is written.
                    List<AdvSaveBean> advSaveBeans = advSaveBeanDao.queryBuilder().where(AdvSaveBeanDao.Properties.Id.eq(advId)).list();
                    if (advSaveBeans.size() <= 0) {
                        return;
                    }
                    AdvSaveBean advSaveBean = advSaveBeans.get(0);
                    if (!mAdvBean.content.equals(advSaveBean.advBean.content)) {
                        advSaveBean.setIsNeedDownLoad(true);
                    }
                    advSaveBean.setAdvBean(mAdvBean);
                    advSaveBeanDao.update(advSaveBean);
                }
            }
        });
    }

    /**
     * 按展示频次展示广告
     *
     * @param appCompatActivity
     * @param pageCode          页面Code
     * @param advBean
     */
    public void showAdvers(AppCompatActivity appCompatActivity, String pageCode, AdvBean advBean) {
        // Shows advBean for the page only when its trigger value matches pageCode and its limits
        // allow, then saves the new counts; a limit of zero means unlimited. Example: perDay 2,
        // total 5, stored showTotal 3 and showPerDay 2 dated today, so the daily cap blocks it. If
        // that date were yesterday, perDayCount restarts at 0, the advert shows and the row
        // becomes 1 and 4.
        if (null == advBean || TextUtils.isEmpty(pageCode)) {
            return;
        }
        if (!advBean.trigger.value.equals(pageCode)) {
            return;
        }
        // The row id equals the advert id, so the first match is used.
        List<AdvSaveBean> advBeans = advSaveBeanDao.queryBuilder().where(AdvSaveBeanDao.Properties.Id.eq(advBean.id)).list();
        if (advBeans.size() > 0) {
            AdvSaveBean advSaveBean = advBeans.get(0);
            totalCount = advSaveBean.showTotal;
            // With both limits at zero, the advert shows every time and the counters are not
            // touched.
            if (advBean.frequency.total == 0 && advBean.frequency.perDay == 0) {
                showAdv(appCompatActivity);
                return;
            }
            if (advBean.frequency.total != 0) {
                if (totalCount >= advBean.frequency.total) {
                    return;
                }
            }
            // perdayTime holds the day of the last counted show; a missing or earlier date
            // restarts the daily count.
            String advDate = advSaveBean.perdayTime;
            if (TextUtils.isEmpty(advDate)) {
                perDayCount = 0;
            } else {
                if (!TimeUtils.isToday(advDate)) {
                    perDayCount = 0;
                } else {
                    perDayCount = advSaveBean.showPerDay;
                }
            }
            if (advBean.frequency.perDay == 0 || perDayCount < advBean.frequency.perDay) {
                showAdv(appCompatActivity);
                perDayCount++;
                totalCount++;
                advSaveBean.setShowPerDay(perDayCount);
                advSaveBean.setShowTotal(totalCount);
                advSaveBean.setPerdayTime(TimeUtils.formatDate4(System.currentTimeMillis()));
                advSaveBean.setAdvBean(advBean);
                advSaveBeanDao.update(advSaveBean);
            }


        } else {
            // First show for this id: it is shown without any check, and a row is created with
            // both counts at 1 and the download flag set.
            showAdv(appCompatActivity);
            AdvSaveBean advSaveBean = new AdvSaveBean();
            advSaveBean.setId((long) advBean.id);
            advSaveBean.setShowPerDay(1);
            advSaveBean.setShowTotal(1);
            advSaveBean.setPerdayTime(TimeUtils.formatDate4(System.currentTimeMillis()));
            advSaveBean.setIsNeedDownLoad(true);
            advSaveBean.setAdvBean(advBean);
            advSaveBeanDao.insert(advSaveBean);
        }
    }

    /**
     * 按展示频次展示开屏广告
     *
     * @param appCompatActivity
     * @param showPreAdvdbListener
     */
    public void showPreAdv(AppCompatActivity appCompatActivity, final ShowPreAdvdbListener showPreAdvdbListener) {
        // Shows the recorded splash advert when its images are on disk and its limits allow. It
        // returns without calling the listener when there is no row, the advert is inactive, its
        // images are still waiting to download, or the current time is outside the window.
        this.showPreAdvdbListener = showPreAdvdbListener;
        APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(appCompatActivity, "preadvertising");
        int advId = sharedPreferences.getInt("advetisingId", -1);
        List<AdvSaveBean> advSaveBeanList = advSaveBeanDao.queryBuilder().where(AdvSaveBeanDao.Properties.Id.eq(advId)).list();
        if (advSaveBeanList.size() <= 0) {
            return;
        }
        AdvSaveBean advSaveBean = advSaveBeanList.get(0);
        // Rebuilt on each call; getAdvInfo later passes this same field to the dialog.
        imageUrlList.clear();
        if (!advSaveBean.advBean.active || advSaveBean.isNeedDownLoad) {
            return;
        }
        try {
            Long activityFromTime = TimeUtils.stringToLong(advSaveBean.advBean.activeFrom);
            Long activityToTime = TimeUtils.stringToLong(advSaveBean.advBean.activeTo);
            long time = System.currentTimeMillis();
            if (time <= activityToTime &&
                    time >= activityFromTime) {
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener hears 5 before any image check, so it is told even when a missing file
        // later stops the show.
        gotoMainTime = 5;
        if (showPreAdvdbListener != null) {
            showPreAdvdbListener.changeShowTime(5);
        }
        // IMAGE reads content.image and MULTIPLE_IMAGE reads content.items; other types add no
        // paths and go straight to the frequency check.
        if (advSaveBean.advBean.type.equals("IMAGE")) {
            String imgUrl = advSaveBean.advBean.content.image;
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }
            // Images are found by the last path segment of their URL in the external storage root,
            // the same name download writes; for …/img/splash.png the file is splash.png.
            File imgFile = new File(Environment.getExternalStorageDirectory(),
                    imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
            String path = imgFile.getAbsolutePath();
            if (!imgFile.exists()) {
                return;
            }
            imageUrlList.add(path);
        } else if (advSaveBean.advBean.type.equals("MULTIPLE_IMAGE")) {
            List<AdvBean.ContentBean.ItemsBean> itemsBeanList = advSaveBean.advBean.content.items;
            if (itemsBeanList == null) {
                return;
            }
            if (itemsBeanList.size() <= 0) {
                return;
            }
            for (int i = 0; i < advSaveBean.advBean.content.items.size(); i++) {
                String imgUrl = advSaveBean.advBean.content.items.get(i).image;
                File imgFile = new File(Environment.getExternalStorageDirectory(),
                        imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
                // One missing item image cancels the whole show, though the paths added so far
                // stay in the list.
                if (!imgFile.exists()) {
                    return;
                }
                String path = imgFile.getAbsolutePath();
                imageUrlList.add(path);
            }
        }


        totalCount = advSaveBean.showTotal;
        int perDaytotal = advSaveBean.advBean.frequency.perDay;
        int total = advSaveBean.advBean.frequency.total;
        String advDate = advSaveBean.perdayTime;
        if (advId == -1) {
            return;
        }
        if (TextUtils.isEmpty(advDate)) {
            perDayCount = 0;
        } else {
            if (!TimeUtils.isToday(advDate)) {
                perDayCount = 0;
            } else {
                perDayCount = advSaveBean.showPerDay;
            }
        }
        // With no limits set, the splash shows every time and the stored counts are reset to 0
        // instead of increased.
        if ((perDaytotal == 0 && total == 0)) {
            ShowPreAdv(appCompatActivity, advSaveBean, imageUrlList);
            advSaveBean.setShowPerDay(0);
            advSaveBean.setShowTotal(0);
            advSaveBean.setPerdayTime(TimeUtils.formatDate4(System.currentTimeMillis()));
            advSaveBeanDao.update(advSaveBean);
        } else {
            // Example: total 3 with showTotal 3 stops here; total 0 skips this cap.
            if (total != 0) {
                if (totalCount >= total) {
                    return;
                }
            }
            if (perDaytotal == 0 || perDayCount < perDaytotal) {
                ShowPreAdv(appCompatActivity, advSaveBean, imageUrlList);
                perDayCount++;
                totalCount++;
                advSaveBean.setShowPerDay(perDayCount);
                advSaveBean.setShowTotal(totalCount);
                advSaveBean.setPerdayTime(TimeUtils.formatDate4(System.currentTimeMillis()));
                advSaveBeanDao.update(advSaveBean);
            }

        }
    }

    /**
     * Tracking beans handed to the dialogs and to the click and dismissal callbacks; created in
     * init and filled by the detail requests.
     */
    private AdvMaiDianBean mAdvMaiDianShowBean;
    private AdvMaiDianBean mAdvMaiDianClickBean;

    /**
     * Undoes the EventBus registration from init; after this the handlers below stop getting
     * events.
     */
    public void destory() {
        EventBusUtil.unregister(this);
    }

    /**
     * Handles the two page-advert event codes on the main thread, and any other code returns at
     * once. Durations are whole seconds since advStartTime with the remainder dropped: a start at
     * 10000 ms and an event at 13500 ms give 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void clickAdv(Event event) {
        if (event == null) {
            return;
        }
        if (event.getCode() != 591361 && event.getCode() != 591362) {
            return;
        }
        switch (event.getCode()) {
            case 591361:
                // The event data must be a ComponentData; it goes to the listener together with
                // the click bean.
                ComponentData serviceInfo = (ComponentData) event.getData();
                if (this.mAdvMaiDianClickBean != null) {
                    this.advClickEndTime = System.currentTimeMillis();
                    this.mAdvMaiDianClickBean.duration = (int) ((advClickEndTime - advStartTime) / 1000);
                }
                if (this.showAdvdbListener != null) {
                    showAdvdbListener.onPreAdvClick(mAdvMaiDianClickBean, serviceInfo);
                }
                return;
            case 591362:
                if (this.mAdvMaiDianShowBean != null) {
                    this.advShowEndTime = System.currentTimeMillis();
                    this.mAdvMaiDianShowBean.duration = (int) ((advShowEndTime - advStartTime) / 1000);
                }
                if (this.showAdvdbListener != null) {
                    showAdvdbListener.onPreAdvDissMiss(mAdvMaiDianShowBean);
                }
                return;

            default:

        }
    }

    /**
     * Handles the three splash event codes: one reports the skip, one a click and one a dismissal.
     * For click and dismissal, the duration is recorded as in clickAdv and the listener's
     * countdown is set to 0 before the report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void clickPreAdv(Event event) {
        if (event == null) {
            return;
        }
        if (event.getCode() != 591363 && event.getCode() != 591364 && event.getCode() != 591365) {
            return;
        }
        switch (event.getCode()) {
            case 591365:
                if (this.showPreAdvdbListener != null) {
                    showPreAdvdbListener.onPreAdvPrePass();
                }
                break;
            case 591363:
                ComponentData serviceInfo = (ComponentData) event.getData();
                if (this.mAdvMaiDianClickBean != null) {
                    this.advClickEndTime = System.currentTimeMillis();
                    this.mAdvMaiDianClickBean.duration = (int) ((advClickEndTime - advStartTime) / 1000);
                }
                if (this.showPreAdvdbListener != null) {
                    this.showPreAdvdbListener.changeShowTime(0);
                    showPreAdvdbListener.onPreAdvClick(mAdvMaiDianClickBean, serviceInfo);
                }
                break;
            case 591364:
                if (this.mAdvMaiDianShowBean != null) {
                    this.advShowEndTime = System.currentTimeMillis();
                    this.mAdvMaiDianShowBean.duration = (int) ((advShowEndTime - advStartTime) / 1000);
                }
                if (showPreAdvdbListener != null) {
                    showPreAdvdbListener.changeShowTime(0);
                    showPreAdvdbListener.onPreAdvDissMiss(mAdvMaiDianShowBean);
                }

            default:
        }
    }

    /**
     * Holder is loaded only on the first getInstance call, and JVM class initialisation creates
     * the instance exactly once.
     */
    private static class Holder {
        private static final AdvComponent sInstance = new AdvComponent();
    }

    /**
     * Saves the image at imgUrl under the last segment of the URL in the external storage root. It
     * returns before any request when the row needs no download or the URL is empty. An existing
     * file is deleted and an empty one created before the request; a failure to create it is only
     * printed.
     */
    private void download(final AdvSaveBean advSaveBean,
                          boolean isNeedDownLoad,
                          String imgUrl) {
        if (!isNeedDownLoad) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        final File imgFile = new File(Environment.getExternalStorageDirectory(),
                imgUrl.substring(imgUrl.lastIndexOf("/") + 1));
        final String path = imgFile.getAbsolutePath();
        if (imgFile.exists()) {
            imgFile.delete();
        }
        try {
            imgFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Progress and failure are ignored, and only onFinish changes state.
        OkHttpManage.getInstance().downloadFile(this
                , imgUrl
                , path
                , new DownloadResponseHandler() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                    }

                    @Override
                    public void onFinish(File downloadFile) {
                        // isNeedDownLoad is cleared only once every download started by
                        // downLoadSplashAdv has finished. A failed download leaves the flag true,
                        // so the next downLoadSplashAdv call downloads again.
                        if (pendingDownloads.decrementAndGet() == 0) {
                            advSaveBean.setIsNeedDownLoad(false);
                            advSaveBeanDao.update(advSaveBean);
                        }
                    }

                    @Override
                    public void onFailure(String error_msg) {

                    }
                });
    }


    /**
     * Fetches the images of the splash advert recorded under "advetisingId", but only those whose
     * row is flagged for download. The DAO is fetched again here instead of reusing the one from
     * init.
     */
    public void downLoadSplashAdv(Context context) {
        advSaveBeanDao = EntityManager.getInstance().getAdvSaveBeanDao();
        APSharedPreferences sp = SharedPreferencesManager.getInstance(context, "preadvertising");
        int advId = sp.getInt("advetisingId", -1);
        List<AdvSaveBean> advSaveBeanList = advSaveBeanDao.queryBuilder().where(AdvSaveBeanDao.Properties.Id.eq(advId)).list();
        if (advSaveBeanList.size() <= 0) {
            return;
        }
        AdvSaveBean advSaveBean = advSaveBeanList.get(0);
        boolean isNeedDownLoad = advSaveBean.isNeedDownLoad;
        if (advSaveBean.advBean.type.equals("IMAGE")) {
            String imgUrl = advSaveBean.advBean.content.image;
            // A single image, so the first finished download clears the flag.
            pendingDownloads.set(1);
            download(advSaveBean, isNeedDownLoad, imgUrl);
        } else if (advSaveBean.advBean.type.equals("MULTIPLE_IMAGE")) {
            // The download flag is cleared only after every item has finished downloading.
            pendingDownloads.set(advSaveBean.advBean.content.items.size());
            // Example: three items set the counter to 3, and the third onFinish brings it to 0 and
            // clears the flag.
            for (int i = 0; i < advSaveBean.advBean.content.items.size(); i++) {
                if (i == advSaveBean.advBean.content.items.size() - 1) {
                    isLast = true;
                }
                String imgUrl = advSaveBean.advBean.content.items.get(i).image;
                download(advSaveBean, isNeedDownLoad, imgUrl);
            }
        }

    }

    /**
     * Marks the start time for the duration measurements, then requests the detail; the splash
     * dialog opens only after that request succeeds.
     */
    private void ShowPreAdv(final AppCompatActivity appCompatActivity, final AdvSaveBean advSaveBean, ArrayList<String> imageUrlList) {
        advStartTime = System.currentTimeMillis();
        if (mAdvMaiDianShowBean != null) {
            getAdvInfo(appCompatActivity, advSaveBean);
        }
    }

    /**
     * Posts the row id to the detail URL and, on a successful HTTP response, opens
     * PreAdvPopDialogFragment with the tracking beans, the row as JSON and the local image paths.
     * The beans are updated in place, so when the body reports failure they keep their earlier
     * values and the dialog still opens. An HTTP failure opens nothing.
     */
    private void getAdvInfo(final AppCompatActivity appCompatActivity, final AdvSaveBean advSaveBean) {
        GetAdvInfoDetailReq getAdvInfoDetailReq = new GetAdvInfoDetailReq();
        getAdvInfoDetailReq.id = advSaveBean.id;
        OkHttpManage.getInstance().sendJsonByPost(false, this, preadvDetailUrl(), getAdvInfoDetailReq, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                AdvInfoDetaileResponse data = JSON.parseObject(response.toString(), AdvInfoDetaileResponse.class);
                if (data.success) {
                    mAdvMaiDianShowBean.advId = "advertShow";
                    mAdvMaiDianShowBean.obj = JSON.toJSONString(data.data);
                    mAdvMaiDianClickBean.advId = "advertClick";
                    mAdvMaiDianClickBean.obj = JSON.toJSONString(data.data);
                }
                PreAdvPopDialogFragment preAdvPopDialogFragment = new PreAdvPopDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("AdvMaiDianClickBean", mAdvMaiDianClickBean);
                bundle.putSerializable("AdvMaiDianShowBean", mAdvMaiDianShowBean);
                bundle.putString("advsavebean", JSONUtil.bean2Json(advSaveBean));
                bundle.putStringArrayList("imagUrlList", imageUrlList);
                preAdvPopDialogFragment.setArguments(bundle);
                preAdvPopDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "showCodeDialog");
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);


            }
        });
    }

    /**
     * Requests the detail of mAdvBean, the last selected advert, not of an advert passed in.
     */
    private void showAdv(final AppCompatActivity appCompatActivity) {
        getAdvInfo(appCompatActivity, Long.valueOf(mAdvBean.id));
    }

    /**
     * Page form of the detail request. On a successful body it replaces both tracking beans with
     * new ones. Whether or not the body succeeds, it restarts advStartTime when the response
     * arrives and opens AdvPopDialogFragment with mAdvBean. An HTTP failure opens nothing.
     */
    private void getAdvInfo(final AppCompatActivity appCompatActivity, Long id) {
        GetAdvInfoDetailReq getAdvInfoDetailReq = new GetAdvInfoDetailReq();
        getAdvInfoDetailReq.id = id;
        OkHttpManage.getInstance().sendJsonByPost(false, this, preadvDetailUrl(), getAdvInfoDetailReq, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                AdvInfoDetaileResponse data = JSON.parseObject(response.toString(), AdvInfoDetaileResponse.class);
                if (data.success) {
                    mAdvMaiDianShowBean = new AdvMaiDianBean();
                    mAdvMaiDianShowBean.advId = "advertShow";
                    mAdvMaiDianShowBean.obj = JSON.toJSONString(data.data);
                    mAdvMaiDianClickBean = new AdvMaiDianBean();
                    mAdvMaiDianClickBean.advId = "advertClick";
                    mAdvMaiDianClickBean.obj = JSON.toJSONString(data.data);
                }
                advStartTime = System.currentTimeMillis();
                advPopDialogFragment = new AdvPopDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("advbean", mAdvBean);
                advPopDialogFragment.setArguments(bundle);
                advPopDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "showCodeDialog");
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }


    /**
     * The three URL getters read the configuration given to init, so init must have run first.
     */
    public String preadvUrl() {
        return advComponentConfiguration.setPreAdvUrl();
    }

    public String advUrl() {
        return advComponentConfiguration.setAdvUrl();
    }

    public String preadvDetailUrl() {
        return advComponentConfiguration.setPreAdvDetaileUrl();
    }
}
