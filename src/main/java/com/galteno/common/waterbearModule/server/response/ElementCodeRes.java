package com.galteno.common.waterbearModule.server.response;

/**
 * 元素编码查询结果(当前调用方不读取字段)
 */
public class ElementCodeRes {
}
