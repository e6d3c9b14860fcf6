package com.galteno.common.service;

import com.galteno.baselib.service.Completion;

/**
 * 诊断: 开关读取、连续点击进入诊断
 */
public interface IDiagnosticService {
    boolean getDiagnosticSwitch(String key, boolean defaultValue);

    /**
     * 在 intervalMs 毫秒内连续点击 count 次时回调 completion
     */
    void continuousClick(int count, int intervalMs, Completion completion);

    void entry();
}
