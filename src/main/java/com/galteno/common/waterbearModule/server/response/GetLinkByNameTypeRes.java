/*
 * A response that pairs a name and organization with the LinkConfig to open.
 */
package com.galteno.common.waterbearModule.server.response;

/**
 * 按名称/类型查询链接的结果
 */
public class GetLinkByNameTypeRes {
    public String name;
    public String orgCode;
    public String orgName;
    public LinkConfig linkConfig;
}
