/*
 * Reads the RESOURCE_BEAN cache through greenDAO and builds the two column GET requests; parsing
 * is done by ColumnParser and writing by ColumnPresenter. queryCates runs on an IO thread and
 * delivers on the main thread, while queryChannelCates runs on the caller's thread.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 栏目：RESOURCE_BEAN 表缓存与栏目接口。
 */
public class ColumnModel {

    /**
     * 栏目 cateId 缓存的子栏目中父栏目为 parId 的，按排序号
     */
    public Observable<List<ResourceBean>> queryCates(String cateId, String parId) {
        // fromCallable defers the query until subscription, then runs it on Schedulers.io();
        // cateId matches the owning column set by the parser, parId the direct parent.
        return Observable.fromCallable(() -> DbUtils.getInstance().resource().queryBuilder()
                .where(ResourceBeanDao.Properties.Cateid.eq(cateId), ResourceBeanDao.Properties.Parid.eq(parId))
                .orderAsc(ResourceBeanDao.Properties.Orderid).list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 频道下缓存的栏目；isShow 为空时不按显示状态过滤
     */
    public List<ResourceBean> queryChannelCates(String channelid, String isShow) {
        QueryBuilder<ResourceBean> qb = DbUtils.getInstance().resource().queryBuilder()
                .where(ResourceBeanDao.Properties.Channelid.eq(channelid));
        // Null or empty isShow adds no filter, so "" returns shown and hidden rows alike, while
        // "0" returns only hidden ones.
        if (isShow != null && !"".equals(isShow)) {
            qb.where(ResourceBeanDao.Properties.IsShow.eq(isShow));
        }
        return qb.orderAsc(ResourceBeanDao.Properties.Orderid).list();
    }

    /**
     * Common parameters for both requests. One Date feeds both uniquecode and tokenuuid, so the
     * millisecond timestamp sent equals the one hashed with the fixed text and uuid into the MD5
     * token.
     */
    private GetRequest base(String url) {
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
     * 二级栏目（interfaces/cates.do）
     */
    public GetRequest requestCates(String cateId, String flag) {
        // Returns the request unexecuted; flag is the caller's cached version, which
        // ColumnPresenter later compares with the response flag.
        return base(BaseConfig.CATES_API)
                .addParam("cateid", cateId)
                .addParam("flag", flag)
                .addParam("type", "0");
    }

    /**
     * 频道下的栏目（interfaces/chancates.do）
     */
    public GetRequest requestChanCates(String channelid, String flag) {
        return base(BaseConfig.CHANCATES_API)
                .addParam("channelid", channelid)
                .addParam("flag", flag);
    }
}
