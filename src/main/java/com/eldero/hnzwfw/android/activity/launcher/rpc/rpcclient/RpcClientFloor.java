/*
 * Declares the remote calls that feed page content: certificate info, template codes, template
 * data, article channels, article lists and weather. Template code and template data each come in
 * two forms whose operation names differ only by a hotfix segment, so the method a caller picks
 * decides which path is used. Every method takes a wrapped request, carries SignCheck, and returns
 * the raw reply String, so turning the reply into an object is left to the caller.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

public interface RpcClientFloor {
    /**
     * 获取证照信息
     * */
    @OperationType(value = "yss.user.certsInfo")
    @SignCheck
    String getMyCardsData(
            RpcWrapPostReq req
    );

    /**
     * 热数据 获取模板数据code
     * */
    @OperationType(value = "com.ifp.hotfix.MC0016")
    @SignCheck
    String getTemplateCodeHotfixData(
            RpcWrapPostReq req
    );


    /**
     * 获取模板数据
     * */
    @OperationType(value = "com.ifp.MC0011")
    @SignCheck
    String getTemplateData(
            RpcWrapPostReq req
    );

    /**
     * 热数据 获取模板数据
     * */
    @OperationType(value = "com.ifp.hotfix.MC0011")
    @SignCheck
    String getTemplateHotfixData(
            RpcWrapPostReq req
    );

    /**
     * 获取推荐文章列表目录
     * */
    @OperationType(value = "yss.article.channels")
    @SignCheck
    String getArticleChannels(
            RpcWrapPostReq req
    );

    /**
     * 获取推荐文章列表
     * */
    @OperationType(value = "yss.article.list")
    @SignCheck
    String getArticleList(
            RpcWrapPostReq req
    );

    /**
     * 获取温度信息
     * */
    @OperationType(value = "yss.weather.query")
    @SignCheck
    String getWeatherData(
            RpcWrapPostReq req
    );

    /**
     * 获取模板数据code
     * */
    @OperationType(value = "com.ifp.MC0016")
    @SignCheck
    String getTemplateCodeData(
            RpcWrapPostReq req
    );

}
