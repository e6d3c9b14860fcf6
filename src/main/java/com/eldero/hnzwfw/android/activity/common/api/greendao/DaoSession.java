/*
 * Builds one greenDAO session over a database. Each DAO's config is cloned from the shared map and
 * given an identity scope of the requested type. The configs then create the AppData and
 * RpcHistory DAOs, which are registered by entity class so the base session's generic methods can
 * route to them.
 */
package com.eldero.hnzwfw.android.activity.common.api.greendao;

import com.eldero.hnzwfw.android.activity.common.api.gdbean.AppData;
import com.eldero.hnzwfw.android.activity.common.api.gdbean.RpcHistory;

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

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope separate from the template config in the
        // map. The map must hold an entry for each DAO class, or get returns null.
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
     * Empties both identity-scope caches, so later loads no longer return previously cached entity
     * objects.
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
