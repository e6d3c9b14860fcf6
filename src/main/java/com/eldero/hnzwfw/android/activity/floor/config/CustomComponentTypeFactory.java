/*
 * Registers the custom component kinds of the floor layout: each public static method builds a
 * fresh anonymous IComponentTypeCreator that pairs one bean class with a code string and the type
 * string "custom". The class holds no state and its methods take no arguments, so they can be
 * called in any order and any number of times, and every call allocates a new creator object. The
 * generic argument on each anonymous class ties componentClass() to the bean it names, while the
 * raw return type hands callers an untyped creator. All 46 code strings in the class are distinct.
 */
package com.eldero.hnzwfw.android.activity.floor.config;

import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppDiscountTicketBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHealthCardBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeCalendarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeNewCalendarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeNewsBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeSearchBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeWeatherBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4HotItemsBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4HqzcBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4LocalWeatherBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyAccountBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyAssetBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyIdCardsBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyServiceFootprintBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4QjdListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4TopBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybActivityListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybArticleListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybChangeSiteBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybCompanyInfoBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybHydRecommendBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybLatestAppointment;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMSJXNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMyInfoBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMyLicenseBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybSearchBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybTitleBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybUniversalCalendarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybUniversalNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHzyMineInfoBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMineHonorComponentBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMineInfoComponentBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMinePointsBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppNavBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeCarTitleBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeConcertFontBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeConcertInfoBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOnecodeMyCertificateBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOnecodeVenueServiceBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppSearchBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppTopBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppWorkMyIdCardBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.affairs.AppHybAnchorListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.bizImageTextGrid.AppHybBizImageTextGridBean;

/**
 * 自定义组件类型声明，每个方法返回一个IComponentTypeCreator，声明组件的数据类、code与type
 */
public class CustomComponentTypeFactory {

    /**
     * The declared return type is the raw IComponentTypeCreator, so the bean type bound inside is
     * not visible to callers; on a raw reference componentClass() comes back as a raw Class, and
     * assigning the result to a parameterized variable needs an unchecked conversion.
     */
    public static IComponentTypeCreator appHomeSearchBar() {
        // A new anonymous instance is built on each call and nothing is cached, so two calls to
        // the same method hand back two distinct objects with identical answers.
        return new IComponentTypeCreator<AppHomeSearchBean>() {
            // The annotation makes the compiler reject this method if it no longer overrides a
            // member of IComponentTypeCreator, so a renamed or retyped library method surfaces as
            // a build error rather than a silently unused method.
            @Override
            public Class<AppHomeSearchBean> componentClass() {
                // The class literal has to be exactly the generic argument of the anonymous class,
                // because the return type is Class<AppHomeSearchBean>; pointing it at any other
                // bean fails to compile.
                return AppHomeSearchBean.class;
            }

            @Override
            public String code() {
                // Returned verbatim, so any edit to the spelling or case changes the value this
                // creator reports; here the string happens to equal the method name.
                return "appHomeSearchBar";
            }

            @Override
            public String type() {
                // All 46 creators return this same value, so type() never distinguishes one
                // creator from another and code() is the only string that sets them apart.
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appHomeWeatherBean() {
        // Same pattern as the search bar creator: a fresh anonymous creator bound to
        // AppHomeWeatherBean, with the three answers fixed in code.
        return new IComponentTypeCreator<AppHomeWeatherBean>() {
            @Override
            public Class<AppHomeWeatherBean> componentClass() {
                return AppHomeWeatherBean.class;
            }

            @Override
            public String code() {
                // The method name ends in Bean but the code ends in Bar, so searching for the
                // method name will not find where this string is used.
                return "appHomeWeatherBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appHomeNewCalendarBar() {
        return new IComponentTypeCreator<AppHomeNewCalendarBean>() {
            @Override
            public Class<AppHomeNewCalendarBean> componentClass() {
                // One of three calendar creators in the class, each with its own bean:
                // AppHomeNewCalendarBean here, AppHomeCalendarBean below and
                // AppHybUniversalCalendarBean further down.
                return AppHomeNewCalendarBean.class;
            }

            @Override
            public String code() {
                // The code does not contain the bean or method name; it is distinct from
                // appHomeCalendarBar and universalCalendar, so the three calendar kinds report
                // different codes.
                return "newLocalCalendar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appHomeCalendarBar() {
        return new IComponentTypeCreator<AppHomeCalendarBean>() {
            @Override
            public Class<AppHomeCalendarBean> componentClass() {
                return AppHomeCalendarBean.class;
            }

            @Override
            public String code() {
                // Matches the method name exactly, unlike the newer calendar above whose code was
                // chosen independently of its method.
                return "appHomeCalendarBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    public static IComponentTypeCreator appHealthCardBean() {
        return new IComponentTypeCreator<AppHealthCardBean>() {
            @Override
            public Class<AppHealthCardBean> componentClass() {
                return AppHealthCardBean.class;
            }

            @Override
            public String code() {
                // Short code with no app prefix, unlike the method name appHealthCardBean; the
                // string is what this creator reports, not the method name.
                return "healthCard";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 应用市场-首页-资讯列表
    public static IComponentTypeCreator appMarketHomeNews() {
        // The bean is AppHomeNewsBean even though the method is named for the market news list, so
        // the method name, bean name and code all differ.
        return new IComponentTypeCreator<AppHomeNewsBean>() {
            @Override
            public Class<AppHomeNewsBean> componentClass() {
                return AppHomeNewsBean.class;
            }

            @Override
            public String code() {
                // The shortest code in the class; it shares no prefix with the other home
                // creators, so a search for appHome will miss it.
                return "news";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 搜索头
    public static IComponentTypeCreator appSearchBarBean() {
        // First of three search bar creators, each bound to a different bean: AppSearchBarBean
        // here, AppHomeSearchBean above and AppHybSearchBarBean further down.
        return new IComponentTypeCreator<AppSearchBarBean>() {
            @Override
            public Class<AppSearchBarBean> componentClass() {
                return AppSearchBarBean.class;
            }

            @Override
            public String code() {
                // Distinct from appHomeSearchBar and hybSearchBar; the three search creators
                // differ only in this string and in their bean class.
                return "searchBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 顶部导航
    public static IComponentTypeCreator appTopBarBean() {
        return new IComponentTypeCreator<AppTopBarBean>() {
            @Override
            public Class<AppTopBarBean> componentClass() {
                return AppTopBarBean.class;
            }

            @Override
            public String code() {
                // Kept apart from the later hyb4topbar creator, which uses another bean and an all
                // lowercase string; the two are separate component kinds.
                return "topBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 导航
    public static IComponentTypeCreator appNavBean() {
        // Paired with AppNavBean, a different class from the NavBarBean used by the navBar creator
        // further down.
        return new IComponentTypeCreator<AppNavBean>() {
            @Override
            public Class<AppNavBean> componentClass() {
                return AppNavBean.class;
            }

            @Override
            public String code() {
                // Differs from navBar, so the two navigation creators report different codes even
                // though both describe navigation.
                return "appNav";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 获取积分
    public static IComponentTypeCreator appMinePointsBean() {
        return new IComponentTypeCreator<AppMinePointsBean>() {
            @Override
            public Class<AppMinePointsBean> componentClass() {
                return AppMinePointsBean.class;
            }

            @Override
            public String code() {
                // Follows the appMine prefix shared with the honor and info creators that come
                // next; the suffix after the prefix is what tells them apart.
                return "appMinePoints";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 荣誉勋章与我的等级
    public static IComponentTypeCreator appMineHonorComponentBean() {
        return new IComponentTypeCreator<AppMineHonorComponentBean>() {
            // Bound to AppMineHonorComponentBean, whose name carries a Component suffix that the
            // code string omits.
            @Override
            public Class<AppMineHonorComponentBean> componentClass() {
                return AppMineHonorComponentBean.class;
            }

            @Override
            public String code() {
                // The code drops the Component suffix of the bean, so it is shorter than both the
                // bean and the method name.
                return "appMineHonor";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【我的】顶部用户信息卡片
    public static IComponentTypeCreator appMineInfo() {
        return new IComponentTypeCreator<AppMineInfoComponentBean>() {
            @Override
            public Class<AppMineInfoComponentBean> componentClass() {
                return AppMineInfoComponentBean.class;
            }

            @Override
            public String code() {
                // Shares the appMine prefix with the two creators above; the next creator, also
                // about user info, drops that prefix entirely.
                return "appMineInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【我的】用户信息
    public static IComponentTypeCreator appHZYMineInfo() {
        // Bound to AppHzyMineInfoBean; the method name writes HZY in capitals while the bean
        // writes Hzy, so the two are spelled differently.
        return new IComponentTypeCreator<AppHzyMineInfoBean>() {
            @Override
            public Class<AppHzyMineInfoBean> componentClass() {
                return AppHzyMineInfoBean.class;
            }

            @Override
            public String code() {
                // The code is just myInfo, with no trace of the method name, and sits next to
                // appMineInfo and hybMyInfo, which are separate kinds with their own beans.
                return "myInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【我的】电子证照卡片
    public static IComponentTypeCreator appMyCertificate() {
        return new IComponentTypeCreator<AppOnecodeMyCertificateBean>() {
            @Override
            public Class<AppOnecodeMyCertificateBean> componentClass() {
                // The bean carries the Onecode prefix, matching the code string, while the method
                // name appMyCertificate does not.
                return AppOnecodeMyCertificateBean.class;
            }

            @Override
            public String code() {
                // First of the codes beginning with onecode; this prefix groups the card related
                // creators that follow.
                return "onecodeMyCertificate";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【码上办】卡包首页
    public static IComponentTypeCreator appVenueService() {
        return new IComponentTypeCreator<AppOnecodeVenueServiceBean>() {
            @Override
            public Class<AppOnecodeVenueServiceBean> componentClass() {
                return AppOnecodeVenueServiceBean.class;
            }

            @Override
            public String code() {
                // Starts with the same onecode prefix as the certificate creator; the method name
                // appVenueService leaves the prefix out.
                return "onecodeVenueService";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【码上办】卡card折叠头（资源领用页）
    public static IComponentTypeCreator appOneCodeCarTitleBean() {
        return new IComponentTypeCreator<AppOneCodeCarTitleBean>() {
            @Override
            public Class<AppOneCodeCarTitleBean> componentClass() {
                // Bound to AppOneCodeCarTitleBean, whose name differs from the code
                // onecodeCardHeader below.
                return AppOneCodeCarTitleBean.class;
            }

            @Override
            public String code() {
                // The code says CardHeader while the bean says CarTitle; edit the string, not the
                // bean name, to change what this creator reports.
                return "onecodeCardHeader";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【码上办】优惠券票证
    public static IComponentTypeCreator appDiscountTicket() {
        return new IComponentTypeCreator<AppDiscountTicketBean>() {
            @Override
            public Class<AppDiscountTicketBean> componentClass() {
                // Paired with AppDiscountTicketBean, so the bean name speaks of a discount ticket
                // while the code below speaks of an attraction ticket.
                return AppDiscountTicketBean.class;
            }

            @Override
            public String code() {
                // Neither the method name appDiscountTicket nor the bean name appears in this
                // code, so it can only be found by searching for the string itself.
                return "onecodeAttractionTicket";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【码上办】卡用户信息
    public static IComponentTypeCreator appOneCodeConcertInfoBean() {
        return new IComponentTypeCreator<AppOneCodeConcertInfoBean>() {
            @Override
            public Class<AppOneCodeConcertInfoBean> componentClass() {
                return AppOneCodeConcertInfoBean.class;
            }

            @Override
            public String code() {
                // Drops the onecode prefix that the bean AppOneCodeConcertInfoBean carries, unlike
                // the other onecode creators above.
                return "concertInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【码上办】卡用户字体
    public static IComponentTypeCreator appOneCodeConcertFontBean() {
        return new IComponentTypeCreator<AppOneCodeConcertFontBean>() {
            @Override
            public Class<AppOneCodeConcertFontBean> componentClass() {
                return AppOneCodeConcertFontBean.class;
            }

            @Override
            public String code() {
                // Like concertInfo it has no onecode prefix; the two concert codes differ only in
                // the last word.
                return "concertFont";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }


    // 【新版】工作台个人证照
    public static IComponentTypeCreator appWorkMyIdCard() {
        return new IComponentTypeCreator<AppWorkMyIdCardBean>() {
            @Override
            public Class<AppWorkMyIdCardBean> componentClass() {
                return AppWorkMyIdCardBean.class;
            }

            @Override
            public String code() {
                // Matches the method name exactly and keeps the app prefix, unlike most of the hyb
                // creators that follow.
                return "appWorkMyIdCard";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】 自定义-标题
    public static IComponentTypeCreator appHybTitleBar() {
        return new IComponentTypeCreator<AppHybTitleBarBean>() {
            @Override
            public Class<AppHybTitleBarBean> componentClass() {
                return AppHybTitleBarBean.class;
            }

            @Override
            public String code() {
                // Starts the group of codes with a hyb prefix; some hyb creators below, such as
                // universalNotice and hydRecommend, do not use that prefix in their code.
                return "hybTitleBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】 通知公告组件
    public static IComponentTypeCreator appHybUniversalNotice() {
        return new IComponentTypeCreator<AppHybUniversalNoticeBean>() {
            @Override
            public Class<AppHybUniversalNoticeBean> componentClass() {
                return AppHybUniversalNoticeBean.class;
            }

            @Override
            public String code() {
                // The method is appHybUniversalNotice but the code leaves out hyb; it shares the
                // universal prefix with the universalCalendar code further down.
                return "universalNotice";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】 通知组件
    public static IComponentTypeCreator appHybMSJXNotice() {
        return new IComponentTypeCreator<AppHybMSJXNoticeBean>() {
            @Override
            public Class<AppHybMSJXNoticeBean> componentClass() {
                return AppHybMSJXNoticeBean.class;
            }

            @Override
            public String code() {
                // Keeps the capitalised MSJX exactly as in the bean name AppHybMSJXNoticeBean; the
                // string is returned verbatim.
                return "hybMSJXNotice";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】 热门推荐组件
    public static IComponentTypeCreator appHybHydRecommend() {
        return new IComponentTypeCreator<AppHybHydRecommendBean>() {
            @Override
            public Class<AppHybHydRecommendBean> componentClass() {
                return AppHybHydRecommendBean.class;
            }

            @Override
            public String code() {
                // Begins with hyd, not hyb, matching the Hyd in the bean name
                // AppHybHydRecommendBean after its Hyb prefix.
                return "hydRecommend";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】  常用航证照
    public static IComponentTypeCreator appHybMyLicense() {
        return new IComponentTypeCreator<AppHybMyLicenseBean>() {
            @Override
            public Class<AppHybMyLicenseBean> componentClass() {
                return AppHybMyLicenseBean.class;
            }

            @Override
            public String code() {
                // Code, method and bean all share the hybMyLicense stem, so this creator can be
                // found under any of the three names.
                return "hybMyLicense";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】 我的信息
    public static IComponentTypeCreator appHybMyInfo() {
        return new IComponentTypeCreator<AppHybMyInfoBean>() {
            @Override
            public Class<AppHybMyInfoBean> componentClass() {
                return AppHybMyInfoBean.class;
            }

            @Override
            public String code() {
                // Distinct from myInfo and appMineInfo, which are reported by separate creators
                // with their own beans.
                return "hybMyInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】企业信息
    public static IComponentTypeCreator appHybCompanyInfo() {
        return new IComponentTypeCreator<AppHybCompanyInfoBean>() {
            @Override
            public Class<AppHybCompanyInfoBean> componentClass() {
                return AppHybCompanyInfoBean.class;
            }

            @Override
            public String code() {
                return "hybCompanyInfo";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】导航栏
    public static IComponentTypeCreator appNavBarBean() {
        return new IComponentTypeCreator<NavBarBean>() {
            @Override
            public Class<NavBarBean> componentClass() {
                // NavBarBean is the only bean in the class without the App prefix; it comes from
                // the same model package as the others.
                return NavBarBean.class;
            }

            @Override
            public String code() {
                // Distinct from appNav above; the two navigation creators are bound to different
                // beans.
                return "navBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】换站
    public static IComponentTypeCreator appHybChangeSite() {
        return new IComponentTypeCreator<AppHybChangeSiteBean>() {
            @Override
            public Class<AppHybChangeSiteBean> componentClass() {
                return AppHybChangeSiteBean.class;
            }

            @Override
            public String code() {
                // Follows the hyb plus name pattern of the method appHybChangeSite.
                return "hybChangeSite";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    // 【新版】通用日历
    public static IComponentTypeCreator appHybUniversalCalendar() {
        return new IComponentTypeCreator<AppHybUniversalCalendarBean>() {
            @Override
            public Class<AppHybUniversalCalendarBean> componentClass() {
                return AppHybUniversalCalendarBean.class;
            }

            @Override
            public String code() {
                // Third calendar code in the class, distinct from newLocalCalendar and
                // appHomeCalendarBar.
                return "universalCalendar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道首页  文章列表
     */
    public static IComponentTypeCreator appHybArticleList() {
        return new IComponentTypeCreator<AppHybArticleListBean>() {
            @Override
            public Class<AppHybArticleListBean> componentClass() {
                return AppHybArticleListBean.class;
            }

            @Override
            public String code() {
                // No hyb prefix even though the bean and method carry it; articleList and
                // activityList below follow the same plain style.
                return "articleList";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道首页  活动列表
     */
    public static IComponentTypeCreator appHybActivityList() {
        return new IComponentTypeCreator<AppHybActivityListBean>() {
            @Override
            public Class<AppHybActivityListBean> componentClass() {
                return AppHybActivityListBean.class;
            }

            @Override
            public String code() {
                // Paired with AppHybActivityListBean; the code differs from articleList only in
                // its first word.
                return "activityList";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道首页  主播列表
     */
    public static IComponentTypeCreator appHybAnchorList() {
        return new IComponentTypeCreator<AppHybAnchorListBean>() {
            @Override
            public Class<AppHybAnchorListBean> componentClass() {
                // The bean comes from the affairs subpackage rather than the shared model package,
                // as its import shows.
                return AppHybAnchorListBean.class;
            }

            @Override
            public String code() {
                // Unlike the two list creators above, this code keeps the hyb prefix.
                return "hybAnchorList";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道首页  搜索框
     */
    public static IComponentTypeCreator appHybSearchBar() {
        return new IComponentTypeCreator<AppHybSearchBarBean>() {
            @Override
            public Class<AppHybSearchBarBean> componentClass() {
                return AppHybSearchBarBean.class;
            }

            @Override
            public String code() {
                return "hybSearchBar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  头部
     */
    public static IComponentTypeCreator appHyb4TopBar() {
        return new IComponentTypeCreator<AppHyb4TopBarBean>() {
            @Override
            public Class<AppHyb4TopBarBean> componentClass() {
                return AppHyb4TopBarBean.class;
            }

            @Override
            public String code() {
                // Written all in lowercase, unlike the camel case hyb4 codes further down such as
                // hyb4myIdCards; the string is returned verbatim, so its case is part of the
                // value.
                return "hyb4topbar";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  简单网格
     */
    public static IComponentTypeCreator appHybBizImageTextGrid() {
        return new IComponentTypeCreator<AppHybBizImageTextGridBean>() {
            @Override
            public Class<AppHybBizImageTextGridBean> componentClass() {
                // The bean comes from the bizImageTextGrid subpackage rather than the shared model
                // package.
                return AppHybBizImageTextGridBean.class;
            }

            @Override
            public String code() {
                // The code shares nothing with the method name or bean name, so it can only be
                // found by searching for this exact string.
                return "mineGongGe";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  我的-我的证照
     */
    public static IComponentTypeCreator appHyb4MyIdCards() {
        return new IComponentTypeCreator<AppHyb4MyIdCardsBean>() {
            @Override
            public Class<AppHyb4MyIdCardsBean> componentClass() {
                return AppHyb4MyIdCardsBean.class;
            }

            @Override
            public String code() {
                // Mixes a lowercase my with a capitalised IdCards, while hyb4myaccount below is
                // all lowercase; each string is reported exactly as written.
                return "hyb4myIdCards";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  我的-我的账户
     */
    public static IComponentTypeCreator appHyb4MyAccount() {
        return new IComponentTypeCreator<AppHyb4MyAccountBean>() {
            @Override
            public Class<AppHyb4MyAccountBean> componentClass() {
                return AppHyb4MyAccountBean.class;
            }

            @Override
            public String code() {
                // All lowercase, matching hyb4topbar rather than the camel case of its hyb4
                // neighbours.
                return "hyb4myaccount";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  我的-我的资产
     */
    public static IComponentTypeCreator appHyb4Asset() {
        // The method name appHyb4Asset leaves out My, while the bean AppHyb4MyAssetBean and the
        // code below include it.
        return new IComponentTypeCreator<AppHyb4MyAssetBean>() {
            @Override
            public Class<AppHyb4MyAssetBean> componentClass() {
                return AppHyb4MyAssetBean.class;
            }

            @Override
            public String code() {
                return "hyb4myAsset";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  顶部-气象预警-气象预警
     */
    public static IComponentTypeCreator appHyb4LocalWeather() {
        return new IComponentTypeCreator<AppHyb4LocalWeatherBean>() {
            @Override
            public Class<AppHyb4LocalWeatherBean> componentClass() {
                return AppHyb4LocalWeatherBean.class;
            }

            @Override
            public String code() {
                // Keeps the hyb4 prefix and camel case, like hyb4myAsset above.
                return "hyb4localWeather";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  首页-重新组装的热点项
     */
    public static IComponentTypeCreator appHyb4HotItems() {
        return new IComponentTypeCreator<AppHyb4HotItemsBean>() {
            @Override
            public Class<AppHyb4HotItemsBean> componentClass() {
                // Bound to AppHyb4HotItemsBean; the code below drops the 4 that the bean and
                // method carry.
                return AppHyb4HotItemsBean.class;
            }

            @Override
            public String code() {
                // Begins with hyb rather than hyb4, unlike the other creators whose bean carries
                // Hyb4.
                return "hybHotItems";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  首页-恢企助才组件
     */
    public static IComponentTypeCreator appHyb4Hqzc() {
        return new IComponentTypeCreator<AppHyb4HqzcBean>() {
            @Override
            public Class<AppHyb4HqzcBean> componentClass() {
                return AppHyb4HqzcBean.class;
            }

            @Override
            public String code() {
                // All lowercase after the prefix, like hyb4topbar and hyb4myaccount.
                return "hyb4hqzc";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  首页-亲即点组件
     */
    public static IComponentTypeCreator appHyb4QjdList() {
        return new IComponentTypeCreator<AppHyb4QjdListBean>() {
            @Override
            public Class<AppHyb4QjdListBean> componentClass() {
                return AppHyb4QjdListBean.class;
            }

            @Override
            public String code() {
                // Camel case on List only, in line with the other list codes such as
                // hybAnchorList.
                return "hyb4qjdList";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道  最新办件
     */
    public static IComponentTypeCreator appHybLatestAppointment() {
        return new IComponentTypeCreator<AppHybLatestAppointment>() {
            @Override
            public Class<AppHybLatestAppointment> componentClass() {
                // AppHybLatestAppointment is the only bound class here without a Bean suffix; the
                // literal must still match the generic argument exactly.
                return AppHybLatestAppointment.class;
            }

            @Override
            public String code() {
                // No hyb prefix, like articleList and activityList, even though the method and
                // bean carry it.
                return "latestAppointment";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

    /**
     * 【新版】全渠道   我的-服务轨迹
     */
    public static IComponentTypeCreator appHyb4MyServiceFootprint() {
        return new IComponentTypeCreator<AppHyb4MyServiceFootprintBean>() {
            @Override
            public Class<AppHyb4MyServiceFootprintBean> componentClass() {
                return AppHyb4MyServiceFootprintBean.class;
            }

            @Override
            public String code() {
                // Capitalises My, while hyb4myNotice below and hyb4myAsset above write it in
                // lowercase; each value is reported as written.
                return "hyb4MyServiceFootprint";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }
    /**
     * 【新版】全渠道   我的<我的消息>
     */
    public static IComponentTypeCreator appHyb4MyNotice() {
        return new IComponentTypeCreator<AppHyb4MyNoticeBean>() {
            @Override
            public Class<AppHyb4MyNoticeBean> componentClass() {
                return AppHyb4MyNoticeBean.class;
            }

            @Override
            public String code() {
                // The last creator in the class; its type is again custom, so as everywhere else
                // only this code separates it from the others.
                return "hyb4myNotice";
            }

            @Override
            public String type() {
                return "custom";
            }
        };
    }

}
