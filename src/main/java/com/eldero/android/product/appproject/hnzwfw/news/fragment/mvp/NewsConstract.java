/*
 * Pairs the news view, which receives a parsed list, with the presenter, which requests one page
 * of news for a type.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class NewsConstract {
    public interface View extends IView {

        void showNewsList(List<NewsEntity> newsEntities);
    }

    public interface Presenter {
        void requestNewsInfo(String type, int page);


    }
}
