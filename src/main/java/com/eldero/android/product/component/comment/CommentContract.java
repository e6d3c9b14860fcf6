/*
 * Declares the comment screen's view and presenter. The presenter loads a first page and more
 * pages, calls requestParise for a comment, and submits new comments. The view gets a list or a
 * no-data state for the first page and for later pages. It also gets refreshComment after a
 * submit, and refreshParise with the item's position.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class CommentContract {

    public interface View extends IView {
        void showRefreshList(List<CommentBean> list);

        void showRefreshNoData();

        void showMoreList(List<CommentBean> comments);

        void showMoreNoData();

        //评论提交后
        void refreshComment(String content, boolean refresh);

        //点赞后
        void refreshParise(int position);
    }

    public interface Presenter {
        void requestRefreshList(String titleid, String resourceid, String ctype);

        void requestMoreList(String titleid, String resourceid, String commentid, String ctype);

        void requestParise(String commentid, String resourceid, int ctype, int position);

        void submitCommnet(String titleid, String resourceid, String content, String address, String ctype);
    }
}
