/*
 * Builds the HTTP GET requests for service-area columns and light apps, and turns their JSON
 * responses into bean lists. The builders only set up a GetRequest; callers run it and pass the
 * response string to the matching parser with the same category id, so each bean records where it
 * came from. Neither parser throws on bad JSON: the error is printed and whatever was built so far
 * is returned.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAreaModel {

    /**
     * Signs the category request. One Date is reused so that the millisecond timestamp sent as
     * uniquecode is the same one hashed with a fixed literal and the device UUID into tokenuuid.
     * isshowtopview goes out as the flag parameter.
     */
    public GetRequest requestSACates(String cateid, String isshowtopview) {
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/cates.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "318qwe" + uuid))
                .addParam("cateid", cateid)
                .addParam("flag", isshowtopview)
                .addParam("type", "1");
    }

    /**
     * Unlike requestSACates, this uses an absolute URL with siteid fixed to "1" and no token
     * parameters; cateid is sent as colId.
     */
    public GetRequest requestApps(String cateid) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/jmportal/interfaces/getapplist.do")
                .addParam("siteid", "1")
                .addParam("colId", cateid);
    }

    /**
     * Never returns null. A missing "apps" array ends the loop at once, and a JSON error stops
     * parsing but keeps the beans already added. Every bean gets cateid as its resource id and a
     * fixed mark; absent fields become empty strings through optString.
     */
    public List<LightAppBean> parserApps(String json, String cateid) {
        List<LightAppBean> beans = new ArrayList<>();
        try {
            JSONObject result = new JSONObject(json);
            JSONArray apps = result.optJSONArray("apps");

            for (int i = 0; apps != null && i < apps.length(); i++) {
                JSONObject jsonObject = apps.getJSONObject(i);
                LightAppBean lightAppBean = new LightAppBean();
                lightAppBean.setResourceid(cateid);
                lightAppBean.setMark("light_app_from_service_area_list");
                lightAppBean.setAppid(jsonObject.optString("appid"));
                lightAppBean.setAppname(jsonObject.optString("appname"));
                lightAppBean.setUrl(jsonObject.optString("url"));
                lightAppBean.setIconpath(jsonObject.optString("iconpath"));
                lightAppBean.setLightapptype(jsonObject.optString("lightapptype"));
                lightAppBean.setHudongtype(jsonObject.optString("hudongtype"));
                lightAppBean.setIsshowtopview(jsonObject.optString("isshowtopview"));
                lightAppBean.setIsopen(jsonObject.optString("isopen"));

                beans.add(lightAppBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Returns null when result is null, empty or "{}", and otherwise a list. Any exception, such
     * as a missing "resource" array, is caught and leaves the entries parsed before it.
     */
    public List<ResourceBean> parseSAResEntities(String result, String cateid, boolean isChannel) {
        List<ResourceBean> data = null;
        if (result != null && !"".equals(result) && !"{}".equals(result)) {
            try {
                data = new ArrayList<>();
                JSONArray jsonArray = new JSONObject(result).optJSONArray("resource");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ResourceBean resourceEntity = new ResourceBean();
                    resourceEntity.setResourceId(jsonObject.optString("resourceid", ""));
                    resourceEntity.setInventtype(jsonObject.optString("inventtype", ""));
                    resourceEntity.setResourceName(jsonObject.optString("resourcename", ""));
                    resourceEntity.setCommonType(jsonObject.optString("commontype", ""));
                    resourceEntity.setHudongType(jsonObject.optString("hudongtype", ""));
                    resourceEntity.setParid(jsonObject.optString("parid", ""));
                    // cateid is stored as either a channel id or a category id, never both.
                    if (isChannel) {
                        resourceEntity.setChannelid(cateid);
                    } else {
                        resourceEntity.setCateid(cateid);
                    }
                    resourceEntity.setHudongUrl(jsonObject.optString("hudongurl", ""));
                    resourceEntity.setLightapptype(jsonObject.optString("lightapptype", ""));
                    resourceEntity.setLightappurl(jsonObject.optString("lightappurl", ""));
                    resourceEntity.setResourceType(jsonObject.optString("resourcetype", ""));
                    resourceEntity.setCateimgUrl(jsonObject.optString("cateimgurl", ""));
                    resourceEntity.setIslogin(jsonObject.optString("islogin", ""));
                    resourceEntity.setBannerid(jsonObject.optString("bannerid", ""));
                    // Absent numeric fields take defaults: orderid 0, iscomment 1, issearch 0.
                    resourceEntity.setOrderid(jsonObject.optInt("orderid", 0));
                    resourceEntity.setWeibotype(jsonObject.optString("weibotype", ""));
                    resourceEntity.setIscomment(jsonObject.optInt("iscomment", 1));
                    resourceEntity.setIssearch(jsonObject.optInt("issearch", 0));
                    resourceEntity.setTime(jsonObject.optString("time", ""));
                    //添加沉浸式判断是否显示
                    resourceEntity.setIsshowtopview(jsonObject.optString("isshowtopview", "0"));
                    resourceEntity.setShowtype(jsonObject.optString("showtype", "0"));
                    resourceEntity.setSpec(jsonObject.optString("spec", ""));
                    // Only in channel mode are the first BaseConfig.SHOWCOLUMNNUM entries marked
                    // shown; with a value of 4, indices 0 to 3 get "1" and the rest "0". In
                    // category mode every entry gets "0".
                    if (isChannel && i < BaseConfig.SHOWCOLUMNNUM) {
                        resourceEntity.setIsShow("1");
                    } else {
                        resourceEntity.setIsShow("0");
                    }
                    data.add(resourceEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

}
