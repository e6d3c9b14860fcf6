package com.galteno.common.waterbearModule.server;

/**
 * 水熊组件向应用服务端取数的方法(由应用提供)
 */
public interface GetAppServerData {

    void getData(RestAPIData data, GetAppServerDataResult result);

    /**
     * 请求: type 为 "post" 或 "get", url 为相对路径, inputData 为请求体
     */
    class RestAPIData {
        public String type;
        public String url;
        public Object inputData;
    }

    interface GetAppServerDataResult {
        void success(Object data);

        void error(String message);
    }
}
