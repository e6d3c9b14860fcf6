/*
 * Connects the activity with OpinionModel: each public method builds a request from the model,
 * runs it tied to the activity lifecycle until DESTROY, and passes the outcome to the view.
 * requestRefresh and requestMore fetch the same list and differ only in cursor and type, routing
 * to showRefresh or showMore, or to the matching error method. uploadFeed reads the reply's result
 * and message fields to choose between toastSuccessed and toastFailed. Each callback checks
 * getView() for null before using it.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionPresenter extends BasePresenter<OpinionContract.View, ActivityEvent>
        implements OpinionContract.Presenter {

    /**
     * Created in the constructor, so the model's loginname is read when the presenter is built.
     */
    private OpinionModel mOpinionModel;

    public OpinionPresenter() {
        mOpinionModel = new OpinionModel();
    }

    @Override
    public void requestRefresh() {
        // An empty cursor with type 1 asks for the first page.
        mOpinionModel.requestList("", 1).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A body that cannot be parsed gives an empty list, which still goes to
                // showRefresh rather than showRefreshError.
                ArrayList<OpinionEntity> nlist = mOpinionModel.parserList(result);
                if (getView() != null) {
                    getView().showRefresh(nlist);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });
    }

    @Override
    public void requestMore(String time) {
        // Type 2 with the last item's createtime asks for the entries after it.
        mOpinionModel.requestList(time, 2).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ArrayList<OpinionEntity> nlist = mOpinionModel.parserList(result);
                if (getView() != null) {
                    getView().showMore(nlist);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getView() != null) {
                    getView().showMoreError();
                }
            }
        });
    }

    @Override
    public void uploadFeed(String content, String contact) {
        mOpinionModel.requestUploadfeed(content, contact).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing message becomes an empty string, so the toast may show no text.
                    String mess = json.optString("message", "");
                    String code = json.getString("result");
                    // Only the string "true" counts as success; getString also turns a JSON
                    // boolean true into "true", while values such as "false" or "1" go to
                    // toastFailed.
                    if ("true".equals(code)) {
                        if (getView() != null) {
                            getView().toastSuccessed(mess);
                        }
                    } else {
                        if (getView() != null) {
                            getView().toastFailed(mess);
                        }
                    }
                } catch (JSONException e) {
                    // If the body is not JSON or lacks "result", it counts as failure.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().toastFailed("服务器出错，请稍后再试！");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (getView() != null) {
                    // Network-level failures show the message supplied by the request callback.
                    getView().toastFailed(msg);
                }
            }
        });
    }
}
