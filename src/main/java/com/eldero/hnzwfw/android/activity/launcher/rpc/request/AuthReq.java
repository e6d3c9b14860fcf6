/*
 * Authorization request body holding an authorization id and operation, one nested TransInfo of
 * action, scene and target codes, and a list of ExtInfo entries.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

import java.util.List;

public class AuthReq extends RpcReqBody {
    public String authorizationId;
    public TransInfo transInfo;
    public List<ExtInfo> extInfo;
    public String operation;

    public static class TransInfo {
        public String actionCode;
        public String sceneCode;
        public String operationTo;
    }

    /**
     * Each entry pairs a name with a code; the list may hold several.
     */
    public static class ExtInfo {
        public String name;
        public String code;
    }
}
