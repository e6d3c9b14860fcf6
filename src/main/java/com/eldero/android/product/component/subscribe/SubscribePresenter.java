/*
 * Connects the subscription screen to SubscribeModel. The query methods read the local tables and
 * push lists to the view, while the request methods fetch from the server, refresh those tables,
 * and then show or re-query the data. Catalogue refreshes depend on a server flag stored in
 * SPUtils under "subclassify" or "bookcates": only a changed flag replaces a table, so a reply
 * with an unchanged flag shows nothing new. Add and remove results update the local subscription
 * table before the view refreshes the affected item, and failures make the view reset that item.
 * Rx streams and HTTP callbacks end at the activity's DESTROY event.
 */
package com.eldero.android.product.component.subscribe;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeEntity;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeMyEntity;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订阅
 */
public class SubscribePresenter extends BasePresenter<SubscribeContract.View, ActivityEvent> implements SubscribeContract.Presenter {

    /**
     * Created in the constructor and used for both the local queries and the request builders.
     */
    private SubscribeModel mSubscribeModel;

    public SubscribePresenter() {
        mSubscribeModel = new SubscribeModel();
    }


    @SuppressLint("CheckResult")
    @Override
    public void querySubClassify() {
        // The returned Disposable is discarded, which is why CheckResult is suppressed;
        // bindUntilEvent ends the stream at DESTROY. No error consumer is given, so a database
        // error goes to RxJava's global error handler.
        mSubscribeModel.querySubClassify().compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<SubscribeClassifyBean>>() {
            @Override
            public void accept(List<SubscribeClassifyBean> subscribeClassifyBeans) throws Exception {
                if (getView() != null) {
                    getView().showClassList(subscribeClassifyBeans);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryBookcates(String classid) {
        mSubscribeModel.querySubInfo(classid).compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<SubscribeInfoBean>>() {
            @Override
            public void accept(List<SubscribeInfoBean> list) throws Exception {
                // Each resource's subscribed flag comes from a separate isExist query. The flag is
                // set on the list's own objects, so the list passed to the view carries it.
                List<SubscribeInfoBean> listSIB = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (SubscribeInfoBean subscribeInfoBean : list) {
                        if (mSubscribeModel.isExist(subscribeInfoBean.getResourceid())) {
                            subscribeInfoBean.setSubscribed(true);
                        } else {
                            subscribeInfoBean.setSubscribed(false);
                        }
                        listSIB.add(subscribeInfoBean);
                    }
                    // A null or empty result skips the view call, leaving the previously shown
                    // list in place.
                    if (getView() != null) {
                        getView().showResourceList(list);
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void queryMycates() {

        mSubscribeModel.queryMyList().compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<SubscribeInfoBean>>() {
            @Override
            public void accept(List<SubscribeInfoBean> list) throws Exception {
                // Empty results are sent as a new empty list rather than skipping the call, so the
                // view receives a list in every case.
                if (list != null && list.size() > 0) {
                    if (getView() != null) {
                        getView().showMyList(list);
                    }
                } else {
                    //没有数据
                    if (getView() != null) {
                        getView().showMyList(new ArrayList<SubscribeInfoBean>());
                    }
                }
            }
        });
    }

    @Override
    public void stickItem(String resourceid, boolean topflag) {
        // Runs synchronously on the calling thread and does not refresh the view; the new order
        // only appears after queryMycates runs again.
        mSubscribeModel.updateTopid(resourceid, topflag);
    }

    /**
     * 从服务器请求订阅分类
     */
    @Override
    public void requestSubClassify() {
        mSubscribeModel.requestSubClassify()
            .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    SubscribeClassifyEntity subscribeClassifyEntity = gson.fromJson(json, SubscribeClassifyEntity.class);
                    String flag = SPUtils.init().getString("subclassify", "-1");
                    String newflag = subscribeClassifyEntity.getFlag();
                    // Only a non-null flag that differs from the stored one replaces the table;
                    // otherwise the reply is ignored and the view keeps what querySubClassify
                    // showed. Example: stored "-1", server "7" → flag saved, table rebuilt, view
                    // updated; a later reply with "7" changes nothing.
                    if (newflag != null && !newflag.equals(flag)) {
                        SPUtils.init().put("subclassify", newflag);
                        //删除原来表的数据
                        DbUtils.getInstance().subscribe_classify().deleteAll();
                        //新增
                        DbUtils.getInstance().subscribe_classify().insertInTx(subscribeClassifyEntity.getClasses());
                        if (getView() != null) {
                            getView().showClassList(subscribeClassifyEntity.getClasses());
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // Both the error view and the message are sent, each behind its own view
                    // check.
                    if (getView() != null) {
                        getView().showErrorView();
                    }
                    if (getView() != null) {
                        getView().showErrorMessage(errorMsg);
                    }
                }
            });
    }

    /**
     * 从服务器获取订阅资源
     */
    @Override
    public void requestBookcates(final String classid) {
        // classid is captured so that after a refresh the view can be limited to the selected
        // category.
        mSubscribeModel.requestBookcates()
            .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    SubscribeEntity subscribeEntity = gson.fromJson(json, SubscribeEntity.class);
                    String flag = SPUtils.init().getString("bookcates", "-1");
                    String newflag = subscribeEntity.getFlag();
                    // The same flag gate applies. On a change, the whole resource table for all
                    // categories is replaced by a deleteAll followed by insertInTx of the server
                    // list.
                    if (newflag != null && !newflag.equals(flag)) {
                        SPUtils.init().put("bookcates", newflag);
                        //先删除以前的数据
                        DbUtils.getInstance().subscribe_info().deleteAll();
                        //再添加最新的数据
                        DbUtils.getInstance().subscribe_info().insertInTx(subscribeEntity.getResource());

                        // With a category selected, queryBookcates re-reads it from the new table
                        // and marks subscribed items; without one, the server list is shown as is
                        // and no subscribed flags are computed here.
                        if (classid != null && !"".equals(classid)) {
                            //查询选中分类的数据
                            queryBookcates(classid);
                        } else {
                            if (getView() != null) {
                                getView().showResourceList(subscribeEntity.getResource());
                            }
                        }

                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // Unlike requestSubClassify, a failure here shows only the message, not the
                    // error view.
                    if (getView() != null) {
                        getView().showErrorMessage(errorMsg);
                    }
                }
            });
    }

    /**
     * 获取我的订阅列表
     *
     * @param loginid 登录后的用户id
     */
    @Override
    public void requestMyCateslist(String loginid) {
        mSubscribeModel.requestMyCateslist(loginid).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                SubscribeMyEntity entity = gson.fromJson(json, SubscribeMyEntity.class);
                // The reply is merged: insertOrReplaceInTx upserts the returned rows by key, and
                // rows missing from the reply stay in the table. queryMycates then reloads the
                // merged list for the view.
                if ("success".equals(entity.getResult())) {
                    DbUtils.getInstance().mySubscribe().insertOrReplaceInTx(entity.getResource());
                    queryMycates();
                } else {
                    if (getView() != null) {
                        // A non-success result shows both the error view and the server's message.
                        getView().showErrorView();
                        getView().showErrorMessage(entity.getMessage());
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showErrorView();
                    getView().showErrorMessage(errorMsg);
                }
            }
        });
    }

    /**
     * 添加/取消订阅资源
     *
     * @param resourceid 资源id
     * @param loginid    登录后的用户id
     * @param type       1(添加订阅)，2(取消订阅)
     */
    @Override
    public void requstAddCates(final String resourceid, final String loginid, final int type, final int positon) {
        // The int type becomes "1" or "2" for the request; the same int and positon go back to the
        // view so it can refresh or reset that row.
        mSubscribeModel.requestAddcCates(resourceid, loginid, String.valueOf(type))
            .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String result = jsonObject.optString("result", "");
                        String message = jsonObject.optString("message", "");
                        // On success the local table mirrors the change before the view refreshes.
                        // Type 1 inserts or replaces a row for resourceid, and type 2 deletes by
                        // resourceid, which is used as the key. Any other value leaves the table
                        // unchanged but still refreshes the item.
                        if ("success".equals(result)) {
                            if (type == 1) {//添加至我的订阅列表
                                MySubscribeBean mySubscribeBean = new MySubscribeBean();
                                mySubscribeBean.setResourceid(resourceid);
                                // The current time in milliseconds is stored as text; queryMyList
                                // sorts by it ascending, so older subscriptions come first among
                                // rows with equal topid.
                                String oprtime = "" + System.currentTimeMillis();
                                mySubscribeBean.setOprtime(oprtime);
                                //将数据添加至数据库
                                DbUtils.getInstance().mySubscribe().insertOrReplace(mySubscribeBean);
                            } else if (type == 2) {//从我的订阅列表删除
                                DbUtils.getInstance().mySubscribe().deleteByKey(resourceid);
                            }
                            getView().refreshItem(positon, type);

                        } else {
                            if (getView() != null) {
                                getView().resetItem(positon, type);
                                getView().showErrorMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the block, whether a JSONException from parsing or one
                        // thrown by the database calls, resets the item and shows a generic
                        // failure message.
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().resetItem(positon, type);
                            getView().showErrorMessage("操作失败");
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A request failure resets the item and shows the error text passed to this
                    // callback.
                    if (getView() != null) {
                        getView().resetItem(positon, type);
                        getView().showErrorMessage(errorMsg);
                    }
                }
            });
    }
}
