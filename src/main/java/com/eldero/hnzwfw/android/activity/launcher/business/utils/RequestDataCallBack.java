/*
 * Single-method callback through which a data request hands back its outcome.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils;

/**
 * 数据请求结果回调：isSuccess 为是否成功，object 为数据或失败说明
 */
public interface RequestDataCallBack {
    void callBack(boolean isSuccess, Object object);
}
