/*
 * Implements NetworkService by forwarding each request to serviceManager's static post or get
 * call, and relays every failure or success to the caller's callback unchanged.
 */
package com.galteno.hyb.common.moduleimp.net;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.NetworkService;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;

public class networkManager implements NetworkService {
    serviceManager manager = new serviceManager();

    @Override
    public void sendRequest(String url, String type, JSONObject param, String h5, final callback callback) {
        // type is matched case-sensitively against "Post" and "Get". Any other value sends nothing
        // and never invokes the callback, and a null type throws.
        if (type.equals("Post")) {
            serviceManager.postWithUrl(url, param, this.getClass(), new serviceManager.callback() {
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    callback.onFailed(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(Object responseObject) {
                    callback.onSuccess(responseObject);
                }
            });
        } else if (type.equals("Get")) {
            serviceManager.getWithUrl(url, param, this.getClass(), new serviceManager.callback() {
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    callback.onFailed(errorCode,errorMsg);
                }

                @Override
                public void onSuccess(Object responseObject) {
                    callback.onSuccess(responseObject);
                }
            });
        }
    }
}
