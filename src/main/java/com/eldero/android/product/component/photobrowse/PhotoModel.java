/*
 * Builds, without sending, the signed GET request for one picture set; the caller executes it and
 * parses the reply.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class PhotoModel {

  public GetRequest requestPic(String resourceid, String titleid) {
    // The time is read once so that uniquecode and tokenuuid share one millisecond value. The
    // token is the MD5 of that time, a fixed string and the uuid, joined in that order.
    Date dt = new Date();
    String uuid = BaseConfig.getUUID();
    return HttpUtils.get("interfaces/pic.do")
        .addParam("siteid", BaseConfig.SITE_ID)
        .addParam("version", "1.0.0")
        .addParam("clienttype", "3")
        .addParam("uuid", uuid)
        .addParam("uniquecode", "" + dt.getTime())
        .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(dt.getTime() + "TOKEN_SALT_PLACEHOLDER" + uuid))
        .addParam("resourceid", resourceid)
        .addParam("titleid", titleid);
  }
}
