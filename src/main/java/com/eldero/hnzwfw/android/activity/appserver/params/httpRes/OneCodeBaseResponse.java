package com.eldero.hnzwfw.android.activity.appserver.params.httpRes;

/**
 * 一码通服务的应答，信封与 MsbsBaseResponse 相同：{success, code, message, body}
 */
public class OneCodeBaseResponse<T> extends MsbsBaseResponse<T> {
}
