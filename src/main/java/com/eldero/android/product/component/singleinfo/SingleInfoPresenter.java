/*
 * Requests one resource through the model, passing the lifecycle and FragmentEvent.DESTROY to
 * execute, then parses the JSON reply into title and subtitle, has the model build html from the
 * content field, and hands it to the view. Any exception in that parsing is routed into onFail,
 * which shows the empty view and a toast.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.article.ArticleEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

/**
 * 单篇资源：请求 interfaces/infocontent.do（{"title","titlesubtext","content"}），拼成 html 交给页面。
 */
public class SingleInfoPresenter extends BasePresenter<SingleInfoContract.View, FragmentEvent> implements SingleInfoContract.Presenter {

    private final SingleInfoModel mModel = new SingleInfoModel();

    @Override
    public void requestArticle(String resourceid) {
        mModel.requestArticle(resourceid).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    ArticleEntity entity = new ArticleEntity();
                    entity.setTitle(object.optString("title", ""));
                    entity.setTitleSubText(object.optString("titlesubtext", ""));
                    // optString defaults each missing key to an empty string, so a reply lacking
                    // content still reaches getContent.
                    String html = mModel.getContent(object.optString("content", ""), entity);
                    // The view may be detached by now; skip the update rather than throw.
                    if (getView() != null) {
                        getView().showArticle(html);
                    }
                } catch (Exception e) {
                    onFail(-1, "数据格式错误");
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(errorMsg);
                }
            }
        });
    }
}
