/*
 * A callback pair shared by authorization and signing: a JSON result, or cancellation.
 */
package com.galteno.hyb.app.ability;

import com.alibaba.fastjson.JSONObject;

/**
 * 授权 / 签署结果
 */
public interface HybZxqzResult {
    void onSignResult(JSONObject jsonObject);

    void onCancel();
}
