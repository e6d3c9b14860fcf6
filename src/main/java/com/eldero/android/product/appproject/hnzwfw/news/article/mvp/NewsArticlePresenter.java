/*
 * Runs the article request for a list entry, turns a successful reply into a rendered page through
 * the model and hands it to the attached view, or shows an empty state or the error message
 * instead.
 */
package com.eldero.android.product.appproject.hnzwfw.news.article.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class NewsArticlePresenter extends BasePresenter<NewsArticleContract.View, ActivityEvent> implements NewsArticleContract.Presenter {

    /**
     * One model per presenter, since getContent relies on the entry stored by that same model's
     * requestArticle call.
     */
    private NewsArticleModel mArticleModel;

    public NewsArticlePresenter() {

        mArticleModel=new NewsArticleModel();

    }

    @Override
    public void requestArticle(NewsEntity newsEntity) {

        // The request is tied to the activity lifecycle and ends at DESTROY; getView is still
        // checked in each callback because the view may be detached by then.
        mArticleModel.requestArticle(newsEntity)
                .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        NewsArticleEntity articleEntity = mArticleModel.parserNewsAritcleEntity(response);
                        String dataSourceUrl=articleEntity.getContent();
                        // Content defaults to an empty string when the reply lacks it, so this
                        // catches both a missing article and a reply that failed to parse.
                        if(dataSourceUrl==null||"".equals(dataSourceUrl)){
                            if (getView() != null) {
                                getView().showEmptyView();
                                getView().toastMessage("该文章不存在");
                            }
                            return;
                        }

                        dataSourceUrl = mArticleModel.getContent(dataSourceUrl, articleEntity);

                        if (getView() != null) {
                            getView().showArticle(articleEntity,dataSourceUrl);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            getView().toastMessage(errMsg);
                        }
                    }
                });
    }

}
