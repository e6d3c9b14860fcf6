/*
 * Builds one greenDAO session that owns a DAO for each of thirteen entity types and hands them out
 * through getters. The constructor works in three passes. First it copies each shared DaoConfig
 * from the map and gives the copy an identity scope of the requested type. Then it builds each DAO
 * on its copy with this session, and finally it registers each DAO under its entity class so the
 * base session's generic methods can find it. Because every config is a clone, the identity caches
 * belong to this session alone, and clear() empties all thirteen without touching the database.
 */
package com.eldero.android.product;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies of the shared configs. Each one holds this session's identity
     * scope, the cache of loaded entities that clear() empties.
     */
    private final DaoConfig keyWordsBeanDaoConfig;
    private final DaoConfig cityBeanDaoConfig;
    private final DaoConfig hNUserInfoBeanDaoConfig;
    private final DaoConfig picsBeanDaoConfig;
    private final DaoConfig sCInfoBeanDaoConfig;
    private final DaoConfig resourceBeanDaoConfig;
    private final DaoConfig lightAppBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig channelBeanDaoConfig;
    private final DaoConfig subscribeClassifyBeanDaoConfig;
    private final DaoConfig subscribeInfoBeanDaoConfig;
    private final DaoConfig mySubscribeBeanDaoConfig;
    private final DaoConfig infoBeanDaoConfig;

    /**
     * There is one DAO per entity type, built once in the constructor on the matching config above
     * and returned unchanged by the getters.
     */
    private final KeyWordsBeanDao keyWordsBeanDao;
    private final CityBeanDao cityBeanDao;
    private final HNUserInfoBeanDao hNUserInfoBeanDao;
    private final PicsBeanDao picsBeanDao;
    private final SCInfoBeanDao sCInfoBeanDao;
    private final ResourceBeanDao resourceBeanDao;
    private final LightAppBeanDao lightAppBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final ChannelBeanDao channelBeanDao;
    private final SubscribeClassifyBeanDao subscribeClassifyBeanDao;
    private final SubscribeInfoBeanDao subscribeInfoBeanDao;
    private final MySubscribeBeanDao mySubscribeBeanDao;
    private final InfoBeanDao infoBeanDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes; a missing key makes get
     * return null and the following clone call throw NullPointerException. The type argument picks
     * the identity scope: a session scope caches loaded entities by key, so two loads of one key
     * return the same object, while no scope makes each load build a fresh object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session before any DAO is built or registered against it.
        super(db);

        // Cloning puts the identity scope set up next on this session's own copy, so two sessions
        // built from the same map never share cached entities and the map entry itself stays
        // unscoped.
        keyWordsBeanDaoConfig = daoConfigMap.get(KeyWordsBeanDao.class).clone();
        keyWordsBeanDaoConfig.initIdentityScope(type);

        cityBeanDaoConfig = daoConfigMap.get(CityBeanDao.class).clone();
        cityBeanDaoConfig.initIdentityScope(type);

        hNUserInfoBeanDaoConfig = daoConfigMap.get(HNUserInfoBeanDao.class).clone();
        hNUserInfoBeanDaoConfig.initIdentityScope(type);

        picsBeanDaoConfig = daoConfigMap.get(PicsBeanDao.class).clone();
        picsBeanDaoConfig.initIdentityScope(type);

        sCInfoBeanDaoConfig = daoConfigMap.get(SCInfoBeanDao.class).clone();
        sCInfoBeanDaoConfig.initIdentityScope(type);

        resourceBeanDaoConfig = daoConfigMap.get(ResourceBeanDao.class).clone();
        resourceBeanDaoConfig.initIdentityScope(type);

        lightAppBeanDaoConfig = daoConfigMap.get(LightAppBeanDao.class).clone();
        lightAppBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        channelBeanDaoConfig = daoConfigMap.get(ChannelBeanDao.class).clone();
        channelBeanDaoConfig.initIdentityScope(type);

        subscribeClassifyBeanDaoConfig = daoConfigMap.get(SubscribeClassifyBeanDao.class).clone();
        subscribeClassifyBeanDaoConfig.initIdentityScope(type);

        subscribeInfoBeanDaoConfig = daoConfigMap.get(SubscribeInfoBeanDao.class).clone();
        subscribeInfoBeanDaoConfig.initIdentityScope(type);

        mySubscribeBeanDaoConfig = daoConfigMap.get(MySubscribeBeanDao.class).clone();
        mySubscribeBeanDaoConfig.initIdentityScope(type);

        infoBeanDaoConfig = daoConfigMap.get(InfoBeanDao.class).clone();
        infoBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO picks up its
        // config's identity scope when it is constructed; building one earlier would leave it
        // without the cache.
        keyWordsBeanDao = new KeyWordsBeanDao(keyWordsBeanDaoConfig, this);
        cityBeanDao = new CityBeanDao(cityBeanDaoConfig, this);
        hNUserInfoBeanDao = new HNUserInfoBeanDao(hNUserInfoBeanDaoConfig, this);
        picsBeanDao = new PicsBeanDao(picsBeanDaoConfig, this);
        sCInfoBeanDao = new SCInfoBeanDao(sCInfoBeanDaoConfig, this);
        resourceBeanDao = new ResourceBeanDao(resourceBeanDaoConfig, this);
        lightAppBeanDao = new LightAppBeanDao(lightAppBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        channelBeanDao = new ChannelBeanDao(channelBeanDaoConfig, this);
        subscribeClassifyBeanDao = new SubscribeClassifyBeanDao(subscribeClassifyBeanDaoConfig, this);
        subscribeInfoBeanDao = new SubscribeInfoBeanDao(subscribeInfoBeanDaoConfig, this);
        mySubscribeBeanDao = new MySubscribeBeanDao(mySubscribeBeanDaoConfig, this);
        infoBeanDao = new InfoBeanDao(infoBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic calls that
        // take an entity or entity class reach the right DAO. An entity class left out here would
        // have no DAO through those calls, though its getter would still work.
        registerDao(KeyWordsBean.class, keyWordsBeanDao);
        registerDao(CityBean.class, cityBeanDao);
        registerDao(HNUserInfoBean.class, hNUserInfoBeanDao);
        registerDao(PicsBean.class, picsBeanDao);
        registerDao(SCInfoBean.class, sCInfoBeanDao);
        registerDao(ResourceBean.class, resourceBeanDao);
        registerDao(LightAppBean.class, lightAppBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(ChannelBean.class, channelBeanDao);
        registerDao(SubscribeClassifyBean.class, subscribeClassifyBeanDao);
        registerDao(SubscribeInfoBean.class, subscribeInfoBeanDao);
        registerDao(MySubscribeBean.class, mySubscribeBeanDao);
        registerDao(InfoBean.class, infoBeanDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads read rows afresh instead of
     * returning cached objects. Rows in the database are left as they are, and objects already
     * handed out keep their current field values.
     */
    public void clear() {
        keyWordsBeanDaoConfig.clearIdentityScope();
        cityBeanDaoConfig.clearIdentityScope();
        hNUserInfoBeanDaoConfig.clearIdentityScope();
        picsBeanDaoConfig.clearIdentityScope();
        sCInfoBeanDaoConfig.clearIdentityScope();
        resourceBeanDaoConfig.clearIdentityScope();
        lightAppBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        channelBeanDaoConfig.clearIdentityScope();
        subscribeClassifyBeanDaoConfig.clearIdentityScope();
        subscribeInfoBeanDaoConfig.clearIdentityScope();
        mySubscribeBeanDaoConfig.clearIdentityScope();
        infoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls yield the
     * same object, which shares this session's cache.
     */
    public KeyWordsBeanDao getKeyWordsBeanDao() {
        return keyWordsBeanDao;
    }

    public CityBeanDao getCityBeanDao() {
        return cityBeanDao;
    }

    public HNUserInfoBeanDao getHNUserInfoBeanDao() {
        return hNUserInfoBeanDao;
    }

    public PicsBeanDao getPicsBeanDao() {
        return picsBeanDao;
    }

    public SCInfoBeanDao getSCInfoBeanDao() {
        return sCInfoBeanDao;
    }

    public ResourceBeanDao getResourceBeanDao() {
        return resourceBeanDao;
    }

    public LightAppBeanDao getLightAppBeanDao() {
        return lightAppBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public ChannelBeanDao getChannelBeanDao() {
        return channelBeanDao;
    }

    public SubscribeClassifyBeanDao getSubscribeClassifyBeanDao() {
        return subscribeClassifyBeanDao;
    }

    public SubscribeInfoBeanDao getSubscribeInfoBeanDao() {
        return subscribeInfoBeanDao;
    }

    public MySubscribeBeanDao getMySubscribeBeanDao() {
        return mySubscribeBeanDao;
    }

    public InfoBeanDao getInfoBeanDao() {
        return infoBeanDao;
    }

}
