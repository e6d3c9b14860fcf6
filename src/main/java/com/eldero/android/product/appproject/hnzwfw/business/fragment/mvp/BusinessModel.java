/*
 * Builds GET requests against one remote service for items by service type, by topic and by
 * department, and turns the JSON array responses into entity lists. Each request method returns an
 * unsent GetRequest that the caller must execute. Every request adds a fixed areaCode, and the
 * paged ones also fix pageSize at 10. All three parsers share one shape: a null response, an empty
 * array, or text that is not a JSON array yields null rather than an empty list.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusDeptEntity;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusThemeEntity;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessModel {

    // 业务类型
    public GetRequest requestBusinessByType(String serverType, int pageNum) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/sx/item_online.do")
                .addParam("serverType", serverType)
                .addParam("pageNum",pageNum + "")
                .addParam("areaCode","460000")
                .addParam("pageSize","10");
    }

    // 部门分类
    public GetRequest requestDeptSorts(String serverType) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/sx/getDepts.do")
                .addParam("serverType", serverType)
                .addParam("areaCode","460000");
    }

    // 专题分类
    public GetRequest requestThemeSorts(String serverType) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/sx/getAllitem.do")
                .addParam("serverType", serverType)
                .addParam("areaCode","460000");
    }

    // 专题
    public GetRequest requestThemeList(String serverType, String topicType, int pageNum) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/sx/getSXByItem.do")
                .addParam("areaCode","460000")
                .addParam("pageSize","10")
                .addParam("serverType", serverType)
                .addParam("topicType", topicType)
                .addParam("pageNum",pageNum + "");
    }

    // 单位
    public GetRequest requestDeptList(String serverType, String creditCode, int pageNum) {
        return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/sx/getSXByDept.do")
                .addParam("areaCode","460000")
                .addParam("pageSize","10")
                .addParam("serverType", serverType)
                .addParam("creditCode", creditCode)
                .addParam("pageNum",pageNum + "");
    }

    /**
     * Maps each object in the array to a BusinessEntity, with missing fields defaulting to 0 or
     * the empty string. Entries that are not objects are skipped, so the list can be shorter than
     * the array.
     */
    public List<BusinessEntity> parserBusiness(String json) {
        List<BusinessEntity> businessEntityList = null;
        if(json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                // The list is created only for a non-empty array; for [] the loop never runs and
                // null is returned, so callers must treat null as no rows.
                if(jsonArray.length() > 0)
                businessEntityList = new ArrayList<>();
                for(int i = 0; i < jsonArray.length();i ++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null) {
                        // canHandle defaults to "0" when the key is absent, and org.json renders a
                        // JSON null as the text "null", which is also mapped to "0". For example,
                        // {"canHandle":null} ends up as "0".
                        String canHandle = jsonObject.optString("canHandle","0");
                        if (canHandle.equals("null") || canHandle == null) {
                            canHandle = "0";
                        }
                        BusinessEntity businessEntity = new BusinessEntity();
                        businessEntity.setId(jsonObject.optInt("id",0));
                        businessEntity.setCreditCode(jsonObject.optString("creditCode",""));
                        businessEntity.setOrgName(jsonObject.optString("orgName",""));
                        businessEntity.setRowGuid(jsonObject.optString("rowGuid",""));
                        businessEntity.setTaskName(jsonObject.optString("taskName",""));
                        businessEntity.setServerType(jsonObject.optString("serverType",""));
                        businessEntity.setCanHandle(canHandle);
                        businessEntityList.add(businessEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return businessEntityList;
    }

    /**
     * type is not read from the JSON; the caller's value is copied unchanged onto every theme, and
     * the topicType key is stored through setToptype.
     */
    public List<BusThemeEntity> parserBusThemes(String json,String type) {
        List<BusThemeEntity> themeEntityList = null;
        if(json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                // Same rule as parserBusiness: an empty array leaves the list null.
                if(jsonArray.length() > 0)
                    themeEntityList = new ArrayList<>();
                for(int i = 0;i < jsonArray.length();i ++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null) {
                        BusThemeEntity themeEntity = new BusThemeEntity();
                        themeEntity.setType(type);
                        themeEntity.setTopicName(jsonObject.optString("topicName",""));
                        themeEntity.setToptype(jsonObject.optString("topicType",""));
                        themeEntityList.add(themeEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return themeEntityList;
    }

    /**
     * Same shape as parserBusThemes; each department keeps its full and short organisation names
     * plus the creditCode that requestDeptList takes.
     */
    public List<BusDeptEntity> parserBusDetps(String json,String type) {
        List<BusDeptEntity> deptEntityList = null;
        if(json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                if(jsonArray.length() > 0)
                deptEntityList = new ArrayList<>();
                for(int i = 0;i < jsonArray.length();i ++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if(jsonObject != null) {
                        BusDeptEntity deptEntity = new BusDeptEntity();
                        deptEntity.setType(type);
                        deptEntity.setOrgName(jsonObject.optString("orgName",""));
                        deptEntity.setOrgShortName(jsonObject.optString("orgShortName",""));
                        deptEntity.setCreditCode(jsonObject.optString("creditCode",""));
                        deptEntityList.add(deptEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deptEntityList;
    }
}
