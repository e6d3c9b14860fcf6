/*
 * Contract for reporting which app is running and on which platform, as two strings.
 */
package com.galteno.hyb.appType;

/**
 * 应用类型：当前应用的标识与运行平台
 */
public interface AppTypeService {
    String appType();

    String platform();
}
