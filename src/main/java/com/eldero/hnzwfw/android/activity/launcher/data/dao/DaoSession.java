/*
 * Holds this session's AuthCodeBeanDao, built from a clone of the config that DaoMaster
 * registered. The clone gives each session its own identity scope. clear() empties that entity
 * cache without touching the database.
 */
package com.eldero.hnzwfw.android.activity.launcher.data.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig authCodeBeanDaoConfig;
    private final AuthCodeBeanDao authCodeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Relies on DaoMaster having registered AuthCodeBeanDao; otherwise get returns null and
        // the clone call throws.
        authCodeBeanDaoConfig = daoConfigMap.get(AuthCodeBeanDao.class).clone();
        authCodeBeanDaoConfig.initIdentityScope(type);
        authCodeBeanDao = new AuthCodeBeanDao(authCodeBeanDaoConfig, this);
        // Registering by entity class lets the session's generic calls, such as insert(entity),
        // find this DAO.
        registerDao(AuthCodeBean.class, authCodeBeanDao);
    }

    public void clear() {
        authCodeBeanDaoConfig.clearIdentityScope();
    }

    public AuthCodeBeanDao getAuthCodeBeanDao() {
        return authCodeBeanDao;
    }
}
