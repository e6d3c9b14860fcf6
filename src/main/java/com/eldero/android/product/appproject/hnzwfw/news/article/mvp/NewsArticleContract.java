package com.eldero.android.product.appproject.hnzwfw.news.article.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;

public class NewsArticleContract {
    public interface Presenter{

        /**
         * Takes the whole news entity despite the parameter name. The model reads its manuscript
         * id and keeps it for the website name.
         */
        void requestArticle(NewsEntity manuscriptId);
    }

    public interface View extends IView {

        /**
         * mResultUrl carries the full HTML page built by the model, not a URL.
         */
        void showArticle(NewsArticleEntity entity,String mResultUrl);
    }
}
