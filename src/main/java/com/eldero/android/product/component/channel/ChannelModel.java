/*
 * Builds the GET request for the global "first" interface, carrying the site id, a fixed version
 * and client type, the device UUID, and a token.
 */
package com.eldero.android.product.component.channel;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Date;

public class ChannelModel {
    /**
     * 获取全局接口
     */
    public GetRequest requestFirst(){
        // One Date feeds both fields: time 1000 gives uniquecode "1000" and tokenuuid as the MD5
        // of "1000" + fixed string + uuid.
        Date date = new Date();
        String uuid = BaseConfig.getUUID();
        return HttpUtils.get("interfaces/first.do")
                .addParam("siteid", BaseConfig.SITE_ID)
                .addParam("version", "1.0.0")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime()+"")
                .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(
                        date.getTime() + "YOUR_TOKEN_SALT" + uuid));
    }
}
