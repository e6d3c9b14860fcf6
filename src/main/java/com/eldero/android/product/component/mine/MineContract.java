/*
 * Declares the two sides of the mine page's MVP pairing. The presenter side starts the work:
 * loading user info, counts, the collection list, an avatar upload and logout. The view side
 * receives the results through setUserInfo, showAvatar, showCollectionList and showCount.
 */
package com.eldero.android.product.component.mine;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.io.File;
import java.util.List;

public class MineContract {
    /**
     * Implemented by MineNewFragment; each method is a callback for one presenter request.
     */
    public interface View extends IView {
        /**
         * 设置用户信息
         */
        void setUserInfo(HNUserInfoBean userInfoEntity);

        /**
         * 显示用户头像
         */
        void showAvatar(String imageUrl);

        /**
         * 显示收藏列表
         */
        void showCollectionList(List<LightAppBean> list);

        /**
         * 显示公积金/社保/个税
         */
        void showCount(String accumulation, String social, String specialIncome);
    }

    /**
     * Created by the fragment in setPresenter; account id arguments come from the logged-in user's
     * info.
     */
    public interface Presenter {
        /**
         * 请求用户信息
         */
        void queryUserInfo();

        /**
         * 退出登录
         */
        void loginout(String accid, String platform);

        /**
         * 上传头像
         */
        void uploadHeadpic(String accid, File file);

        /**
         * 请求公积金/社保/个税数量
         */
        void requestCount();

        /**
         * 请求收藏列表
         */
        void requestCollectionList(String accid);
    }
}
