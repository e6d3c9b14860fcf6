/*
 * Turns the infolist.do JSON text into one InfoListEntity per entry of its "resource" array. The
 * top-level flag and infonum are copied into each entity and into each item. parserInfoBean maps a
 * single item object to an InfoBean with mark "c", using "" or 0 defaults for missing keys. Any
 * exception is caught and logged, and the entities built before it are still returned.
 */
package com.eldero.android.product.component.infolist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 interfaces/infolist.do：{"flag":..,"infonum":..,"resource":[{"resourceid","resname","resourcetitle":[信息...]}]}，
 * 每个栏目一个 InfoListEntity，其中的信息都标记为缓存（mark "c"）。格式不对时返回空列表。
 */
public class InfoListParser {

    public List<InfoListEntity> parserInfo(String json) {
        List<InfoListEntity> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            String flag = object.optString("flag", "");
            String infonum = object.optString("infonum", "");
            JSONArray resources = object.optJSONArray("resource");
            // A missing or non-array "resource" key gives an empty list rather than an exception.
            if (resources == null) {
                return list;
            }
            for (int i = 0; i < resources.length(); i++) {
                // A non-object entry gives null here, so the next call throws. The outer catch
                // ends parsing at that entry.
                JSONObject res = resources.optJSONObject(i);
                InfoListEntity entity = new InfoListEntity();
                entity.setFlag(flag);
                entity.setInfonum(infonum);
                List<InfoBean> infos = new ArrayList<>();
                JSONArray items = res.optJSONArray("resourcetitle");
                // The null check on items sits in the loop condition, so a column without a
                // "resourcetitle" array still yields an entity with an empty list.
                for (int j = 0; items != null && j < items.length(); j++) {
                    InfoBean info = parserInfoBean(items.optJSONObject(j));
                    // The column id and name are taken from the enclosing resource object and set
                    // on every item in it.
                    info.setResourceId(res.optString("resourceid", ""));
                    info.setResName(res.optString("resname", ""));
                    info.setFlag(flag);
                    infos.add(info);
                }
                entity.setInfo(infos);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static InfoBean parserInfoBean(JSONObject item) {
        InfoBean info = new InfoBean();
        info.setMark("c");
        info.setInfoId(item.optString("titleid", ""));
        info.setInfotitle(item.optString("titletext", ""));
        info.setTitleSubtext(item.optString("titlesubtext", ""));
        info.setSubTilte(item.optString("subtitle", ""));
        info.setTime(item.optString("time", ""));
        info.setSource(item.optString("source", ""));
        info.setOrderId(item.optInt("orderid", 0));
        info.setTopId(item.optInt("topid", 0));
        // Every "_source" in the image URL becomes "_middle", so "a_source.jpg" becomes
        // "a_middle.jpg". replaceAll treats the pattern as a regex, and this pattern has no
        // special characters.
        info.setImageurl(item.optString("imageurl", "").replaceAll("_source", "_middle"));
        info.setUrl(item.optString("url", ""));
        info.setContentUrl(item.optString("contenturl", ""));
        info.setDownUrl(item.optString("downurl", ""));
        info.setPoiLocation(item.optString("poilocation", ""));
        info.setPoitype(item.optString("poitype", ""));
        info.setAddress(item.optString("address", ""));
        info.setInfoType(item.optString("infotype", ""));
        info.setListType(item.optString("listtype", ""));
        info.setZtid(item.optString("ztid", ""));
        info.setZname(item.optString("zname", ""));
        info.setCommentcount(item.optInt("commentcount", 0));
        // iscomment defaults to 1 when absent, while the other integers default to 0.
        info.setIscomment(item.optInt("iscomment", 1));
        info.setSendtime(item.optString("sendtime", ""));
        info.setTagid(item.optString("tagid", ""));
        info.setAudiourl(item.optString("audiourl", ""));
        info.setAudiotime(item.optString("audiotime", ""));
        info.setTagname(item.optString("tagname", ""));
        info.setTagcolor(item.optString("tagcolor", ""));
        return info;
    }
}
