/*
 * Builds the HTTP GET for one page of news of a given type and turns the JSON reply into
 * NewsEntity objects. requestNewsByType only prepares the request; the caller executes it and
 * passes the response text to parseNewsEntity.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsModel {
    /**
     * 政务头条新闻
     */
    public GetRequest requestNewsByType(String type, int page) {
        long currentTimeMillis = System.currentTimeMillis();
        String edate = TimeUtils.formatDate2(currentTimeMillis);
        // The start date is 1800 days before now: 1800 × 24 × 3600 × 1000 = 155,520,000,000 ms.
        // The L suffix keeps the product in long, because in int it would overflow.
        String sdate = TimeUtils.formatDate2(currentTimeMillis - 1800L * 24 * 3600 * 1000);
        return HttpUtils.get("https://news-portal.example/portal/info/getNewsList.do")
                .addParam("type", type)
                .addParam("sdate", sdate)
                .addParam("edate", edate)
                .addParam("curPage", page + "")
                .addParam("pageSize", "10");

    }

    public List<NewsEntity> parseNewsEntity(String result) {
        List<NewsEntity> newsEntities = new ArrayList<>();
        // On any parse error, such as text that is not JSON or has no "list" array, the exception
        // is printed and the loop stops. Items parsed before the error are still returned;
        // otherwise the list is empty.
        try {

            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("list");
            for (int i = 0; i < array.length(); i++) {

                NewsEntity newsEntity = new NewsEntity();

                JSONObject object = array.getJSONObject(i);
                // Each missing key becomes an empty string, so no field of the entity is null.
                newsEntity.setManuscript_id(object.optString("manuscript_id", ""));
                newsEntity.setPublished_time(object.optString("published_time", ""));
                newsEntity.setSource(object.optString("source", ""));
                newsEntity.setTitle(object.optString("title", ""));
                newsEntity.setWebsite_name(object.optString("website_name", ""));
                newsEntities.add(newsEntity);
            }
            return newsEntities;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsEntities;
    }
}
