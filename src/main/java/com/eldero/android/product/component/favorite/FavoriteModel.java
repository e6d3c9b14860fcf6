/*
 * Keeps info favorites in a local table through DbUtils, and builds GET requests for light-app
 * favorites on the server. The table methods key every row by infoId; only queryInfoList leaves
 * the calling thread, while the others run synchronously wherever they are called. Each request
 * builder starts from base, which adds site, client and one-time token parameters, then appends
 * its own parameters; the caller sends the request. parserApps turns one JSON entry of such a
 * response into a LightAppBean.
 */
package com.eldero.android.product.component.favorite;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.SCInfoBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 收藏：信息收藏存在本地 SCINFO_BEAN 表；轻应用收藏走服务端接口（collect、realCollect、cancelCollect、inquireCollect）。
 */
public class FavoriteModel {

    /**
     * 本地收藏的信息，最近收藏的在前
     */
    public Observable<List<SCInfoBean>> queryInfoList() {
        // The query runs on the io scheduler, and the list is delivered on the main thread.
        return Observable.fromCallable(() -> DbUtils.getInstance().scinfo().queryBuilder()
                .orderDesc(SCInfoBeanDao.Properties.CollectionTime).list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void insertCollection(InfoBean infoBean) {
        // Deleting first keeps at most one row per infoId: saving the same info twice leaves a
        // single row with the newer collection time.
        deleteCollection(infoBean.getInfoId());
        DbUtils.getInstance().scinfo().insert(SCInfoBean.from(infoBean));
    }

    public void deleteCollection(String infoId) {
        // Deletes in SQL without detaching entities, so the DAO's in-memory objects for that
        // infoId are left as they are.
        DbUtils.getInstance().scinfo().queryBuilder().where(SCInfoBeanDao.Properties.InfoId.eq(infoId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public boolean isCollection(String infoId) {
        return DbUtils.getInstance().scinfo().queryBuilder().where(SCInfoBeanDao.Properties.InfoId.eq(infoId)).count() > 0;
    }

    private GetRequest base(String url) {
        // One Date feeds both uniquecode and tokenuuid, so the timestamp inside the token is the
        // same one sent as uniquecode. tokenuuid is the MD5 string of that timestamp, a fixed
        // string and the uuid.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get(url)
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid));
    }

    /**
     * 收藏轻应用
     */
    public GetRequest requestCollect(String userid, String loginname, String appId, String appName, String type) {
        return base(BaseConfig.COLLECT_API)
                .addParam("userid", userid)
                .addParam("loginname", loginname)
                .addParam("appid", appId)
                .addParam("appname", appName)
                .addParam("type", type);
    }

    /**
     * 是否收藏过（{"result":"true"|"false"}）
     */
    public GetRequest requestIsCollect(String userid, String appId, String type) {
        return base(BaseConfig.IS_COLLECT_API)
                .addParam("userid", userid)
                .addParam("appid", appId)
                .addParam("type", type);
    }

    public GetRequest requestCancelCollect(String userid, String appId, String type) {
        return base(BaseConfig.CANCEL_COLLECT_API)
                .addParam("userid", userid)
                .addParam("appid", appId)
                .addParam("type", type);
    }

    /**
     * 收藏的轻应用列表（{"result":..,"resources":[...]}）
     */
    public GetRequest requestCollectionList(String userid, String type) {
        return base(BaseConfig.COLLECT_LIST_API)
                .addParam("userid", userid)
                .addParam("type", type);
    }

    public LightAppBean parserApps(JSONObject object) {
        LightAppBean app = new LightAppBean();
        // Each field reads its first key, falls back to the second, then to empty. For example,
        // {"iid":"7","name":"Bus"} gives appid "7" and appname "Bus", and a missing url becomes
        // "".
        app.setAppid(object.optString("appid", object.optString("iid", "")));
        app.setAppname(object.optString("appname", object.optString("name", "")));
        app.setUrl(object.optString("url", ""));
        app.setIconpath(object.optString("iconpath", object.optString("iconNewName", "")));
        app.setLightapptype(object.optString("lightapptype", ""));
        app.setIsshowtopview(object.optString("isshowtopview", ""));
        app.setIsopen(object.optString("isopen", ""));
        app.setCollectionTime(object.optString("collectiontime", ""));
        return app;
    }
}
