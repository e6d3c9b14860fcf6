/*
 * Turns one search response string into two flat lists. One list holds information items from each
 * resource group's resourcetitle array; the other holds light apps from each group's applist
 * array. Both methods first check for a modecode plus message pair; if both are present they toast
 * the message and return an empty list. Otherwise they walk resource, then the inner array,
 * building one bean per inner entry. Neither method throws: on any parse failure it prints the
 * stack trace and returns what it has collected so far, so the caller always gets a non-null list.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述： 解析搜索结果
 */
public class SearchParser {

  /**
   * Each inner title becomes one InfoBean, so a response with two groups of three titles yields
   * six beans in group order; missing keys fall back to empty strings or zero.
   */
  public ArrayList<InfoBean> parserInfo(String jsonStr) {
    ArrayList<InfoBean> infoBeanList = new ArrayList<>();
    try {
      JSONObject jsonobject = new JSONObject(jsonStr);
      // Both keys must be present and non-null to count as an error reply; a reply with only
      // message set is parsed normally.
      if(!jsonobject.isNull("modecode") && !jsonobject.isNull("message")) {
        String mes = jsonobject.getString("message");
        ToastUtils.showShort(mes);
        return infoBeanList;
      }
      if (!jsonobject.isNull("resource")) {
        JSONArray jsonArray = jsonobject.optJSONArray("resource");
        if (jsonArray != null && jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            // jsonobject is reused first for the group and then for each title, so the group's
            // resourceid and resname are read here, before the inner loop overwrites it, and
            // copied into every bean of that group.
            jsonobject = new JSONObject(jsonArray.get(i).toString());
            String resourceid = jsonobject.optString("resourceid", "");
            String resname = jsonobject.optString("resname", "");
            JSONArray jsonArray_item = jsonobject.optJSONArray("resourcetitle");
            if (jsonArray_item != null && jsonArray_item.length() > 0) {
              for (int j = 0; j < jsonArray_item.length(); j++) {
                InfoBean infoBean = new InfoBean();
                jsonobject = new JSONObject(jsonArray_item.get(j).toString());
                // Every bean built by this parser carries mark "c".
                infoBean.setMark("c");
                infoBean.setResourceId(resourceid);
                infoBean.setResName(resname);
                String titleId = jsonobject.optString("titleid", "");
                infoBean.setInfoId(titleId);
                String titletext = jsonobject.optString("titletext", "");
                infoBean.setInfotitle(titletext);
                String subTitle = jsonobject.optString("titlesubtext", "");
                // All spaces are dropped, so "a b c" becomes "abc".
                infoBean.setTitleSubtext(subTitle.replaceAll(" ", ""));
                String time = jsonobject.optString("time","");
                infoBean.setTime(time);
                String source = jsonobject.optString("source","");
                infoBean.setSource(source);
                int orderid = jsonobject.optInt("orderid", 0);
                infoBean.setOrderId(orderid);
                String imageUrl = jsonobject.optString("imageurl", "");
                // Every "_source" becomes "_middle", so "p_source.jpg" becomes "p_middle.jpg".
                infoBean.setImageurl(imageUrl.replaceAll("_source", "_middle"));
                String url = jsonobject.optString("url", "");
                infoBean.setUrl(url);

                int topid = jsonobject.optInt("topid",0);
                infoBean.setTopId(topid);
                String poiLocation = jsonobject.optString("poilocation", "");
                infoBean.setPoiLocation(poiLocation);
                String poitype = jsonobject.optString("poitype","");
                infoBean.setPoitype(poitype);
                String address = jsonobject.optString("address","");
                infoBean.setAddress(address);
                String infotype = jsonobject.optString("infotype","");
                infoBean.setInfoType(infotype);
                String listtype = jsonobject.optString("listtype","");
                infoBean.setListType(listtype);
                String ztid = jsonobject.optString("ztid","");
                infoBean.setZtid(ztid);
                String zname = jsonobject.optString("zname","");
                infoBean.setZname(zname);
                int commentcount = jsonobject.optInt("commentcount",0);
                infoBean.setCommentcount(commentcount);
                // Unlike the other numeric fields, iscomment defaults to 1 when absent.
                int iscomment = jsonobject.optInt("iscomment",1);
                infoBean.setIscomment(iscomment);
                String audiotime = jsonobject.optString("audiotime","");
                infoBean.setAudiotime(audiotime);
                String audiourl = jsonobject.optString("audiourl","");
                infoBean.setAudiourl(audiourl);
                String tagname = jsonobject.optString("tagname","");
                infoBean.setTagname(tagname);
                String tagcolor = jsonobject.optString("tagcolor","");
                infoBean.setTagcolor(tagcolor);
                infoBeanList.add(infoBean);
              }
            }
          }
        }
      }
      return infoBeanList;
    } catch (Exception e) {
      // A bad input string or an array element that is not a JSON object ends parsing here, and
      // the beans already added are kept.
      e.printStackTrace();
    }
    return infoBeanList;
  }

  /**
   * Reads the same envelope as parserInfo but takes each group's applist entries and ignores
   * group-level fields; optString without a default gives an empty string for missing keys.
   */
  public ArrayList<LightAppBean> parserApps(String jsonStr) {
    ArrayList<LightAppBean> appsList = new ArrayList<>();
    try {
      JSONObject jsonobjectapps = new JSONObject(jsonStr);
      if(!jsonobjectapps.isNull("modecode") && !jsonobjectapps.isNull("message")) {
        String mes = jsonobjectapps.getString("message");
        ToastUtils.showShort(mes);
        return appsList;
      }
      if (!jsonobjectapps.isNull("resource")) {
        JSONArray jsonArray = jsonobjectapps.optJSONArray("resource");
        if (jsonArray != null && jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());
            JSONArray jsonArray_item = jsonobject.optJSONArray("applist");
            if (jsonArray_item != null && jsonArray_item.length() > 0) {
              for (int j = 0; j < jsonArray_item.length(); j++) {
                jsonobject = new JSONObject(jsonArray_item.get(j).toString());
                LightAppBean app = new LightAppBean();
                app.setAppid(jsonobject.optString("iid"));
                app.setAppname(jsonobject.optString("name"));
                app.setUrl(jsonobject.optString("url"));
                app.setIconpath(jsonobject.optString("iconNewName"));
                app.setLightapptype(jsonobject.optString("lightTypeName"));
                app.setIsshowtopview(jsonobject.optString("isShowTopView"));
                app.setIsopen(jsonobject.optString("isOpen"));
                appsList.add(app);
              }
            }
          }
        }
      }
      return appsList;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return appsList;
  }


}
