package com.galteno.common.waterbearModule.server.response;

/**
 * H5 黑名单项: 以 urlPrefix 开头的链接被拦截
 */
public class H5blacklist {
    public String urlPrefix;
    /** 拦截时的提示 */
    public String tips;
}
