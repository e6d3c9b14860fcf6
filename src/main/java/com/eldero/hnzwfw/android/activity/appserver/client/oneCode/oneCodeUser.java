/*
 * Reads family-relation titles and close-contact info by GET through AppServer, from URLs built by
 * servicesHost.oneCodeBuildUrl. Unlike the other clients, each result is reduced to a single
 * value: the parsed body when success is true, and null otherwise. Transport errors also yield
 * null, so callers cannot tell a failure from an empty body.
 */
package com.eldero.hnzwfw.android.activity.appserver.client.oneCode;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerData;
import com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone.CloseContactInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone.FamilyRelationResponse;
import com.galteno.hyb.common.moduleimp.service.servicesHost;

/**
 * 一码通用户接口（一码通域名）
 */
public class oneCodeUser {
    AppServer appServer = new AppServer();

    /**
     * 家人关系标题，失败时交回null
     */
    public void getFamilyRelation(final familyRelationTitle familyRelationTitle) {
        // A GET carries no envelope, so nothing is encrypted whatever the switch says.
        appServer.getRestData(getClass(), servicesHost.oneCodeBuildUrl("family/relation/title"), new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                FamilyRelationResponse response = JSON.parseObject(successObj.toString(), FamilyRelationResponse.class);
                // The typed response lets fastjson fill body directly; a reply with success false
                // still yields null even if it has a body.
                familyRelationTitle.title(response != null && response.success ? response.body : null);
            }

            @Override
            public void error(String errorMsg) {
                // The error text is discarded.
                familyRelationTitle.title(null);
            }
        });
    }

    /**
     * 密接信息查询，无信息或失败时交回null
     */
    public void getCloseContactInfo(final closeContactInfo closeContactInfo) {
        appServer.getRestData(getClass(), servicesHost.oneCodeBuildUrl("close/contact/info"), new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                CloseContactInfoResponse response = JSON.parseObject(successObj.toString(), CloseContactInfoResponse.class);
                closeContactInfo.info(response != null && response.success ? response.body : null);
            }

            @Override
            public void error(String errorMsg) {
                closeContactInfo.info(null);
            }
        });
    }

    /**
     * Single-method callbacks in which null means failure or no data.
     */
    public interface familyRelationTitle {
        void title(String title);
    }

    public interface closeContactInfo {
        void info(CloseContactInfoResponse.result result);
    }
}
