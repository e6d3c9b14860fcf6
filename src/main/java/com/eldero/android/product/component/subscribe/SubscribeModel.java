/*
 * Provides local and remote data access for subscriptions. Three DAO tables reached through
 * DbUtils hold the category list, the resource list and the user's own subscriptions. Queries that
 * return lists are wrapped in Observables passed through RxSchedulers.applySchedulers, while
 * isExist, updateTopid, getMaxTopid and deleteAll run synchronously on the caller's thread. The
 * request methods build GET requests that each carry the site id, a fixed version and client type,
 * the device UUID, a millisecond timestamp and an MD5 token computed from that timestamp and the
 * UUID. The two catalogue requests also send a stored flag, which the presenter compares with the
 * server's reply.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.MySubscribeBeanDao;
import com.eldero.android.product.SubscribeClassifyBeanDao;
import com.eldero.android.product.SubscribeInfoBeanDao;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields: every method fetches the DAO session from DbUtils or reads SPUtils on each
 * call.
 */
public class SubscribeModel {

    /**
     * 查询订阅分类列表
     */
    public Observable<List<SubscribeClassifyBean>> querySubClassify() {
        // The query runs when the Observable is subscribed, not when this method is called, and
        // emits one list followed by completion.
        return Observable.create(new ObservableOnSubscribe<List<SubscribeClassifyBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SubscribeClassifyBean>> emitter) throws Exception {
                // Categories are ordered by Orderid, highest first.
                emitter.onNext(DbUtils.getInstance()
                    .subscribe_classify()
                    .queryBuilder()
                    .orderDesc(SubscribeClassifyBeanDao.Properties.Orderid)
                    .build().list());
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询订阅资源
     *
     * @param classid 分类id
     */
    public Observable<List<SubscribeInfoBean>> querySubInfo(String classid) {
        return Observable.create(new ObservableOnSubscribe<List<SubscribeInfoBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SubscribeInfoBean>> emitter) throws Exception {
                // Keeps only rows whose Classid equals the argument, highest Orderid first.
                emitter.onNext(DbUtils.getInstance()
                    .subscribe_info()
                    .queryBuilder()
                    .where(SubscribeInfoBeanDao.Properties.Classid.eq(classid))
                    .orderDesc(SubscribeInfoBeanDao.Properties.Orderid)
                    .build().list());
                emitter.onComplete();
            }
        }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * 判断资源是否已经添加
     */
    public boolean isExist(String resourceid) {
        // unique() expects at most one matching row, so a resource id is treated as identifying a
        // single subscription.
        MySubscribeBean mySubscribeBean = DbUtils.getInstance()
            .mySubscribe()
            .queryBuilder()
            .where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceid))
            .build().unique();

        return mySubscribeBean != null;
    }

    /**
     * 置顶
     */
    public void updateTopid(String resourceid, boolean topflag) {
        // Precondition: a subscription row for resourceid must exist, because the result is used
        // below without a null check.
        MySubscribeBean mySubscribeBean = DbUtils.getInstance()
            .mySubscribe()
            .queryBuilder()
            .where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceid))
            .build().unique();
        //最大的topid
        int topid = getMaxTopid();
        mySubscribeBean.setResourceid(resourceid);
        // Pinning gives the row one more than the current maximum, so the newest pin sorts first
        // in queryMyList; unpinning resets it to 0. Example: max topid 5 → this row becomes 6;
        // unpinned → 0.
        if (topflag) {
            topid = topid + 1;
            mySubscribeBean.setTopid(topid);
        } else {
            mySubscribeBean.setTopid(0);
        }
        // update writes the row back by its key; the resourceid set above is the same value it was
        // looked up by.
        DbUtils.getInstance().mySubscribe().update(mySubscribeBean);
    }

    /**
     * 获取数据库里最大的topid
     */
    public int getMaxTopid() {
        // Sorting by Topid descending and keeping one row yields the maximum; an empty table gives
        // 0, so the first pin gets topid 1.
        MySubscribeBean mySub = DbUtils.getInstance()
            .mySubscribe()
            .queryBuilder()
            .orderDesc(MySubscribeBeanDao.Properties.Topid)
            .limit(1)
            .build().unique();
        if (mySub != null) {
            return mySub.getTopid();
        }
        return 0;
    }

    /**
     * 我的订阅表全部删除
     */
    public void deleteAll() {
        // Clears only the user's subscription table; the category and resource tables stay as they
        // are.
        DbUtils.getInstance().mySubscribe().deleteAll();
    }

    /**
     * 查询我的订阅列表
     */
    public Observable<List<SubscribeInfoBean>> queryMyList() {
        // Reads subscriptions pinned-first (Topid descending), with ties ordered by Oprtime
        // ascending, then maps each one to its full resource row.
        return Observable.create(new ObservableOnSubscribe<List<MySubscribeBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MySubscribeBean>> emitter) throws Exception {
                emitter.onNext(DbUtils.getInstance()
                    .mySubscribe()
                    .queryBuilder()
                    .orderDesc(MySubscribeBeanDao.Properties.Topid)
                    .orderAsc(MySubscribeBeanDao.Properties.Oprtime)
                    .build().list());
                emitter.onComplete();
            }
        }).map(new Function<List<MySubscribeBean>, List<SubscribeInfoBean>>() {
            @Override
            public List<SubscribeInfoBean> apply(List<MySubscribeBean> mySubscribeBeans) throws Exception {
                List<SubscribeInfoBean> list = new ArrayList<>();
                for (MySubscribeBean mySubscribeBean : mySubscribeBeans) {
                    // Each subscription costs one extra query on subscribe_info. Subscriptions
                    // whose resource is no longer in that table are dropped, and the pin value is
                    // copied onto the resource object so the view can show it.
                    SubscribeInfoBean subScribeInfo = DbUtils.getInstance()
                        .subscribe_info()
                        .queryBuilder()
                        .where(SubscribeInfoBeanDao.Properties.Resourceid.eq(mySubscribeBean.getResourceid()))
                        .build().unique();
                    if (subScribeInfo != null) {
                        subScribeInfo.setTopid(mySubscribeBean.getTopid());
                        list.add(subScribeInfo);
                    }
                }
                return list;
            }
        }).observeOn(Schedulers.io())
            .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 从服务器请求订阅分类
     */
    public GetRequest requestSubClassify() {
        // The stored flag, "-1" by default, is sent so the server's reply can say whether the
        // category list changed; the presenter saves the new flag after replacing the table.
        String flag = SPUtils.init().getString("subclassify", "-1");
        // A single Date supplies both uniquecode and the token input, so both use the same
        // millisecond value t: uniquecode is t as text and tokenuuid is the MD5 of t, a fixed
        // string and the UUID, concatenated in that order.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        // version "1.0.0" and clienttype "3" are fixed literals repeated in every request built by
        // this class.
        return HttpUtils.get("interfaces/bookcatesdimension.do")
            .addParam("siteid", BaseConfig.SITE_ID)
            .addParam("version", "1.0.0")
            .addParam("clienttype", "3")
            .addParam("uuid", uuid)
            .addParam("uniquecode", date.getTime() + "")
            .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
            .addParam("flag", flag);
    }

    /**
     * 从服务器获取订阅资源
     */
    public GetRequest requestBookcates() {
        // Uses the same scheme as requestSubClassify, but with its own flag key "bookcates", so
        // the two lists are tracked separately.
        String flag = SPUtils.init().getString("bookcates", "-1");
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/bookcateslist.do")
            .addParam("siteid", BaseConfig.SITE_ID)
            .addParam("version", "1.0.0")
            .addParam("clienttype", "3")
            .addParam("uuid", uuid)
            .addParam("uniquecode", date.getTime() + "")
            .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
            .addParam("flag", flag);
    }

    /**
     * 获取我的订阅列表
     *
     * @param loginid 登录后的用户id
     */
    public GetRequest requestMyCateslist(String loginid) {
        // No flag is sent here; the presenter merges whatever list the server returns into the
        // local table.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/mybookcateslist.do")
            .addParam("siteid", BaseConfig.SITE_ID)
            .addParam("version", "1.0.0")
            .addParam("clienttype", "3")
            .addParam("uuid", uuid)
            .addParam("uniquecode", date.getTime() + "")
            .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
            .addParam("loginid", loginid);
    }

    /**
     * 添加/取消订阅资源
     *
     * @param resourceid 资源id
     * @param loginid    登录后的用户id
     * @param type       1(添加订阅)，2(取消订阅)
     */
    public GetRequest requestAddcCates(String resourceid, String loginid, String type) {
        // type is sent as text; the presenter passes "1" to add a subscription and "2" to remove
        // one.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/mybookcates.do")
            .addParam("siteid", BaseConfig.SITE_ID)
            .addParam("version", "1.0.0")
            .addParam("clienttype", "3")
            .addParam("uuid", uuid)
            .addParam("uniquecode", date.getTime() + "")
            .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
            .addParam("loginid", loginid)
            .addParam("resourceid", resourceid)
            .addParam("type", type);
    }

}
