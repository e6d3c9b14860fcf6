package com.eldero.hnzwfw.android.activity.common.api.mvp;

/**
 * MVP 中 view 层的标记接口
 */
public interface IMvpView {
}
