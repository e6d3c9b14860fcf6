/*
 * Defines the subscription screen contract. The presenter side pairs query and request methods for
 * categories, category resources and the user's own list, and adds subscribing and pinning; the
 * view side receives those lists, shows errors, and can refresh or reset one item by position and
 * type.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.List;

public class SubscribeContract {

    public interface View extends IView {
        void showClassList(List<SubscribeClassifyBean> list);

        void showResourceList(List<SubscribeInfoBean> infoList);

        void showMyList(List<SubscribeInfoBean> myList);

        void refreshItem(int position, int type);

        void resetItem(int position, int type);

        void showErrorMessage(String error);

        void showErrorView();
    }

    public interface Presenter {
        void querySubClassify();

        void requestSubClassify();

        void queryBookcates(String classid);

        void requestBookcates(String classid);

        void queryMycates();

        void requestMyCateslist(String loginid);

        void requstAddCates(String resourceid, String loginid, int type, int positon);

        void stickItem(String resourceid, boolean topflag);
    }
}
