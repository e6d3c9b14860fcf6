/*
 * Builds the greenDAO session for the two entity types, AppData and RpcHistory. The constructor
 * copies each DAO's config from the shared map and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy and registers it under its entity class, so
 * the base session's generic calls can find it. clear() empties both scopes.
 */
package com.eldero.hnzwfw.android.activity.launcher.greendao;

import com.eldero.hnzwfw.android.activity.launcher.gdbean.AppData;
import com.eldero.hnzwfw.android.activity.launcher.gdbean.RpcHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appDataDaoConfig;
    private final DaoConfig rpcHistoryDaoConfig;

    private final AppDataDao appDataDao;
    private final RpcHistoryDao rpcHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope and leaves the map's config
        // unchanged, so one map can serve several sessions. A map with no AppDataDao entry makes
        // get return null, and this line then throws.
        appDataDaoConfig = daoConfigMap.get(AppDataDao.class).clone();
        appDataDaoConfig.initIdentityScope(type);

        rpcHistoryDaoConfig = daoConfigMap.get(RpcHistoryDao.class).clone();
        rpcHistoryDaoConfig.initIdentityScope(type);

        appDataDao = new AppDataDao(appDataDaoConfig, this);
        rpcHistoryDao = new RpcHistoryDao(rpcHistoryDaoConfig, this);

        registerDao(AppData.class, appDataDao);
        registerDao(RpcHistory.class, rpcHistoryDao);
    }
    
    /**
     * Drops the cached entities from both identity scopes so later loads read from the database
     * again; stored rows are not touched.
     */
    public void clear() {
        appDataDaoConfig.getIdentityScope().clear();
        rpcHistoryDaoConfig.getIdentityScope().clear();
    }

    public AppDataDao getAppDataDao() {
        return appDataDao;
    }

    public RpcHistoryDao getRpcHistoryDao() {
        return rpcHistoryDao;
    }

}
