/*
 * Fetches one page of news through NewsModel and hands the parsed list to the attached view. The
 * request runs against the fragment lifecycle with FragmentEvent.DESTROY as its end event. Both
 * callbacks check getView() because the view may be detached when the reply arrives.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsConstract.View, FragmentEvent> implements NewsConstract.Presenter {
    private NewsModel newsModel = new NewsModel();

    @Override
    public void requestNewsInfo(String type, int page) {
        newsModel.requestNewsByType(type, page)
                .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null) {
                            // Parsing never throws here; a bad reply gives an empty or partial
                            // list, and that list is still shown.
                            List<NewsEntity> newsEntities=newsModel.parseNewsEntity(result);
                            getView().showNewsList(newsEntities);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the view switches to its empty state and shows a fixed
                        // server-error toast.
                        if (getView() != null) {
                            getView().showEmptyView();
                            getView().toastMessage("服务器错误，请稍后再试！");
                        }
                    }
                });
    }
}
