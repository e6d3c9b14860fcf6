/*
 * Builds the GET request for the search list endpoint, adding site, client, paging and keyword
 * parameters and a per-request token.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class SearchModel {
    /**
     * 搜索信息列表接口
     * @param keyword
     * @param resourceid
     * @param num
     * @param page
     */
    public GetRequest requestInfoList(String keyword, String resourceid,String num,int page) {

        Date date = new Date();
        // The current time in epoch milliseconds, as a decimal string, serves as this request's
        // unique code.
        String uniquecode = date.getTime()+"";
        String UUid = BaseConfig.getUUID();
        // The token is the MD5 hex of the unique code, a fixed string and the device UUID joined
        // in that order, so it differs for each timestamp.
        String tokenuuid = EncryptUtils.encryptMD5ToString(uniquecode + "318qwe" + UUid);

        //请求数据
        String url = "interfaces/searchinfolist.do";
        // The returned request has all parameters added, and page is converted to a string.
        return HttpUtils.get(url)
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", UUid)
                .addParam("uniquecode", uniquecode)
                .addParam("tokenuuid", tokenuuid)
                .addParam("keyword", keyword)
                .addParam("type", BaseConfig.SEARCH_TYPE)
                .addParam("resourceid", resourceid)
                .addParam("num",num)
                .addParam("page", String.valueOf(page));
    }

}
