/*
 * Provides the data access for the information list. Two RxJava queries read cached rows (mark
 * "c") from the INFO_BEAN table through InfoBeanDao, and requestInfoList builds the GET request
 * for the list endpoint. Both queries run on the io scheduler and deliver on the main thread. Each
 * query runs when it is subscribed to, not when the method is called.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 信息列表：本地缓存（INFO_BEAN 表中 mark 为 "c" 的行）与 interfaces/infolist.do 请求。
 */
public class InfoListModel {

    /**
     * 某栏目缓存的前 num 条，置顶的在前，再按排序号倒序
     */
    public Observable<List<InfoBean>> queryInfoList(String resourceId, int num) {
        // fromCallable defers the query until subscription, so the database is read on the io
        // thread. orderDesc on TopId and then OrderId puts higher top numbers first and breaks
        // ties by the higher order number. For example, a row with topId 1 sorts above a row with
        // topId 0 whatever their orderId.
        return Observable.fromCallable(() -> DbUtils.getInstance().info().queryBuilder()
                .where(InfoBeanDao.Properties.ResourceId.eq(resourceId), InfoBeanDao.Properties.Mark.eq("c"))
                .orderDesc(InfoBeanDao.Properties.TopId, InfoBeanDao.Properties.OrderId)
                .limit(num).list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 多个栏目（逗号分隔的栏目 id）缓存的信息
     */
    public Observable<List<InfoBean>> queryInfoListByIds(String resourceIds) {
        // Splitting "12,15" gives ["12","15"] for the IN clause. There is no limit, so every
        // cached row of those columns is returned. A null resourceIds throws inside the callable,
        // and the subscriber receives it as an error.
        return Observable.fromCallable(() -> DbUtils.getInstance().info().queryBuilder()
                .where(InfoBeanDao.Properties.ResourceId.in(Arrays.asList(resourceIds.split(","))),
                        InfoBeanDao.Properties.Mark.eq("c"))
                .orderDesc(InfoBeanDao.Properties.TopId, InfoBeanDao.Properties.OrderId)
                .list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param resourceId 栏目 id（多个用逗号分隔）
     * @param channelids 上一页最后一条的置顶号
     * @param infoids    上一页最后一条的排序号
     * @param flag       上一页最后一条的时间
     * @param type       1 刷新，2 加载更多
     * @param num        条数（加载更多时为页码）
     */
    public GetRequest requestInfoList(String resourceId, String channelids, String infoids, String flag, String type, String num) {
        // One Date feeds both uniquecode and tokenuuid, so both carry the same millisecond value.
        Date nowTime = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get(BaseConfig.INFOLIST_API)
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowTime.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowTime.getTime() + "318qwe" + uuid))
                .addParam("resourceid", resourceId)
                .addParam("channelids", channelids)
                .addParam("infoids", infoids)
                .addParam("flag", flag)
                .addParam("type", type)
                .addParam("num", num);
    }
}
