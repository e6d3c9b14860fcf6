/*
 * Supplies ServiceHookService hooks for outgoing and incoming bodies. hookBuildParam turns JSON
 * parameters into a request body string: business-host POST parameters are wrapped in a "body"
 * envelope and SM2-encrypted, unless the URL is exempt or the "encrypt" diagnostic switch is off.
 * hookDealWithResp decrypts responses flagged by the AppSecurityJson header.
 */
package com.galteno.hyb.common.moduleimp.service;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.waterbearservice.service.ServiceHookService;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.util.Arrays;
import java.util.List;

import okhttp3.Response;

public class serviceManager implements ServiceHookService {
    private boolean mustBeSecurityWithUrl(String url){
        // Substring match: any URL containing one of these fragments anywhere, such as an image
        // upload path, returns false and is sent unencrypted. Every other URL returns true.
        List<String> pathList= Arrays.asList("rt/waterbear", "rt/waterBear/", "image/upload", "image/upload-file", "encrypt/decryptData");
        for(int i=0;i<pathList.size();i++){
            if(url.contains(pathList.get(i))){
                return false;
            }
        }

        return true;
    }

    @Override
    public String hookBuildParam(JSONObject param, String httpUrl, String httpMethod) {
        // Null params and GET requests get an empty body, and methods other than GET and POST also
        // fall through to an empty string. Method names are compared case-sensitively.
        if(param == null || httpMethod.equals("GET")) {
            return "";
        }

        if (httpMethod.equals("POST")) {
            if (httpUrl.startsWith(serviceHost.serviceHost())) {
                JSONObject json = new JSONObject();
                // A param that already holds both "body" and "header" is sent as it is. Otherwise
                // it is nested, so {"a":1} becomes {"body":{"a":1}}.
                if (param.containsKey("body") && param.containsKey("header")) {
                    json = param;
                } else {
                    json.put("body", param);
                }

                //开关控制是否加密
                if (ServiceFactory.getInstance().getDiagnosticService().getDiagnosticSwitch("encrypt", true)){
                    // Encryption applies only when the "encrypt" switch reports true and the URL
                    // is not exempt.
                    if (mustBeSecurityWithUrl(httpUrl)) {
                        return SM2SecurityUtils.encryptReq(json);
                    }
                }

                return json.toJSONString();
            }else{
                // POSTs to other hosts send the raw params, with no envelope and no encryption.
                return param.toJSONString();
            }
        }

        return "";
    }

    @Override
    public String hookDealWithResp(Object responseObject, okhttp3.Response response) {
        // Responses without AppSecurityJson set to "security/json" are returned as they came.
        // Flagged text/html responses yield an empty string, and only String bodies reach
        // resetResponse.
        if (!"security/json".equals(response.header("AppSecurityJson"))) {
            return (String)responseObject;
        }

        String contentType = response.header("Content-Type");
        if ("text/html".equals(contentType)) {
            return "";
        }

        if (!(responseObject instanceof String)) {
            return (String)responseObject;
        }

        return SM2SecurityUtils.resetResponse((String) responseObject);
    }

    @Override
    public JSONObject buildHttpHeaders(String httpUrl) {
        return null;
    }
}
