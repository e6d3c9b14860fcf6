/*
 * Pairs the login view's success and failure callbacks with the presenter's two requests: account
 * login and fast login by auth code.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login.mvp;

import com.eldero.android.complat.base.IView;

public class HNUserContract {
    public interface View extends IView {

        void successed();
        void failed(String msg);
    }
    public interface Presenter {
        void requestLogin(String type,String userName,String password);
        void requestFastLogin(String authCode);
    }
}
