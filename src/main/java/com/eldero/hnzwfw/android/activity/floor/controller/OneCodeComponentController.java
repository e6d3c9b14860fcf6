/*
 * Builds the requests for the card list, card hint, QR code, digital code and health code
 * endpoints and passes each to AppServerComponentController with its URL, method, response classes
 * and a cache key. Each cache key joins the simple names of the response class and its body class;
 * only the QR code key also includes an input. Every call is POST except the health code, which is
 * GET with no request object, and the remote flag is passed through unchanged.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.appserver.request.CardHintReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.DigitalCodeReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetCardListReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetQrCodeReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CardHintResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DigitalResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCardListResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetPersonHealth;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetQrCodeResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OneCodeComponentController{

    /**
     * Each instance gets its own AppServerComponentController bound to the given lifecycle
     * provider.
     */
    public OneCodeComponentController(LifecycleProvider<?> provider){
        appServerComponentController = AppServerComponentController.get(provider);
    }

    private AppServerComponentController appServerComponentController;

    /** 获取实名卡列表
     * @param remote 是否直接请求服务端
     * @param lat 纬度
     * @param lng 经度
     */
    public void getCardList(final Context context, final boolean remote, final String lat, final String lng, final AppServerComponentController.AppServerDataCallBack appServerDataCallBack){

        GetCardListReq req = new GetCardListReq();
        // lat and lng are copied as given, with no check for null or format.
        req.lat = lat;
        req.lng = lng;

        // The key is "GetCardListResponse" + "BodyBean", so it does not include the position: with
        // remote false, one cached list serves every lat and lng.
        appServerComponentController.getAppServerData(context,
                remote,
                ConstantApi.OkGetCardList,
                "POST",
                req ,
                GetCardListResponse.class,
                GetCardListResponse.BodyBean.class,
                GetCardListResponse.class.getSimpleName() + GetCardListResponse.BodyBean.class.getSimpleName(),
                appServerDataCallBack);
    }


    /** 获取实名卡提示信息
     * @param remote 是否直接请求服务端
     */
    public void getCardHint(final Context context, final boolean remote, final String name, final AppServerComponentController.AppServerDataCallBack appServerDataCallBack){

        CardHintReq req = new CardHintReq();
        req.name = name;

        // The name is not part of the key, so a cached hint returned with remote false may have
        // been fetched for another name.
        appServerComponentController.getAppServerData(context,
                remote,
                ConstantApi.OkGetCardHint,
                "POST",
                req ,
                CardHintResponse.class,
                CardHintResponse.Body.class,
                CardHintResponse.class.getSimpleName() + CardHintResponse.Body.class.getSimpleName(),
                appServerDataCallBack);
    }

    /**
     * 查询二维码
     */
    public void getQrCode(final Context context,
                          final boolean remote,
                          final boolean health,
                          final String certificateType,
                          final AppServerComponentController.AppServerDataCallBack appServerDataCallBack){
        // Width and height use the same 230 dp value converted for the current screen density, so
        // the requested code is square.
        GetQrCodeReq req = new GetQrCodeReq();

        //二维码大小
        req.h = DensityUtil.dp2px(context, 230);
        req.w = DensityUtil.dp2px(context, 230);

        // No margin is requested around the code.
        req.padding = 0;
        req.health = health;
        req.codeType = certificateType;

        // Appending the code type keeps one entry per type, e.g. "GetQrCodeResponseBodyBean_A" for
        // type "A"; a null type yields the suffix "_null". The health flag is not in the key.
        appServerComponentController.getAppServerData(context,
                remote,
                ConstantApi.OkShowQrCode,
                "POST",
                req ,
                GetQrCodeResponse.class,
                GetQrCodeResponse.BodyBean.class,
                GetQrCodeResponse.class.getSimpleName() + GetQrCodeResponse.BodyBean.class.getSimpleName() + "_" + certificateType,
                appServerDataCallBack);
    }


    /**
     * Sends an empty DigitalCodeReq; the key ends in "body" because that is the simple name of the
     * nested class.
     */
    public void getDigitalCode(final Context context, final boolean remote,final AppServerComponentController.AppServerDataCallBack appServerDataCallBack){

        appServerComponentController.getAppServerData(context,
                remote,
                ConstantApi.OkGetDigitalCode,
                "POST",
                new DigitalCodeReq(),
                DigitalResponse.class,
                DigitalResponse.body.class,
                DigitalResponse.class.getSimpleName() + DigitalResponse.body.class.getSimpleName(),
                appServerDataCallBack);
    }

    /**
     * 查询健康码
     */
    public void getHealthQrCode(final Context context,
                                final boolean remote,
                                final AppServerComponentController.AppServerDataCallBack appServerDataCallBack){

        // A null request is accepted here because the GET branch never reads it.
        appServerComponentController.getAppServerData(context,
                remote,
                ConstantApi.OkHealthQrCode,
                "GET",
                null,
                GetPersonHealth.class,
                GetPersonHealth.BodyBean.class,
                GetPersonHealth.class.getSimpleName() + GetPersonHealth.BodyBean.class.getSimpleName(),
                appServerDataCallBack);
    }

}
