/*
 * Groups the photo browsing screen's view and presenter interfaces. The view receives a
 * PhotoEntity with a separate list of picture url strings, a collected flag and a comment count as
 * a string; the presenter takes string ids and urls, plus an int type for requestNum.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;

public class PhotoConstract {

    public interface View extends IView {
        void showPhoto(PhotoEntity mPhotoEntity, ArrayList<String> picList);

        void showCollectBtn(boolean isCollection);

        void showCommentNum(String num);
    }

    public interface Presenter {
        void requestArticle(String resourceid, String titleid);

        void queryIsCollection(String infoid);

        void collectInfo(InfoBean infoBean);

        void cancleCollection(String infoid);

        void requestNum(String titleid, String talkid, int type);

        void savaSharePic(String title, String picurl);

        void downPic(String picurl);
    }
}
