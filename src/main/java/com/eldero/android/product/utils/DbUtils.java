/*
 * Holds one process-wide greenDAO database. getInstance returns a lazily built singleton, and init
 * opens a database file through a DevOpenHelper, wraps its writable connection in a DaoMaster and
 * starts a DaoSession. Each accessor in the cache section lazily builds one static DBManager per
 * entity type, and its getAbstractDao reads mDaoSession at call time. So init must run before any
 * manager is used, and again after close. Calling init again closes the earlier helper and swaps
 * in a new master and session, and the managers already built pick these up.
 */
package com.eldero.android.product.utils;

import android.content.Context;

import com.eldero.android.complat.database.DBManager;
import com.eldero.android.product.DaoMaster;
import com.eldero.android.product.DaoSession;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.favorite.SCInfoBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.search.SearchHistoryBean;
import com.eldero.android.product.component.splash.PicsBean;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import org.greenrobot.greendao.AbstractDao;

public class DbUtils {

    /**
     * Default file name, used only by init(Context); init(Context, String) takes its own name
     * instead.
     */
    private static final String DB_NAME = "jmportal.db";
    /**
     * Owns the open connection. It is null before init and after closeHelper, which is how a
     * repeated init knows whether there is anything to close.
     */
    private DaoMaster.DevOpenHelper mHelper;
    /**
     * Handed out by getDaoSession and read by every manager's getAbstractDao. It is null before
     * init and after closeDaoSession.
     */
    private DaoSession mDaoSession;
    /**
     * Built on the helper's writable database; close leaves this reference in place.
     */
    private DaoMaster mDaoMaster;

    /** 缓存 */
    private static DBManager<PicsBean, Long> splashPics;
    /**
     * These managers are static and built once. Each one reaches mDaoSession through the singleton
     * instance that created it, so re-initialising the singleton redirects all of them to the new
     * session without rebuilding them.
     */
    private static DBManager<ChannelBean, String> channels;
    private static DBManager<InfoBean, Long> info;
    private static DBManager<ResourceBean, Long> resource;
    private static DBManager<LightAppBean, Long> app;
    private static DBManager<SCInfoBean, Long> scinfo;
    private static DBManager<MySubscribeBean, String> mySubscribe;
    private static DBManager<SubscribeClassifyBean, String> subscribe_classify;
    private static DBManager<SearchHistoryBean, Long> searchHistory;
    private static DBManager<SubscribeInfoBean, String> subscribe_info;
    private static DBManager<HNUserInfoBean, String> user;
    private static DBManager<KeyWordsBean, Long> banshiFuwuHistory;
    private static DBManager<CityBean, Long> city;

    /**
     * volatile is required by the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile DbUtils singleton = null;

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private DbUtils() {
    }

    /**
     * 获取数据库的版本
     * @return version
     */
    public int getSchemaVersion(){
        // Throws NullPointerException if init has not run yet, because mDaoMaster is only assigned
        // there.
        return mDaoMaster.getSchemaVersion();
    }

    /**
     * 单例模式获取唯一的DbUtils对象
     *
     * @return singleton
     */
    public static DbUtils getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (DbUtils.class) {
                if (singleton == null) {
                    singleton = new DbUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * 设置greenDao
     *
     * @param context the context
     */
    public void init(Context context) {
        // Closing an earlier helper first keeps a second init call from leaving the previous
        // connection open. The old session is replaced, not cleared.
        closeHelper();
        // A null cursor factory makes the helper use the platform default.
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // getWritableDatabase opens the file on the calling thread, so init does disk work
        // wherever it is called.
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        // getDaoSession and every manager share this one session until the next init.
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Same as init(Context) but with a caller-chosen file. Calling it again closes the previous
     * helper, then replaces the helper, master and session.
     */
    public void init(Context context, String dbName) {
        closeHelper();
        mHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        // Null until init runs, and null again after close or closeDaoSession.
        return mDaoSession;
    }

    /**
     * 关闭数据库资源
     */
    public void close() {
        // The session is cleared before the helper closes its connection; mDaoMaster stays set.
        closeDaoSession();
        closeHelper();
    }

    /**
     * 关闭Session
     */
    public void closeDaoSession() {
        if (mDaoSession != null) {
            // clear drops the session's cached entities. Nulling the field then makes
            // getDaoSession return null until the next init.
            mDaoSession.clear();
            mDaoSession = null;
        }
    }

    /**
     * 关闭Helper
     */
    public void closeHelper() {
        if (mHelper != null) {
            // Closes the database connection. Nulling the field keeps a second call, or the next
            // init, from closing it twice.
            mHelper.close();
            mHelper = null;
        }
    }

    /*************sqlite缓存begin**************/

    public DBManager<PicsBean, Long> splash() {
        // Built on the first call and reused afterwards. For example, two calls to splash() return
        // the same object, and after init(context, "other.db") that object serves the new
        // session's PicsBeanDao, keyed by Long.
        if (splashPics == null) {
            splashPics = new DBManager<PicsBean, Long>() {
                @Override
                public AbstractDao<PicsBean, Long> getAbstractDao() {
                    return mDaoSession.getPicsBeanDao();
                }
            };
        }
        return splashPics;
    }

    public DBManager<ChannelBean, String> channels() {
        // Same lazy pattern with String keys. The DAO is fetched on every getAbstractDao call and
        // never stored, which is what lets a re-init take effect.
        if (channels == null) {
            channels = new DBManager<ChannelBean, String>() {
                @Override
                public AbstractDao<ChannelBean, String> getAbstractDao() {
                    return mDaoSession.getChannelBeanDao();
                }
            };
        }
        return channels;
    }

    public DBManager<ResourceBean, Long> resource() {
        // Manager over ResourceBeanDao with Long keys, created once and shared process-wide.
        if (resource == null) {
            resource = new DBManager<ResourceBean, Long>() {
                @Override
                public AbstractDao<ResourceBean, Long> getAbstractDao() {
                    return mDaoSession.getResourceBeanDao();
                }
            };
        }
        return resource;
    }

    public DBManager<InfoBean, Long> info() {
        // InfoBean entities use Long keys. The field is private and no shown code resets it, so
        // the manager lasts from the first info() call for the rest of the process.
        if (info == null) {
            info = new DBManager<InfoBean, Long>() {
                @Override
                public AbstractDao<InfoBean, Long> getAbstractDao() {
                    return mDaoSession.getInfoBeanDao();
                }
            };
        }
        return info;
    }

    public DBManager<LightAppBean, Long> app() {
        // Manager over LightAppBeanDao. If init has not run, the failure shows up at
        // getAbstractDao, not here, because the session is only read when the DAO is requested.
        if (app == null) {
            app = new DBManager<LightAppBean, Long>() {
                @Override
                public AbstractDao<LightAppBean, Long> getAbstractDao() {
                    return mDaoSession.getLightAppBeanDao();
                }
            };
        }
        return app;
    }

    public DBManager<SCInfoBean, Long> scinfo() {
        // SCInfoBean manager with Long keys, following the same create-once pattern.
        if (scinfo == null) {
            scinfo = new DBManager<SCInfoBean, Long>() {
                @Override
                public AbstractDao<SCInfoBean, Long> getAbstractDao() {
                    return mDaoSession.getSCInfoBeanDao();
                }
            };
        }
        return scinfo;
    }

    public DBManager<HNUserInfoBean, String> user() {
        // HNUserInfoBean entities are keyed by String, so ids passed through this manager use that
        // type.
        if (user == null) {
            user = new DBManager<HNUserInfoBean, String>() {
                @Override
                public AbstractDao<HNUserInfoBean, String> getAbstractDao() {
                    return mDaoSession.getHNUserInfoBeanDao();
                }
            };
        }
        return user;
    }

    public DBManager<MySubscribeBean, String> mySubscribe() {
        // MySubscribeBean manager, String-keyed.
        if (mySubscribe == null) {
            mySubscribe = new DBManager<MySubscribeBean, String>() {
                @Override
                public AbstractDao<MySubscribeBean, String> getAbstractDao() {
                    return mDaoSession.getMySubscribeBeanDao();
                }
            };
        }
        return mySubscribe;
    }

    public DBManager<SubscribeInfoBean, String> subscribe_info() {
        // SubscribeInfoBean and SubscribeClassifyBean both use String keys. Each has its own
        // manager, backed by its own DAO from the current session.
        if (subscribe_info == null) {
            subscribe_info = new DBManager<SubscribeInfoBean, String>() {
                @Override
                public AbstractDao<SubscribeInfoBean, String> getAbstractDao() {
                    return mDaoSession.getSubscribeInfoBeanDao();
                }
            };
        }
        return subscribe_info;
    }

    public DBManager<SubscribeClassifyBean, String> subscribe_classify() {
        if (subscribe_classify == null) {
            subscribe_classify = new DBManager<SubscribeClassifyBean, String>() {
                @Override
                public AbstractDao<SubscribeClassifyBean, String> getAbstractDao() {
                    return mDaoSession.getSubscribeClassifyBeanDao();
                }
            };
        }
        return subscribe_classify;
    }

    public DBManager<SearchHistoryBean, Long> searchHistory() {
        // SearchHistoryBean and KeyWordsBean each get a separate Long-keyed manager, over
        // different DAOs.
        if (searchHistory == null) {
            searchHistory = new DBManager<SearchHistoryBean, Long>() {
                @Override
                public AbstractDao<SearchHistoryBean, Long> getAbstractDao() {
                    return mDaoSession.getSearchHistoryBeanDao();
                }
            };
        }
        return searchHistory;
    }

    public DBManager<KeyWordsBean, Long> banshiFuwuHistory() {
        if (banshiFuwuHistory == null) {
            banshiFuwuHistory = new DBManager<KeyWordsBean, Long>() {
                @Override
                public AbstractDao<KeyWordsBean, Long> getAbstractDao() {
                    return mDaoSession.getKeyWordsBeanDao();
                }
            };
        }
        return banshiFuwuHistory;
    }

    public DBManager<CityBean, Long> city() {
        // Manager over CityBeanDao with Long keys.
        if (city == null) {
            city = new DBManager<CityBean, Long>() {
                @Override
                public AbstractDao<CityBean, Long> getAbstractDao() {
                    return mDaoSession.getCityBeanDao();
                }
            };
        }
        return city;
    }

    /*************sqlite缓存end**************/

}
