/*
 * Stand-alone envelope whose BodyBean splits into two optional parts: LibraryBean with a callback
 * string and AuthorizationBean with an id string.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

public class RoundResponse {

    /**
     * code:响应状态码
     * body:保存是由业务方返回的业务参数信息
     * message:信息
     * requestId:请求ID
     * success:是否成功标志
     * body 由于接口具体字段不一样，自行根据接口返回设置
     */
    public String code;
    public BodyBean body;
    public String message;
    public String requestId;
    /**
     * A boxed Boolean, so it can be null; unboxing a null value in an if test throws
     * NullPointerException.
     */
    public Boolean success;

    public static class BodyBean {
        public LibraryBean library;
        public AuthorizationBean authorization;

        public static class LibraryBean{
            //如果您使用了flutter弹层SDK需要关注此字段
            public String callback;
        }
        public static class AuthorizationBean{
            //如果您使用H5弹层SDK需要关注此字段
            public String id;
        }
    }
}
