/*
 * Builds the GET request for one page of the business keyword search; the caller executes it.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;

public class MoreBanshiItemModel {

    public GetRequest requestBusinessList(String keyword, int page) {
        // Page size is fixed at 10 and the area code is constant, so only the keyword and page
        // vary; the page goes out as its decimal string, e.g. 3 becomes "3".
        return HttpUtils.get("https://app.service.example/portal/sx/findSXByTaskName.do")
                .addParam("taskName", keyword)
                .addParam("pageSize", "10")
                .addParam("pageNum", page+"")
                .addParam("areaCode", "460000");
    }

}
