/*
 * Implements CollectService over HTTP: collectSwitch posts a source name and type to the subscribe
 * or cancel endpoint, and isCollect posts them to the check endpoint. Each success runs the
 * matching completion, but failures are dropped, so no completion runs when a request fails.
 */
package com.galteno.hyb.waterbearservice.collect;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CollectService;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

public class collectManager implements CollectService {

    @Override
    public void collectSwitch(String typeName, String typeCode, boolean isCollect, final Completion collectCompletion, final Completion unCollectCompletion) {
        // Both endpoints and the check take the same body: sourceName holds typeName and
        // sourceType holds typeCode.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sourceName", typeName);
        jsonObject.put("sourceType", typeCode);

        // True subscribes and runs only collectCompletion; false cancels and runs only
        // unCollectCompletion.
        if (isCollect){
            String buildUrl = serviceHost.serviceBuildUrl("follow/with/interest/subscribe");
            serviceManager.postWithUrl(buildUrl, jsonObject, collectManager.this.getClass(), new serviceManager.callback() {
                @Override
                public void onFailed(String code, String msg) {

                }

                @Override
                public void onSuccess(Object data) {
                    collectCompletion.completion();
                }
            });
        }else {
            String buildUrl = serviceHost.serviceBuildUrl("follow/with/interest/cancel");
            serviceManager.postWithUrl(buildUrl, jsonObject, collectManager.this.getClass(), new serviceManager.callback() {
                @Override
                public void onFailed(String code, String msg) {

                }

                @Override
                public void onSuccess(Object data) {
                    unCollectCompletion.completion();
                }
            });
        }
    }

    @Override
    public void isCollect(String typeName, String typeCode, final CompletionWithOne completionWithOne) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sourceName", typeName);
        jsonObject.put("sourceType", typeCode);

        String buildUrl = serviceHost.serviceBuildUrl("follow/with/interest/check/subscribe");
        serviceManager.postWithUrl(buildUrl, jsonObject, collectManager.this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onSuccess(Object data) {
                // Hands the response data to the caller unchanged; its shape is whatever
                // serviceManager decodes for this request.
                completionWithOne.completion(data);
            }
        });
    }
}
