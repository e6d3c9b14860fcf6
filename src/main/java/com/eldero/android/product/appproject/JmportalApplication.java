/*
 * Runs app-wide startup: the default Calligraphy font, the HTTP base address, the database helper,
 * the JS SDK and, unless turned off in preferences, push registration. It then installs
 * DefenseCrash with itself as handler, so intercepted exceptions end in onCaughtException. Last,
 * it wipes all preferences when the stored schema version differs from the database's.
 */
package com.eldero.android.product.appproject;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.eldero.android.complat.base.BaseApplication;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.DbUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class JmportalApplication extends BaseApplication implements IExceptionHandler {

    /**
     * Push token from the last successful registration in this process; it stays empty until the
     * asynchronous onSuccess runs, and also when push is off or registration fails.
     */
    public static String TOKEN="";

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/fzltzh.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
        //日志初始化
        new JLog.Builder()
                .setGlobalTag("fhj");

        //http请求初始化
        HttpUtils.getInstance().setBaseUrl("https://app.gov-portal.example/jmportal/");
        DbUtils.getInstance().init(this);
        ElderoJSSDK.initJSSDK(getApplicationContext(),"https://app.gov-portal.example/jmopen/");
        // The default is true, so push is registered on first launch before any setting has been
        // saved.
        if (SPUtils.init().getBoolean("issetting_pushopen", true)){
            /***** 信鸽推送  *****/
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {

                @Override
                public void onSuccess(Object data, int flag) {
                    JLog.v("===onSuccess===" + data.toString());
                    TOKEN = data.toString();
                    SPUtils.init().put("issetting_pushopen", true);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    JLog.v("===onFail===" + msg);
                }
            });
        }
        DefenseCrash.initialize();
        DefenseCrash.install(this);
        // A missing schemaVersion reads as 1. For example, database version 3 against stored 1
        // clears every preference, including push and font settings, then stores 3 so later starts
        // skip this.
        if (DbUtils.getInstance().getSchemaVersion() != SPUtils.init().getInt("schemaVersion",1)){
            SPUtils.init().clear();
            SPUtils.init().put("schemaVersion",DbUtils.getInstance().getSchemaVersion());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so secondary dex files load before
        // onCreate starts the libraries.
        MultiDex.install(base);
    }

    @Override
    public void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode) {
        // Each exception DefenseCrash intercepts shows this maintenance toast instead of ending
        // the app.
        Toast.makeText(this, "此功能正在维护中", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnterSafeMode() {

    }

    @Override
    public void onMayBeBlackScreen(Throwable throwable) {

    }
}
