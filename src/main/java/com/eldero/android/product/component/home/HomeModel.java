/*
 * Data access for the home page. queryChancates rebuilds a channel's sections and their children
 * from the local database tables. The other two methods only build GET requests for the channel
 * page and for the weather, and the caller executes them. The class holds no state, so one
 * instance can serve every call.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * 描述：栏目数据层
 */
public class HomeModel {

    //查询首页栏目所有数据
    public Observable<List<ResourceBean>> queryChancates(String channelid) {
        // The database reads run inside the create lambda, so they happen only when something
        // subscribes.
        return Observable.create(emitter -> {
            // Sections come back in ascending orderid, which is the order the fragment shows them
            // in.
            List<ResourceBean> list = DbUtils.getInstance().resource().queryBuilder()
                .where(ResourceBeanDao.Properties.Channelid.eq(channelid))
                .orderAsc(ResourceBeanDao.Properties.Orderid)
                .build()
                .list();
            // Fills in each section's children. Lists get their infos with mark c, with pinned
            // items first by descending topid and then by ascending orderid. Light-app sections
            // get their apps with mark c, in no set order. Every other type gets neither.
            for (ResourceBean bean : list) {
                if ("2".equals(bean.getResourceType())) {
                    //资源列表
                    bean.setInfos(DbUtils.getInstance().info().queryBuilder()
                        .where(InfoBeanDao.Properties.ResourceId.eq(bean.getResourceId()),
                            InfoBeanDao.Properties.Mark.eq("c"))
                        .orderDesc(InfoBeanDao.Properties.TopId)
                        .orderAsc(InfoBeanDao.Properties.OrderId)
                        .build()
                        .list());
                } else if ("3".equals(bean.getResourceType())) {
                    //轻应用
                    bean.setApps(DbUtils.getInstance().app().queryBuilder()
                        .where(LightAppBeanDao.Properties.Resourceid.eq(bean.getResourceId()),
                            LightAppBeanDao.Properties.Mark.eq("c"))
                        .build()
                        .list());
                }
            }
            // Emits one list, which may be empty, and then completes.
            emitter.onNext(list);
            emitter.onComplete();
        }).observeOn(Schedulers.io()).compose(RxSchedulers.applySchedulers());
    }

    /**
     * uniquecode and tokenuuid come from the same Date, so the token is the MD5 of exactly the
     * millisecond value sent, followed by a fixed string and the device UUID.
     */
    public GetRequest requestFirst(String channelid) {
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/getcomppage.do")
            .addParam("siteid", BaseConfig.SITE_ID)
            .addParam("version", "1.0.0")
            .addParam("clienttype", "3")
            .addParam("uuid", uuid)
            .addParam("uniquecode", date.getTime() + "")
            .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
            .addParam("channelid", channelid);
    }

    //请求天气接口
    public GetRequest requestWeather(String areaCode) {
        // Takes a full address, while requestFirst passes a relative path.
        return HttpUtils.get("https://app.service-portal.example/portal/hotService/getWeather.do")
            .addParam("areaCode", areaCode);
    }

}
