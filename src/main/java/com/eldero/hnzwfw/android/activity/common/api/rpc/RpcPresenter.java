/*
 * Forwards both rpc overloads to the shared RpcTool singleton and tracks its view through a weak
 * reference. onAttachView replaces any earlier view and onDetachView clears it. Once the view is
 * detached or collected, getView returns null and isAttachView returns false.
 */
package com.eldero.hnzwfw.android.activity.common.api.rpc;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;
import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcRespBody;

import java.lang.ref.WeakReference;

/**
 * RPC相关P
 * <p>
 * ===============================
 */

public class RpcPresenter implements RpcContract.IPresenter<RpcContract.IView> {

    /**
     * Weak, so a view that is otherwise unreachable can be collected even without a detach call.
     */
    private WeakReference<RpcContract.IView> reference;

    public RpcPresenter() {
    }

    @Override
    public void rpc(String operationType, RpcReqBody reqBody, RpcRespBody respBody, IRpcCallback rpcCallback) {
        RpcTool.getInstance().rpc(operationType, reqBody, respBody, rpcCallback);
    }

    @Override
    public void rpc(String operationType, RpcReqBody reqBody, IRpcCallback rpcCallback) {
        RpcTool.getInstance().rpc(operationType, reqBody, rpcCallback);
    }

    @Override
    public void onAttachView(RpcContract.IView rpcView) {
        reference = new WeakReference<>(rpcView);
    }

    @Override
    public void onDetachView() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }

    public RpcContract.IView getView() {
        return reference == null ? null : reference.get();
    }

    public boolean isAttachView() {
        return reference != null && reference.get() != null;
    }
}
