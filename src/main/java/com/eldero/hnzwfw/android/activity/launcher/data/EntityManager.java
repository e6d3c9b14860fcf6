/*
 * Singleton shortcut to the AUTH_CODE_BEAN DAO held in DaoManager's session.
 */
package com.eldero.hnzwfw.android.activity.launcher.data;

import com.eldero.hnzwfw.android.activity.launcher.data.dao.AuthCodeBeanDao;

/**
 * 各表 DAO 的入口，需先调用 DaoManager.init
 */
public class EntityManager {

    private static final EntityManager INSTANCE = new EntityManager();

    public static EntityManager getInstance() {
        return INSTANCE;
    }

    private EntityManager() {
    }

    public AuthCodeBeanDao getAuthCodeBeanDao() {
        // Looks the DAO up on every call, so it always follows the session DaoManager currently
        // holds; while that session is still null, this call throws NullPointerException.
        return DaoManager.getInstance().getDaoSession().getAuthCodeBeanDao();
    }
}
