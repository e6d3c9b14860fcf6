/*
 * Builds signed GET requests to the infocount endpoint. The two methods send identical parameters:
 * site, version, client type and device uuid, a millisecond time and a token derived from it, then
 * the title id, talkid under the name resourceid, and type.
 */
package com.eldero.android.product.component.praise;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class PariseModel {

  public GetRequest requestNums(String titleid,String talkid,String type) {
    // dt is read once so that uniquecode and the tokenuuid hash use the same millisecond value.
    Date dt = new Date();
    String uuid = BaseConfig.getUUID();
    return HttpUtils.get("interfaces/infocount.do")
        .addParam("siteid", BaseConfig.SITE_ID)
        .addParam("version", "1.0.0")
        .addParam("clienttype", "3")
        .addParam("uuid", uuid)
        .addParam("uniquecode", "" + dt.getTime())
        .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(dt.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
        .addParam("titleid", titleid)
        .addParam("resourceid", talkid)
        .addParam("type", type);
  }

  /**
   * Builds the same request as requestNums; PhotoPresenter.requestNum uses this one and executes
   * the returned request.
   */
  public GetRequest requestParise(String titleid,String talkid,String type) {
    Date dt = new Date();
    String uuid = BaseConfig.getUUID();
    return HttpUtils.get("interfaces/infocount.do")
        .addParam("siteid", BaseConfig.SITE_ID)
        .addParam("version", "1.0.0")
        .addParam("clienttype", "3")
        .addParam("uuid", uuid)
        .addParam("uniquecode", "" + dt.getTime())
        .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(dt.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
        .addParam("titleid", titleid)
        .addParam("resourceid", talkid)
        .addParam("type", type);
  }

}
