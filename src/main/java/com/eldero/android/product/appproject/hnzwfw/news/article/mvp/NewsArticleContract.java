package com.eldero.android.product.appproject.hnzwfw.news.article.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;

public class NewsArticleContract {
    public interface Presenter{

        /**
         * The model reads the entity's manuscript id and keeps the entity for the website name.
         */
        void requestArticle(NewsEntity newsEntity);
    }

    public interface View extends IView {

        /**
         * content carries the full HTML page built by the model.
         */
        void showArticle(NewsArticleEntity entity,String content);
    }
}
