/*
 * Declares both sides of the splash screen's presenter pattern. The view side receives the
 * background path, the splash data and the image-save results. The presenter side offers the four
 * requests the view triggers.
 */
package com.eldero.android.product.component.splash;

import com.eldero.android.complat.base.IView;

public class SplashContract {

    interface View extends IView{

        void showLocalPic(String splash_url);

        void showSplash(SplashEntity result);

        void downloadSuccess();
        void downloadFailed();

    }

    interface Preserent{
        //获取本地图片
        void getLocalPic();

        //闪屏数据
        void requestSplash();

        //下载闪屏图片
        void downloadPic();

        //获取城市列表
        void requestCitys();
    }
}
