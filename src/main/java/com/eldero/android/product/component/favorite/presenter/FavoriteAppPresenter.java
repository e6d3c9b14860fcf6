/*
 * Requests a user's collected light apps through FavoriteModel and turns the JSON reply into
 * LightAppBean items for the view. The request is tied to the activity lifecycle and dropped at
 * DESTROY. Success delivers the list, unparseable JSON calls showEmptyView, and failure passes the
 * server message to toastMessage. Every view call is guarded because the view may already be gone.
 */
package com.eldero.android.product.component.favorite.presenter;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteAppPresenter extends BasePresenter<FavoriteAppContract.View, ActivityEvent> implements FavoriteAppContract.Presenter {
    @Override
    public void requestCollectionList(String userid) {
        // A new model is made for each request, whereas FavoritePresenter keeps one for its
        // lifetime.
        FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.requestCollectionList(userid, "1")
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            List<LightAppBean> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing "resources" key gives null, which the loop condition
                            // treats as zero items. The view then gets an empty list rather than
                            // an error: for example, {"result":"true"} yields showCollectionList
                            // with no apps.
                            JSONArray array = jsonObject.optJSONArray("resources");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                // Each element goes through the model's parser in array order, so
                                // the grid keeps the server's order.
                                LightAppBean appBean = favoriteModel.parserApps(object);
                                list.add(appBean);
                            }
                            String result = jsonObject.optString("result", "false");
                            if (getView() != null) {
                                getView().showCollectionList(list);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON leaves the grid unchanged and ends the refresh.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showEmptyView();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }
                });
    }
}
