/*
 * Turns a column response into a ColumnEntity, one ResourceBean per resource element, tagging each
 * bean with the id it was requested for so ColumnPresenter can delete and re-query the cache by
 * that id. Any parse failure is caught and logged, and the returned entity keeps whatever was read
 * up to that point.
 */
package com.eldero.android.product.component.column;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析栏目接口：{"flag":..,"resource":[{"resourceid","resourcename","resourcetype","commontype",...}]}。
 */
public class ColumnParser {

    /**
     * @param id          父栏目 id（fromChannel 为 true 时为频道 id）
     * @param fromChannel 是否是频道下的栏目
     */
    public ColumnEntity parseCol(String json, String id, boolean fromChannel) {
        ColumnEntity entity = new ColumnEntity();
        List<ResourceBean> list = new ArrayList<>();
        entity.setResource(list);
        try {
            // If the text is not a JSON object, flag stays null and the list stays empty.
            JSONObject object = new JSONObject(json);
            entity.setFlag(object.optString("flag", ""));
            JSONArray array = object.optJSONArray("resource");
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object element yields null here and the next call throws, ending the loop
                // at that element with earlier beans kept.
                JSONObject o = array.optJSONObject(i);
                ResourceBean bean = new ResourceBean();
                bean.setResourceId(o.optString("resourceid", ""));
                bean.setResourceName(o.optString("resourcename", ""));
                bean.setResourceType(o.optString("resourcetype", ""));
                bean.setCommonType(o.optString("commontype", ""));
                bean.setInventtype(o.optString("inventtype", ""));
                bean.setIssearch(o.optInt("issearch", 0));
                bean.setBannerid(o.optString("bannerid", ""));
                bean.setLightappurl(o.optString("lightappurl", ""));
                bean.setSpec(o.optString("spec", ""));
                bean.setCateimgUrl(o.optString("imgurl", ""));
                // Without parid the bean gets the requested id as parent: requesting cate 12
                // stores top-level children with parid 12, which getColInfo(12, 12) then finds.
                bean.setParid(o.optString("parid", id));
                bean.setIsShow(o.optString("isshow", "1"));
                bean.setShowtype(o.optString("showtype", ""));
                bean.setTime(o.optString("time", ""));
                // Array position becomes the sort key: the third element gets orderid 2.
                bean.setOrderid(i);
                // Channel results are keyed by channelid and sub-column results by cateid, the
                // same columns the presenter deletes by.
                if (fromChannel) {
                    bean.setChannelid(id);
                } else {
                    bean.setCateid(id);
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
