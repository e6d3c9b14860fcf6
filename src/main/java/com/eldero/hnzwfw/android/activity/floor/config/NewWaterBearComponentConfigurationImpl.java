/*
 * Plugs the app into the floor library's component configuration. It hands the library a list of
 * custom component type creators taken from CustomComponentTypeFactory, and it receives the
 * library's click callbacks for components. Each click is routed to FloorClickUtil, first by a
 * source name and type pair and, failing that, by the component's link configuration. A component
 * with neither does nothing when clicked.
 */
package com.eldero.hnzwfw.android.activity.floor.config;

import android.text.TextUtils;

import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponentConfiguration;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * app 的楼层组件配置：交给楼层库本 app 的自定义组件（CustomComponentTypeFactory），
 * 内置组件的点击按来源或跳转配置走 FloorClickUtil
 */
public class NewWaterBearComponentConfigurationImpl implements NewWaterBearComponentConfiguration {

    @Override
    public List<IComponentTypeCreator> customComponentTypeCreators() {
        // A fresh list is built on every call and holds 46 creators in the order added. A
        // component type whose creator is not added here is never passed to the library, so each
        // new custom component needs its factory call appended to this list.
        List<IComponentTypeCreator> creators = new ArrayList<>();
        creators.add(CustomComponentTypeFactory.appHomeSearchBar());
        creators.add(CustomComponentTypeFactory.appHomeWeatherBean());
        creators.add(CustomComponentTypeFactory.appHomeNewCalendarBar());
        creators.add(CustomComponentTypeFactory.appHomeCalendarBar());
        creators.add(CustomComponentTypeFactory.appHealthCardBean());
        creators.add(CustomComponentTypeFactory.appMarketHomeNews());
        creators.add(CustomComponentTypeFactory.appSearchBarBean());
        creators.add(CustomComponentTypeFactory.appTopBarBean());
        creators.add(CustomComponentTypeFactory.appNavBean());
        creators.add(CustomComponentTypeFactory.appMinePointsBean());
        creators.add(CustomComponentTypeFactory.appMineHonorComponentBean());
        creators.add(CustomComponentTypeFactory.appMineInfo());
        creators.add(CustomComponentTypeFactory.appHZYMineInfo());
        creators.add(CustomComponentTypeFactory.appMyCertificate());
        creators.add(CustomComponentTypeFactory.appVenueService());
        creators.add(CustomComponentTypeFactory.appOneCodeCarTitleBean());
        creators.add(CustomComponentTypeFactory.appDiscountTicket());
        creators.add(CustomComponentTypeFactory.appOneCodeConcertInfoBean());
        creators.add(CustomComponentTypeFactory.appOneCodeConcertFontBean());
        creators.add(CustomComponentTypeFactory.appWorkMyIdCard());
        creators.add(CustomComponentTypeFactory.appHybTitleBar());
        creators.add(CustomComponentTypeFactory.appHybUniversalNotice());
        creators.add(CustomComponentTypeFactory.appHybMSJXNotice());
        creators.add(CustomComponentTypeFactory.appHybHydRecommend());
        creators.add(CustomComponentTypeFactory.appHybMyLicense());
        creators.add(CustomComponentTypeFactory.appHybMyInfo());
        creators.add(CustomComponentTypeFactory.appHybCompanyInfo());
        creators.add(CustomComponentTypeFactory.appNavBarBean());
        creators.add(CustomComponentTypeFactory.appHybChangeSite());
        creators.add(CustomComponentTypeFactory.appHybUniversalCalendar());
        creators.add(CustomComponentTypeFactory.appHybArticleList());
        creators.add(CustomComponentTypeFactory.appHybActivityList());
        creators.add(CustomComponentTypeFactory.appHybAnchorList());
        creators.add(CustomComponentTypeFactory.appHybSearchBar());
        creators.add(CustomComponentTypeFactory.appHyb4TopBar());
        creators.add(CustomComponentTypeFactory.appHybBizImageTextGrid());
        creators.add(CustomComponentTypeFactory.appHyb4MyIdCards());
        creators.add(CustomComponentTypeFactory.appHyb4MyAccount());
        creators.add(CustomComponentTypeFactory.appHyb4Asset());
        creators.add(CustomComponentTypeFactory.appHyb4LocalWeather());
        creators.add(CustomComponentTypeFactory.appHyb4HotItems());
        creators.add(CustomComponentTypeFactory.appHyb4Hqzc());
        creators.add(CustomComponentTypeFactory.appHyb4QjdList());
        creators.add(CustomComponentTypeFactory.appHybLatestAppointment());
        creators.add(CustomComponentTypeFactory.appHyb4MyServiceFootprint());
        creators.add(CustomComponentTypeFactory.appHyb4MyNotice());
        return creators;
    }

    /**
     * data is dereferenced directly, so it must not be null.
     */
    @Override
    public void onComponentClick(ComponentData data) {
        // The source route needs both sourceType and sourceName to be non-empty, and
        // TextUtils.isEmpty treats null as empty. For example, a component with sourceType set but
        // sourceName empty falls through to linkConfig.
        if (!TextUtils.isEmpty(data.sourceType) && !TextUtils.isEmpty(data.sourceName)) {
            FloorClickUtil.Click(data.sourceName, data.sourceType, null);
        } else if (data.linkConfig != null) {
            FloorClickUtil.Click(data.linkConfig);
        }
    }
}
