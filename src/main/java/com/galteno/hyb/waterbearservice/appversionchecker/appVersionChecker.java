/*
 * Checks the installed app version against the waterbear server and drives the update flow. Both
 * version checks post the OS and the current version name through checkVersionCallback.
 * checkVersionUpdate only reports whether an update exists, while the two
 * checkVersionUpdateShowAtView variants parse the download details and open UpdateDialog. The
 * static appDownloadManager is shared by the dialog's download and install buttons and by the
 * lifecycle callbacks, which resume or pause it when it is non-null. sCurrentActivityWeakRef is
 * set only by the showing variants and is read in onCreate, so one of them must run before
 * ON_CREATE fires. Separately, fetchStatus queries the isVerify endpoint and stores the enable
 * flag that isEnable returns.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class appVersionChecker implements AppStatusService, LifecycleObserver {

    /**
     * Shared download manager, created in onCreate or lazily on the download click, and reset to
     * null whenever a check fails or shows nothing, which makes onResume, onPause and the close
     * listener skip it.
     */
    private static AppDownloadManager appDownloadManager;
    /**
     * Held weakly so a finished activity can be collected; get() may then return null.
     */
    private static WeakReference<Activity> sCurrentActivityWeakRef;

    interface checkVersionResult {
        void onFailed(String errorCode, String errorMessage);

        void onSuccess(JSONObject jsonObject);
    }

    /**
     * Builds a body with os set to android and the installed version name, and posts it to the
     * appVersion/check endpoint. A successful call with null data reaches neither callback method,
     * so callers get no result in that case.
     */
    private static void checkVersionCallback(final checkVersionResult callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "android");
        jsonObject.put("versionNo", String.valueOf(LauncherUtils.getVersionName(ContextHolder.getContext())));
        String buildUrl = serviceHost.waterBearBuildUrl("waterbear/appVersion/check");
        serviceManager.postWithUrl(buildUrl, jsonObject, JSONObject.class, new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    callback.onSuccess((JSONObject) data);
                }
            }
        });
    }

    public interface checkVersionUpdate {
        void onResult(boolean isUpdate, JSONObject data);
    }

    /**
     * Reports isUpdate as the negation of the server's lastVersion flag and passes the raw
     * response along; a request failure reports false with null data.
     */
    public static void checkVersionUpdate(final checkVersionUpdate callback) {
        checkVersionCallback(new checkVersionResult() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onResult(false, null);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                boolean lastVersion = jsonObject.getBoolean("lastVersion");
                callback.onResult(!lastVersion, jsonObject);
            }
        });
    }


    public interface checkVersionTips {
        void onResult(String tips);
    }

    /**
     * Shows the update dialog only when lastVersion is false and the server's mentionUpdate flag
     * is true; in every other success case, and on failure, the shared download manager is cleared
     * and nothing is shown.
     */
    public static void checkVersionUpdateShowAtView(final Activity context) {
        sCurrentActivityWeakRef = new WeakReference<>(context);
        checkVersionCallback(new checkVersionResult() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                appDownloadManager = null;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                boolean lastVersion = jsonObject.getBoolean("lastVersion");
                if (!lastVersion) {
                    boolean updateFlag = jsonObject.getBoolean("mentionUpdate");
                    if (updateFlag) {
                        String versionNo = jsonObject.getString("versionNo");
                        JSON updateList = jsonObject.getJSONArray("updateList");
                        String appSize = jsonObject.getString("appSize");
                        String downUrl = jsonObject.getString("downUrl");
                        // Cuts downUrl from its apps/ segment: a downUrl ending in apps/demo.apk
                        // gives appUrl apps/demo.apk and saveName demo.apk, while apps/v2/demo.apk
                        // gives saveName v2/demo.apk, since only the first slash is skipped.
                        String appUrl = downUrl.substring(downUrl.indexOf("apps/"));
                        String saveName = appUrl.substring(appUrl.indexOf("/") + 1);

                        boolean forceUpdate = jsonObject.getBoolean("forceUpdate");
                        // Round-trips the updateList array through its JSON text to get a typed
                        // list of strings for the dialog.
                        List<String> updateContent = JSON.parseArray(updateList.toJSONString(), String.class);
                        showUpdateDialog(context, versionNo, appSize, updateContent, downUrl, saveName, forceUpdate);
                        return;
                    }
                }
                appDownloadManager = null;
            }
        });

    }

    /**
     * Unlike the one-argument variant, shows the dialog for any newer version without checking
     * mentionUpdate, and reports the latest-version message through tips; on failure tips is not
     * called.
     */
    public static void checkVersionUpdateShowAtView(final Activity context, final checkVersionTips tips) {
        sCurrentActivityWeakRef = new WeakReference<>(context);
        checkVersionCallback(new checkVersionResult() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                appDownloadManager = null;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                boolean lastVersion = jsonObject.getBoolean("lastVersion");
                if (!lastVersion) {
                    String versionNo = jsonObject.getString("versionNo");
                    JSON updateList = jsonObject.getJSONArray("updateList");
                    String appSize = jsonObject.getString("appSize");
                    String downUrl = jsonObject.getString("downUrl");
                    String appUrl = downUrl.substring(downUrl.indexOf("apps/"));
                    String saveName = appUrl.substring(appUrl.indexOf("/") + 1);

                    boolean forceUpdate = jsonObject.getBoolean("forceUpdate");
                    List<String> updateContent = JSON.parseArray(updateList.toJSONString(), String.class);
                    showUpdateDialog(context, versionNo, appSize, updateContent, downUrl, saveName, forceUpdate);
                } else {
                    appDownloadManager = null;
                    tips.onResult(ResourceUtil.getString(R.string.current_version_is_the_latest));
                }

            }
        });

    }


    //AppStatusService start
    @Override
    public boolean isEnable() {
        // Returns the flag that fetchStatusInner stores when the isVerify check answers false.
        return ApSharePreferenceManager.getAppEnableStatus();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Requires sCurrentActivityWeakRef to have been set by a checkVersionUpdateShowAtView
        // call; replaces any manager made earlier, so the download click then reuses this one.
        appDownloadManager = new AppDownloadManager(sCurrentActivityWeakRef.get());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Null after a failed or no-update check, or before any manager was made.
        if (appDownloadManager != null) {
            appDownloadManager.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (appDownloadManager != null) {
            appDownloadManager.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }



    //AppStatusService end

    public interface getAppStatus {
        void onResult(boolean isEable);
    }


    /**
     * Both fetchStatus forms share fetchStatusInner; the no-argument form only refreshes the
     * stored flag.
     */
    public static void fetchStatus(getAppStatus callback) {
        fetchStatusInner(callback);
    }

    public static void fetchStatus() {
        fetchStatusInner(null);
    }

    private static void fetchStatusInner(final getAppStatus callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appPlatform", "android");
        jsonObject.put("appVersion", LauncherUtils.getVersionName(ContextHolder.getContext()));
        String buildUrl = serviceHost.waterBearBuildUrl("waterbear/appVersion/isVerify");
        serviceManager.getWithUrl(buildUrl, jsonObject, JSONObject.class, new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // A server answer of false marks the app enabled in preferences and reports true;
                // true, null or any other result reports false and leaves the stored flag
                // untouched, so once set it is not cleared here.
                Boolean iseable = (Boolean) data;
                if (Boolean.FALSE.equals(iseable)) {
                    ApSharePreferenceManager.setAppEnableStatus(true);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Configures UpdateDialog with version, size, change list and force flag, and wires its close,
     * download and install buttons to the shared download manager.
     */
    private static void showUpdateDialog(final Activity context, String
            appVersion, String appSize, List<String> updateList, final String downloadUrl, final String saveName, boolean forceUpdate) {
        final UpdateDialog.Build updateDialog = new UpdateDialog.Build(context, updateList);
        updateDialog.setAppVersion(appVersion);
        updateDialog.setAppSize(appSize);
        updateDialog.setForceUpdate(forceUpdate);

        updateDialog.setCloseOnClickListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (appDownloadManager != null) {
                    appDownloadManager.cancel();
                }
            }
        });

        updateDialog.setDownloadOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reuses the manager from onCreate if present, otherwise builds one bound to this
                // activity.
                if (appDownloadManager == null) {
                    appDownloadManager = new AppDownloadManager(context);
                }
                appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                    @Override
                    public void update(int currentSize, int totalSize) {

                        // A zero total resets the bar; the division below then throws and is
                        // swallowed, so no percentage is set for that update.
                        if (totalSize == 0) {
                            updateDialog.resetProcess();
                        }
                        try {
                            BigDecimal b1 = new BigDecimal(currentSize);
                            BigDecimal b2 = new BigDecimal(totalSize);
                            // Ratio rounded half-up to four places, so the percentage keeps two
                            // decimals: 512 of 2048 bytes gives 0.2500, then 25.0, formatted as
                            // 25.00.
                            double res = b1.divide(b2, 4, RoundingMode.HALF_UP).doubleValue();
                            DecimalFormat df = new DecimalFormat("#.00");
                            String proStr = df.format(res * 100);
                            // The #.00 pattern drops the leading zero below one percent: 3 of 1000
                            // bytes gives 0.3, formatted as .30 and turned into 0.30 here.
                            if (proStr.startsWith(".")) {
                                proStr = "0" + proStr;
                            }
                            updateDialog.setUpdateProcess(proStr);
                        } catch (Exception e) {

                        }
                        //下载完成后的状态
                        if (currentSize == totalSize && totalSize != 0) {
                            // Sets exactly 100.00 and switches the button to install mode,
                            // whatever the rounded value computed above was.
                            updateDialog.setUpdateProcess("100.00");
                            updateDialog.setBtnDownLoadText("去安装");
                            updateDialog.setDownLoaded(true);
                        }
                    }
                });
                appDownloadManager.downloadApk(downloadUrl, ResourceUtil.getString(R.string.one_code_update), ResourceUtil.getString(R.string.version_update), saveName);
            }
        });
        updateDialog.setInstallOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses the manager that was set up when the download started.
                appDownloadManager.installApp();
            }
        });
        // Skips showing when the activity is finishing, so no dialog is attached to an activity
        // that is closing.
        if (!context.isFinishing()) updateDialog.build().show();
    }
}
