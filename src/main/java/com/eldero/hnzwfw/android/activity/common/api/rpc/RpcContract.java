/*
 * Groups the MVP interfaces for network requests. The view can show and hide a loading indicator.
 * The presenter is bound to such a view and issues RPCs by operation type, getting either raw JSON
 * or a response body parsed into a given class.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.eldero.hnzwfw.android.activity.common.api.mvp.IMvpPresenter;
import com.eldero.hnzwfw.android.activity.common.api.mvp.IMvpView;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;

/**
 * 网络请求MVP约束类
 * <p>
 * ===============================
 */

public class RpcContract {
    public interface IView extends IMvpView {
        void hideLoading();

        void showLoading();
    }

    /**
     * V is bounded by IView, so a presenter can only attach views that offer the loading toggles.
     */
    public interface IPresenter<V extends IView> extends IMvpPresenter<V> {
        /**
         * rpc直接输出网络返回数据，需要自己解析解析网络返回数据
         *
         * @param rpcCallback 回调接口
         */
        void rpc(String operationType, RpcReqBody reqBody, IRpcCallback rpcCallback);

        /**
         * 使用指定的响应body进行解析
         *
         * @param reqBody
         * @param respBody    指定的响应body
         * @param rpcCallback 回调接口
         */
        void rpc(String operationType, RpcReqBody reqBody, RpcRespBody respBody, IRpcCallback rpcCallback);
    }
}
