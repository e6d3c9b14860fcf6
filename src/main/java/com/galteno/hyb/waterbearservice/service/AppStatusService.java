/*
 * Contract that reports through isEnable whether the app is currently enabled.
 */
package com.galteno.hyb.waterbearservice.service;

/**
 * 应用状态服务：应用是否可用（审核状态）
 */
public interface AppStatusService {
    boolean isEnable();
}
