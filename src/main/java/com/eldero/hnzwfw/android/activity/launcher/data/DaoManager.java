/*
 * Opens the greenDAO database file once and holds the single DaoSession that EntityManager takes
 * its DAOs from. init must run before getDaoSession, which returns null until then.
 */
package com.eldero.hnzwfw.android.activity.launcher.data;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.launcher.data.dao.DaoMaster;
import com.eldero.hnzwfw.android.activity.launcher.data.dao.DaoSession;

/**
 * 应用本地数据库（greenDAO）的打开和会话
 */
public class DaoManager {

    private static final String DB_NAME = "launcher.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    private DaoManager() {
    }

    /**
     * Calls after the first are no-ops; the application context is used so that the helper keeps
     * no reference to an Activity.
     */
    public synchronized void init(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
