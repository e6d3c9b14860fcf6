package com.galteno.common.countlyModule;

/**
 * 设备标识来源
 */
public enum Type {
    /** 由应用提供 */
    DEVELOPER_SUPPLIED,
    /** 由 SDK 生成 */
    OPEN_UDID
}
