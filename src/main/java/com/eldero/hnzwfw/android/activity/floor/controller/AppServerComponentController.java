/*
 * Fetches a response body for one endpoint either from the network or from a local cache entry
 * named by a string key, and reports through one callback whichever source answers.
 * getAppServerData chooses the order. The remote path calls getAppServerDataInner first and reads
 * the cache only when the request fails or returns no usable body. The local path reads the cache
 * first and sends the request only on a miss. A usable network body is handed to the caller and
 * then saved under the same key, so later local reads return it.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import android.content.Context;

import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.rxjava.RxSchedulerHelper;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.eldero.hnzwfw.android.activity.common.api.rxjava.BaseObserver;
import com.galteno.baselib.base.controller.BaseController;
import com.eldero.hnzwfw.android.activity.common.repository.AppServerComponentRepository;
import com.trello.rxlifecycle2.LifecycleProvider;

public class AppServerComponentController extends BaseController {

    /**
     * Private so that instances come only from get; the request model is bound to the same
     * lifecycle provider as the controller.
     */
    private AppServerComponentController(LifecycleProvider<?> provider) {
        super(provider);
        dataModel = new IBaseModel(provider);
    }

    /**
     * Builds a new controller, with its own request model, on every call; nothing is shared
     * between callers.
     */
    static public AppServerComponentController get(LifecycleProvider<?> provider){
        return new AppServerComponentController(provider);
    }

    /**
     * Sends the POST and GET requests; assigned once in the constructor and never replaced.
     */
    private IBaseModel dataModel;

    /**
     * M is not checked inside this class, because the methods take the raw interface.
     * loadDataSucceed receives either the parsed response body or whatever the cache read
     * returned, and the caller cannot tell which.
     */
    public interface AppServerDataCallBack<M>{

        void loadDataSucceed(M data);

        void loadDataFailed(Exception e);
    }

    /**
     * type must equal "POST" or "GET" exactly; any other string sends nothing and never calls
     * back, and a null type throws before any request. params is used only by POST, res tells
     * BaseObserver how to parse the reply, and dataRes types the cache read used as fallback.
     */
    private <M extends BaseParams,R extends MsbsBaseResponse>
    void getAppServerDataInner(final Context context,
                                final String url,
                                final String type,
                                M params,
                                final Class<R> res,
                                final Class dataRes,
                                final String cacheDataKey,
                                final AppServerDataCallBack back) {

        if(type.equals("POST")){
            dataModel.sendJsonByPost(context, url, params)
                    .compose(RxSchedulerHelper.io_main())
                    .subscribe(new BaseObserver(res) {
                        @Override
                        protected void onFailed(Exception e) {
                            // On a network failure the cached entry, if present, is reported as a
                            // normal success; only when the cache also misses does the caller see
                            // the error, wrapped so the original exception is its cause.
                            AppServerComponentRepository.getInstance(context).getAppServerData(cacheDataKey, dataRes, new AppServerComponentRepository.AppServerDataCallBack() {
                                @Override
                                public void loadDataSucceed(Object response) {
                                    if (back != null) {
                                        back.loadDataSucceed(response);
                                    }
                                }

                                @Override
                                public void loadDataFailed() {
                                    if (back != null) {
                                        back.loadDataFailed(new Exception(e));
                                    }
                                }

                            });

                        }

                        @Override
                        protected void onSuccess(MsbsBaseResponse response) {
                            // A reply that parsed but has success false or a null body is handled
                            // like a failure, except that a cache miss reports a fixed
                            // parse-failure message instead of a wrapped exception.
                            if (!response.success || response.body == null) {
                                AppServerComponentRepository.getInstance(context).getAppServerData(cacheDataKey, dataRes, new AppServerComponentRepository.AppServerDataCallBack() {
                                    @Override
                                    public void loadDataSucceed(Object response) {
                                        if (back != null) {
                                            back.loadDataSucceed(response);
                                        }
                                    }

                                    @Override
                                    public void loadDataFailed() {
                                        if (back != null) {
                                            back.loadDataFailed(new Exception("数据解析失败"));
                                        }
                                    }

                                });
                                // Returning here keeps a null or unsuccessful body from reaching
                                // the caller and from overwriting the cached entry.
                                return;
                            }

                            // The caller is notified before the save, so an exception thrown from
                            // its callback leaves the save below unreached.
                            if (back != null){
                                back.loadDataSucceed(response.body);
                            }
                            // Only non-null bodies from successful replies are written, replacing
                            // any earlier entry under this key.
                            AppServerComponentRepository.getInstance(context).saveAppServerData(cacheDataKey,response.body);
                        }
                    });
        }else if(type.equals("GET")){
            // The GET branch sends no body, so params is ignored here; its failure and success
            // handling matches the POST branch step for step.
            dataModel.sendJsonByGet(context,url)
                    .compose(RxSchedulerHelper.io_main())
                    .subscribe(new BaseObserver(res) {
                @Override
                protected void onFailed(Exception e) {
                    AppServerComponentRepository.getInstance(context).getAppServerData(cacheDataKey, dataRes, new AppServerComponentRepository.AppServerDataCallBack() {
                        @Override
                        public void loadDataSucceed(Object response) {
                            if (back != null) {
                                back.loadDataSucceed(response);
                            }
                        }

                        @Override
                        public void loadDataFailed() {
                            if (back != null) {
                                back.loadDataFailed(new Exception(e));
                            }
                        }

                    });
                }

                @Override
                protected void onSuccess(MsbsBaseResponse response) {
                    if (!response.success || response.body == null) {
                        AppServerComponentRepository.getInstance(context).getAppServerData(cacheDataKey, dataRes, new AppServerComponentRepository.AppServerDataCallBack() {
                            @Override
                            public void loadDataSucceed(Object response) {
                                if (back != null) {
                                    back.loadDataSucceed(response);
                                }
                            }

                            @Override
                            public void loadDataFailed() {
                                if (back != null) {
                                    back.loadDataFailed(new Exception("数据解析失败"));
                                }
                            }

                        });
                        return;
                    }

                    if (back != null){
                        back.loadDataSucceed(response.body);
                    }
                    AppServerComponentRepository.getInstance(context).saveAppServerData(cacheDataKey,response.body);
                }
            });
        }



    }

    /**
     * Cache-first path: a hit is delivered and no request is made. A miss calls
     * getAppServerDataInner with the same arguments; if that request then fails, its fallback
     * reads the same key again, misses again, and the caller gets the network error.
     */
    private <M extends BaseParams,R extends MsbsBaseResponse,D>
    void getLocalAppServerData(final Context context,
                                final String url,
                                final String type,
                                final M req,
                                final Class<R> res,
                                final Class<D> dataRes,
                                final String cacheDataKey,
                                final AppServerDataCallBack appServerDataCallBack){

        AppServerComponentRepository.getInstance(context).getAppServerData(cacheDataKey, dataRes, new AppServerComponentRepository.AppServerDataCallBack() {
            @Override
            public void loadDataSucceed(Object response) {
                if (appServerDataCallBack != null) {
                    appServerDataCallBack.loadDataSucceed(response);
                }
            }

            @Override
            public void loadDataFailed() {
                getAppServerDataInner(context,
                        url,
                        type,
                        req,
                        res,
                        dataRes,
                        cacheDataKey,
                        appServerDataCallBack);
            }
        });
    }
    /**
     * @param remote 为true时直接请求服务端，否则先读取本地缓存
     */
    public <M extends BaseParams,R extends MsbsBaseResponse,D> void getAppServerData(final Context context, final boolean remote,
                                                                                     final String url,
                                                                                     final String type,
                                                                                     final M req,
                                                                                     final Class<R> res,
                                                                                     final Class<D> dataRes,
                                                                                     final String cacheDataKey,
                                                                                     final AppServerDataCallBack appServerDataCallBack){
        // remote=true uses the network with the cache as fallback. remote=false uses the cache,
        // with the network on a miss. dataRes types every cache read.
        if(remote){
            // With remote true a failing server can still end in loadDataSucceed, carrying the
            // cached copy.
            getAppServerDataInner(
                    context,
                    url,
                    type,
                    req,
                    res,
                    dataRes,
                    cacheDataKey,
                    appServerDataCallBack);
        }else{
            // With remote false an existing entry is returned on every call until a remote call
            // saves a newer one.
            getLocalAppServerData(
                    context,
                    url,
                    type,
                    req,
                    res,
                    dataRes,
                    cacheDataKey,
                    appServerDataCallBack);
        }

    }

}
