/*
 * Builds the POST requests for uploading feedback and for fetching the feedback list, and parses
 * list replies into OpinionEntity objects. The constructor reads the current user's loginname
 * once, so each request from an instance carries that name, or an empty string when there is no
 * user info. Each request sends the site id, a fixed version and client type, the device uuid, a
 * millisecond timestamp as uniquecode, and tokenuuid, an MD5 string of that timestamp, a fixed
 * string and the uuid. OpinionPresenter executes the returned requests and passes list reply
 * bodies back to parserList.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpinionModel {

    /**
     * Stays empty when HNUserModel returns no user info.
     */
    private String loginname = "";

    OpinionModel() {
        HNUserModel userModel = new HNUserModel();
        HNUserInfoBean userInfo = userModel.getUserInfo();
        if (userInfo != null) loginname = userInfo.getLoginname();
    }

    PostRequest requestUploadfeed(String content, String contact) {
        // One Date is used for both uniquecode and tokenuuid, so both carry the same millisecond
        // value.
        Date nowDate = new Date();
        String uniquecode = nowDate.getTime() + "";
        String uuid = BaseConfig.getUUID();
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowDate.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid);
        return HttpUtils.post(
                "interfaces/feedback/uploadfeed.do").upForms("siteid", BaseConfig.SITE_ID)
                .upForms("version", "1.0.0").upForms("clienttype", "3").upForms("uuid", uuid)
                .upForms("uniquecode", uniquecode).upForms("tokenuuid", tokenuuid)
                .upForms("content", content).upForms("contact", contact)
                .upForms("loginname", loginname);
    }

    /**
     * OpinionPresenter calls this with "" and type 1 for a refresh, and with the last item's
     * createtime and type 2 to load more; page carries BaseConfig.LIST_COUNT.
     */
    PostRequest requestList(String time, int type) {
        Date nowDate = new Date();
        String uuid = BaseConfig.getUUID();
        String uniquecode = nowDate.getTime() + "";
        String tokenuuid = EncryptUtils.encryptMD5ToString(nowDate.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid);
        return HttpUtils.post(
                "interfaces/feedback/list.do").upForms("siteid", BaseConfig.SITE_ID)
                .upForms("version", "1.0.0").upForms("clienttype", "3").upForms("uuid", uuid)
                .upForms("uniquecode", uniquecode).upForms("tokenuuid", tokenuuid)
                .upForms("sendtime", time).upForms("type", type + "")
                .upForms("page", BaseConfig.LIST_COUNT + "").upForms("loginname", loginname);
    }

    /**
     * A body that is not JSON, or has no infolist array, gives an empty list; an item missing one
     * of the six keys throws, which ends the loop and returns only the items parsed before it.
     */
    ArrayList<OpinionEntity> parserList(String result) {
        ArrayList<OpinionEntity> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.optJSONArray("infolist");
            for (int i = 0; array != null && i < array.length(); i++) {
                OpinionEntity opinionEntity = new OpinionEntity();
                JSONObject itemjson = array.optJSONObject(i);
                String interactId = itemjson.getString("iid");
                String siteid = itemjson.getString("siteid");
                String content = itemjson.getString("content");
                String contact = itemjson.getString("contact");
                String createtime = itemjson.getString("createtime");
                String login_name = itemjson.getString("loginname");
                opinionEntity.setIid(interactId);
                opinionEntity.setSiteid(siteid);
                opinionEntity.setContent(content);
                opinionEntity.setContact(contact);
                opinionEntity.setCreatetime(createtime);
                opinionEntity.setLoginname(login_name);
                list.add(opinionEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
