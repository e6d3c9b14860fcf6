/*
 * Wraps callback-based HTTP calls from OkHttpManage in RxJava Observables that emit one fastjson
 * JSONObject and complete, or emit an error. Each method builds the request inside
 * Observable.create, so nothing is sent until a subscriber arrives. A failure becomes an Exception
 * carrying the handler's message. Each stream is then passed through RxCompose.applyTransformer
 * with a transformer from the stored lifecycle provider, which ends it when the provider emits
 * DESTROY. The three methods differ only in which OkHttpManage send method they call.
 */
package com.galteno.baselib.base.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.rxjava.RxCompose;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

public class IBaseModel {

    /**
     * Source of the DESTROY event that ends every stream this model creates; it must be non-null
     * when a request method is called.
     */
    protected LifecycleProvider mLifecycleProvider;

    public IBaseModel(LifecycleProvider lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
    }

    /**
     * GET request to url; the resulting JSON arrives through onNext, and any failure arrives
     * through onError.
     */
    public Observable<JSONObject> sendJsonByGet(final Context context, final String url) {
        // The request starts on subscription, not on this call, so each new subscriber triggers
        // its own HTTP request.
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                // Skips sending when the subscriber has already disposed before subscribe runs.
                if (!emitter.isDisposed()) {
                    OkHttpManage.getInstance().sendByGet(false, context, url,
                            new JsonResponseHandler() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    // An onError on a disposed emitter would be routed to RxJava's
                                    // global error handler, so the error is dropped once the
                                    // subscriber has left.
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Exception(msg));
                                    }
                                    // After onError the emitter is already terminated, so this
                                    // completion only has an effect when the error was skipped.
                                    emitter.onComplete();
                                }

                                @Override
                                public void onSuccess(int status_code, org.json.JSONObject response) {
                                    super.onSuccess(status_code, response);
                                    // Converts the org.json result to a fastjson object by
                                    // round-tripping through its string form, so {"code":"0"}
                                    // becomes a fastjson object with the same key.
                                    JSONObject jsonObject = com.alibaba.fastjson.JSON
                                            .parseObject(response.toString());
                                    // Emits the single value, then completes; an emitter that is
                                    // already disposed ignores both calls.
                                    emitter.onNext(jsonObject);
                                    emitter.onComplete();
                                }
                            }
                    );

                }
            }
        })
                .compose(RxCompose.<JSONObject>applyTransformer(mLifecycleProvider.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    // Nothing runs on dispose; the HTTP call started in subscribe is not cancelled
                    // here.
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * POST of reqBody as JSON to url, with the same emission, error and lifecycle rules as
     * sendJsonByGet.
     */
    public <T extends BaseParams> Observable<JSONObject> sendJsonByPost(final Context context, final String url, final T reqBody) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                if (!emitter.isDisposed()) {

                    OkHttpManage.getInstance().sendJsonByPost(false, context, url, reqBody,
                            new JsonResponseHandler() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Exception(msg));
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onSuccess(int status_code, org.json.JSONObject response) {
                                    super.onSuccess(status_code, response);
                                    JSONObject jsonObject = com.alibaba.fastjson.JSON
                                            .parseObject(response.toString());
                                    emitter.onNext(jsonObject);
                                    emitter.onComplete();
                                }
                            }
                    );
                }
            }
        })
                .compose(RxCompose.<JSONObject>applyTransformer(mLifecycleProvider.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * POST through OkHttpManage.sendJsonOneCodeByPost. Emission, error handling and lifecycle
     * binding are the same as in sendJsonByPost.
     */
    public <T extends BaseParams> Observable<JSONObject> sendJsonOneCodeByPost(final Context context, final String url, final T reqBody)
    {
        return Observable.create(new ObservableOnSubscribe<JSONObject>(){
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) throws Exception {
                if (!emitter.isDisposed())
                {
                    OkHttpManage.getInstance().sendJsonOneCodeByPost(false, context, url, reqBody, new JsonResponseHandler(){
                        @Override
                        public void onFailure(int code, String msg)
                        {
                            super.onFailure(code, msg);
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception(msg));
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(int status_code, org.json.JSONObject response)
                        {
                            super.onSuccess(status_code, response);
                            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.toString());
                            emitter.onNext(jsonObject);
                            emitter.onComplete();
                        }
                    });
                }
            }
        })
        .compose(RxCompose.<JSONObject>applyTransformer(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
