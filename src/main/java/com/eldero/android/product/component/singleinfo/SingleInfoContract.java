/*
 * Defines the single-article screen contract: the presenter requests by resource id, the view
 * receives article html.
 */
package com.eldero.android.product.component.singleinfo;

import com.eldero.android.complat.base.IView;

public class SingleInfoContract {

    public interface View extends IView {
        //文章 html
        void showArticle(String content);
    }

    public interface Presenter {
        void requestArticle(String resourceid);
    }
}
