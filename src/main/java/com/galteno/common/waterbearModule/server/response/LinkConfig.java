/*
 * Serializable because FloorUrl holds one. The web fields and the app fields each have their own
 * type and disable flag. Both int flags start at Integer.MAX_VALUE, so a test for "unset" must
 * compare against that value, while the two booleans start false.
 */
package com.galteno.common.waterbearModule.server.response;

import java.io.Serializable;

/**
 * 链接配置. disable/appDisable 为 Integer.MAX_VALUE 表示未设置
 */
public class LinkConfig implements Serializable {
    public String urlName;
    public String urlCode;
    public String urlType;
    public String url;
    public int disable = Integer.MAX_VALUE;
    public String appUrl;
    public String appUrlType;
    public int appDisable = Integer.MAX_VALUE;
    public boolean requireLogin;
    public boolean requireFace;
    public String faceScene;
    public String ssoType;
    public String thirdPartyCode;
    public String sourceName;
    public String sourceType;
    public String calendarName;
}
