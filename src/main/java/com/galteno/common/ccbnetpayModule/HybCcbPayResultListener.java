/*
 * Reports the result of an aggregated payment: a result map on success or a message on failure.
 * ServiceFactory's placeholder payment service calls only onFailed.
 */
package com.galteno.common.ccbnetpayModule;

import java.util.Map;

/**
 * 建行聚合支付结果
 */
public interface HybCcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String message);
}
