/*
 * Declares the remote calls behind code display. They get and refresh the user's digital code, get
 * and refresh a family member's code, list family members and their phones, and remove a family
 * member. The rest check the color status, get a barcode from the code engine, check service
 * access and query talent info. Each method takes a wrapped request, carries SignCheck, and
 * returns the raw reply String, so turning the reply into an object is left to the caller.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcWrapPostReq;

/**
 * Fetching and refreshing are separate operations for both the user's code and a family member's
 * code, so a caller must use the matching pair.
 */
public interface RpcClientQrcode {

    /**
     * 获取数字凭证
     */
    @OperationType(value = "yss.digital.code")
    @SignCheck
    String getDigitalCode(
            RpcWrapPostReq req
    );

    /**
     * 刷新数字凭证
     */
    @OperationType(value = "yss.digital.code.refresh")
    @SignCheck
    String refreshDigitalCode(
            RpcWrapPostReq req
    );

    /**
     * 获取家庭成员数字凭证
     */
    @OperationType(value = "yss.holder.digital.code")
    @SignCheck
    String getFamilyDigitalCode(
            RpcWrapPostReq req
    );

    /**
     * 获取家庭成员手机号列表
     */
    @OperationType(value = "yss.family.phones")
    @SignCheck
    String getFamilyPhones(
            RpcWrapPostReq req
    );

    /**
     * 刷新家庭成员出码
     */
    @OperationType(value = "yss.holder.digital.refresh")
    @SignCheck
    String refreshFamilyDigitalCode(
            RpcWrapPostReq req
    );

    /**
     * 获取家庭成员列表
     */
    @OperationType(value = "yss.family.list")
    @SignCheck
    String getFamilyList(
            RpcWrapPostReq req
    );

    /**
     * 移除家庭成员
     */
    @OperationType(value = "yss.family.remove")
    @SignCheck
    String removeFamily(
            RpcWrapPostReq req
    );

    /**
     * 判断色码
     */
    @OperationType(value = "yss.high.color")
    @SignCheck
    String getHighColor(
            RpcWrapPostReq req
    );

    /**
     * 获取码引擎生成条形码
     */
    @OperationType(value = "yss.codeEngine.show")
    @SignCheck
    String getCode(
            RpcWrapPostReq req
    );

    /**
     * 查看用户是否具有某一服务权限
     */
    @OperationType(value = "yss.service.page")
    @SignCheck
    String getServicePage(
            RpcWrapPostReq req
    );

    /**
     * 查询就业人才信息
     */
    @OperationType(value = "yss.talent.info")
    @SignCheck
    String getTalentInfo(
            RpcWrapPostReq req
    );

}
