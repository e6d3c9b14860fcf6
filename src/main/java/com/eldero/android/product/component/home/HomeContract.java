/*
 * Defines the callbacks between the home page view and presenter: the presenter loads a channel's
 * sections and weather, and the view receives the section list, the end of a refresh, or a weather
 * result.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.home.weather.WeatherEntity;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

/**
 * 描述：首页
 */
public class HomeContract {

    public interface View extends IView {
        void showHomePage(List<ResourceBean> homePage);

        void finishRefresh();

        void showWeather(WeatherEntity weatherEntity);
    }

    public interface Presenter {
        void queryComppage (String channelid);

        void requestComppage(String channelid);

        void requestWeather(String city);
    }

}
