/*
 * Runs the comment screen's network work and turns each response into calls on
 * CommentContract.View. Refresh and load-more fetch a page through CommentModel, decode the
 * infolist array into CommentBean objects with Gson, and route to the list or no-data callbacks.
 * Likes go through PariseModel and new comments through CommentModel.requestComment. Each request
 * is bound to the activity lifecycle up to DESTROY, and each callback checks getView() for null
 * before touching the view.
 */
package com.eldero.android.product.component.comment;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.praise.PariseModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPresenter extends BasePresenter<CommentContract.View, ActivityEvent> implements CommentContract.Presenter {

    private CommentModel mCommentModel =new CommentModel();
    private PariseModel mPariseModel =new PariseModel();

    @Override
    public void requestRefreshList(String titleid, String resourceid, String ctype) {
        // An empty commentid with type "0" asks for the first page.
        mCommentModel.requestCommentList(titleid,resourceid,"",ctype,"0").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ArrayList<CommentBean> comments = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray array = jsonObject.optJSONArray("infolist");
                    // A missing infolist counts as an empty page rather than an error; each
                    // element is turned back into a string and decoded by Gson into a CommentBean.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        CommentBean commentBean = gson.fromJson(array.optJSONObject(i).toString(), CommentBean.class);
                        comments.add(commentBean);
                    }
                    // An empty first page goes to showRefreshNoData, which leaves the adapter
                    // untouched, so the empty view appears only if it already had no rows.
                    if (comments.size() > 0) {
                        if (getView() != null) {
                            getView().showRefreshList(comments);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showRefreshNoData();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are logged and end the refresh state.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showRefreshNoData();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed refresh also ends the refresh state before showing the server message.
                if (getView() != null) {
                    getView().showRefreshNoData();
                    getView().toastMessage(message);
                }
            }
        });
    }

    @Override
    public void requestMoreList(String titleid, String resourceid, String commentid, String ctype) {
        // The last loaded comment id is the cursor, with type "1" for a later page.
        mCommentModel.requestCommentList(titleid,resourceid,commentid,ctype,"1").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    ArrayList<CommentBean> comments = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray array = jsonObject.optJSONArray("infolist");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        CommentBean commentBean = gson.fromJson(array.optJSONObject(i).toString(), CommentBean.class);
                        comments.add(commentBean);
                    }
                    // An empty page, a parse failure and onFail all end in showMoreNoData, which
                    // marks loading as failed; no message is shown for this request.
                    if (comments.size() > 0) {
                        if (getView() != null) {
                            getView().showMoreList(comments);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMoreNoData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showMoreNoData();
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().showMoreNoData();
                }
            }
        });
    }

    @Override
    public void requestParise(String commentid, String resourceid, int ctype,int position) {
        // The int ctype is sent as its decimal string; the activity's one call passes 3 and an
        // empty resourceid.
        mPariseModel.requestParise(commentid,resourceid,String.valueOf(ctype)).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.optString("result", "");
                    String message = jsonObject.optString("message", "");
                    // Only a "true" result updates the row and only "false" shows the message; any
                    // other or missing result does nothing.
                    if ("true".equals(result)) {
                        if (getView() != null) {
                            getView().refreshParise(position);
                        }
                    } else if ("false".equals(result)) {
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged and the row stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }
        });
    }

    @Override
    public void submitCommnet(String titleid, String resourceid, String content, String address, String ctype) {
        // address is passed through and lgname is sent empty.
        mCommentModel.requestComment(titleid,resourceid,content,address,"",ctype).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String result = jsonObject.optString("result", "");
                    if ("true".equals(result)) {
                        // autoaudit "true" reloads the list and "false" only toasts the
                        // pending-review text, both through refreshComment, which closes the
                        // dialog; any other value does nothing and the dialog stays open.
                        String autoaudit = jsonObject.optString("autoaudit", "");
                        if ("true".equals(autoaudit)) {
                            if (getView() != null) {
                                getView().refreshComment("评论成功", true);
                            }
                        } else if ("false".equals(autoaudit)) {
                            if (getView() != null) {
                                getView().refreshComment("评论成功，待审核", false);
                            }
                        }
                    } else {
                        // A failed result shows the server message through toastMessage, which
                        // also closes the dialog.
                        String message = jsonObject.optString("message", "");
                        if (getView() != null) {
                            getView().toastMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, so the dialog stays open with its text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }
        });
    }
}
