/*
 * Builds the signed GET request that searches info items within one resource, paged by a page
 * string the caller supplies.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class MoreInfoListModel {

    public GetRequest requestInfoList(String keyword,String resourceId,String page){
        // A single Date is read so that the uniquecode timestamp and the timestamp hashed into
        // tokenuuid are the same millisecond; reading the clock twice could give two different
        // values.
        Date nowDate = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/searchinfolist.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", nowDate.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(nowDate.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
                .addParam("keyword", keyword)
                .addParam("type", BaseConfig.SEARCH_TYPE)
                .addParam("resourceid", resourceId)
                .addParam("num", String.valueOf(BaseConfig.LIST_COUNT))
                .addParam("page", page);
    }
}
