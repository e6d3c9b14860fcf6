/*
 * Defines a second set of floor (group) and style (child) type codes as String constants, each set
 * checked at lint time by a source-retained @StringDef. Group codes mostly differ from
 * ServerTemplateType's, so a string only means something against the class it was built for: "01"
 * is IMAGE_TEXT here but BANNER there, and "08" is BANNER here. Child codes TYPE_1 to TYPE_24
 * match ServerTemplateType's values, and this class adds TYPE_0, TYPE_25 and TYPE_26.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 新版模板
 *
 */
public class TemplateType {

    /**
     * 父级
     */
    @StringDef({
            // Lists all 23 GroupType constants, so lint accepts any of them; a new constant must
            // also be added here to be accepted.
            GroupType.SECOND_FLOOR,
            GroupType.IMAGE_TEXT,
            GroupType.IMAGE,
            GroupType.GRID,
            GroupType.NEWS,
            GroupType.TITLE,
            GroupType.INSTALLMENT,
            GroupType.SPACE,
            GroupType.FINANCE_GROUP_ONE,
            GroupType.BANNER,
            GroupType.REGULAR_SLIDE,
            GroupType.CUSTOM_BANNER_GRID,
            GroupType.DIVIDER,
            GroupType.CAROUSEL,
            GroupType.SINGLEROW,
            GroupType.NOTICE,
            GroupType.MINE,
            GroupType.ELOAN_BANNER,
            GroupType.INSURANCE_BANNER,
            GroupType.E_COMMERCE_ONE,
            GroupType.E_COMMERCE_TWO,
            GroupType.TAB_SWITCH_LIST,
            GroupType.SHEET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType{
        // Renumbered names keep only their meaning across the two classes; for example, SPACE is
        // "07" in ServerTemplateType but "10" here.
        String SECOND_FLOOR = "00";   //二楼模板
        String IMAGE_TEXT = "01";   //图片文字
        String IMAGE = "02";    //图片
        String GRID = "03";    //宫格1.公共宫格(翻页轮播或连续滚动同时最多6个iOS限制13个) 2.服务类: (2排 3排 4排)(只显示子模板 格式宫格)3.轮播式宫格(横滑轮播)
        String NEWS = "04";   //资讯
        String INSTALLMENT = "05"; //分期
        String FINANCE_GROUP_ONE = "07"; //金融理财层
        String BANNER = "08"; //轮播层
        String CUSTOM_BANNER_GRID = "09";        //自定义轮播图+宫格
        String SPACE = "10";  //间距层
        String TITLE = "12";     //标题
        String DIVIDER  = "11";         //分割线
        // CAROUSEL, SINGLEROW, NOTICE and SHEET exist only in this class;
        // ServerTemplateType.GroupType has no constants with these names.
        String CAROUSEL = "26"; //点击查看 URL相关轮播图
        String SINGLEROW = "25"; //纯文本列表 支持发布滚动
        String NOTICE = "23"; //公告

        String SHEET = "27"; //富文本网页模板四种样式 1.正常样式,2.长图,3.随内容屏幕自适应 4.防跨域异常样式（本地富文本模板）
        String REGULAR_SLIDE = "06";     //定期滚动层
        // No group constant uses 13, 15 to 22 or 24.
        String MINE = "14";         //带金刚区的五层界面

        String ELOAN_BANNER = "31"; // Eloan模块
        String INSURANCE_BANNER = "32"; //保险模块

        String E_COMMERCE_ONE = "33"; //乡易购模块
        String E_COMMERCE_TWO = "34"; //社区购模块

        String TAB_SWITCH_LIST = "40"; //列表 + 标签切换
    }

    /**
     * 子级
     */
    @StringDef({
            // Lists TYPE_0 to TYPE_26 only; TYPE_104, TYPE_108, TYPE_112 and TYPE_116 are left
            // out, so lint rejects them where ChildType is required.
            ChildType.TYPE_0,
            ChildType.TYPE_1,
            ChildType.TYPE_2,
            ChildType.TYPE_3,
            ChildType.TYPE_4,
            ChildType.TYPE_5,
            ChildType.TYPE_6,
            ChildType.TYPE_7,
            ChildType.TYPE_8,
            ChildType.TYPE_9,
            ChildType.TYPE_10,
            ChildType.TYPE_11,
            ChildType.TYPE_12,
            ChildType.TYPE_13,
            ChildType.TYPE_14,
            ChildType.TYPE_15,
            ChildType.TYPE_16,
            ChildType.TYPE_17,
            ChildType.TYPE_18,
            ChildType.TYPE_19,
            ChildType.TYPE_20,
            ChildType.TYPE_21,
            ChildType.TYPE_22,
            ChildType.TYPE_23,
            ChildType.TYPE_24,
            ChildType.TYPE_25,
            ChildType.TYPE_26
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildType{
        // TYPE_0, TYPE_25 and TYPE_26 have no counterpart in ServerTemplateType.ChildType.
        String TYPE_0 = "00";  //二楼
        String TYPE_1 = "01";  //轮播/单张
        String TYPE_2 = "02";  //滚动(xxx项目：滚动条目对应的子层)
        String TYPE_3 = "03";  //无间隙5个 (社会保障部分细线)/娱乐购(极速配送)/政务公开无间隙横向滚动（横滑模板）
        String TYPE_4 = "04";  //5个一页翻页轮播(或连续滚动)共3011）/常办服务(宫格)(简单白）/无间隙
        String TYPE_5 = "05";  //5个一页翻页轮播(或连续滚动共4022）/常办服务(宫格)(简单细线）/无间隙
        String TYPE_6 = "06";
        String TYPE_7 = "07";  //公益服务最多四个/行政处罚
        String TYPE_8 = "08";
        String TYPE_9 = "09";
        String TYPE_10 = "10";
        String TYPE_11 = "11";
        String TYPE_12 = "12";
        String TYPE_13 = "13"; // (三层 (理财))
        String TYPE_14 = "14"; // (四层 (推荐项目)
        String TYPE_15 = "15";
        String TYPE_16 = "16"; // 放大头像
        String TYPE_17 = "17"; // 紧凑
        String TYPE_18 = "18"; // 双排数据
        String TYPE_19 = "19"; // (轮播图下面的)
        String TYPE_20 = "20"; // 富文本 左长图 / 宫格五行 / 宫格六行

        String TYPE_21 = "21"; // new_mine
        String TYPE_22 = "22"; // new_mine(显示文字)
        String TYPE_23 = "23"; // (账务盒子中部区域)
        String TYPE_24 = "24"; // (自定义)
        String TYPE_25 = "25"; //纯文本列表
        String TYPE_26 = "26"; //富文本0分割线无间隙（焦点新闻）

        String TYPE_108 = "108";//条目二级楼层
        String TYPE_104 = "104"; //租阅盒子的模块
        String TYPE_112 = "112"; //自定义搜索项目的综合服务的版块
        String TYPE_116 = "116"; //自定义搜索项目的综合服务的版块
    }
}
