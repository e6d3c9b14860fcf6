/*
 * Declares the two sides of the opinion screen. The presenter loads a first page, loads more
 * entries after a given time and submits new feedback. The view receives each list, error or
 * submission result.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class OpinionContract {

    public interface View extends IView {
        void showRefresh(List<OpinionEntity> newlist);

        void showRefreshError();

        void showMore(List<OpinionEntity> newlist);

        void showMoreError();

        void toastSuccessed(String message);

        void toastFailed(String message);
    }

    public interface Presenter {
        void requestRefresh();

        void requestMore(String time);

        void uploadFeed(String content, String contact);
    }
}
