/*
 * Defines floor (group) and style (child) type codes as String constants. The @StringDef
 * annotations let lint check that annotated parameters, such as childType in the factories'
 * getClassByChildType, receive one of the listed codes. SOURCE retention leaves nothing at
 * runtime, so other strings are not stopped there. Both sets reuse the same strings, so "01" means
 * BANNER only at group level and TYPE_1 at child level. Most group codes differ from
 * TemplateType's, but SECOND_FLOOR, MINE, DIVIDER and the codes from "31" on match.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.constant;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 服务端返回的模板类型常量值
 *          老版模板
 *
 */
public class ServerTemplateType {
    /**
     * 父级
     */
    @StringDef({
            // Lists all 19 GroupType constants; a constant left out here would be rejected by lint
            // wherever GroupType is required.
            GroupType.BANNER,
            GroupType.GRID,
            GroupType.NEWS,
            GroupType.TITLE,
            GroupType.IMAGE,
            GroupType.IMAGE_TEXT,
            GroupType.SPACE,
            GroupType.FINANCE_GROUP_ONE,
            GroupType.REGULAR_SLIDE,
            GroupType.CUSTOM_BANNER_GRID,
            GroupType.INSTALLMENT,
            GroupType.DIVIDER,
            GroupType.SECOND_FLOOR,
            GroupType.MINE,
            GroupType.ELOAN_BANNER,
            GroupType.INSURANCE_BANNER,
            GroupType.E_COMMERCE_ONE,
            GroupType.E_COMMERCE_TWO,
            GroupType.TAB_SWITCH_LIST
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType{
        String BANNER = "01"; //轮播层
        String GRID = "02";   //宫格
        String NEWS = "03";   //公告
        String TITLE = "04";  //标题
        String IMAGE = "05";  //图片
        String IMAGE_TEXT = "06"; //图片+文字
        String SPACE = "07";  //间距层
        String FINANCE_GROUP_ONE = "08"; //金融理财层
        String REGULAR_SLIDE = "09";        //定期滚动层
        // Listed out of numeric order, with "12" here and "10" and "11" below; the order has no
        // effect.
        String CUSTOM_BANNER_GRID = "12";   //自定义轮播图+宫格
        String INSTALLMENT  = "10";         //定期层
        String DIVIDER  = "11";         //分割线
        String SECOND_FLOOR = "00";         //二楼模板
        String MINE = "14";         //带金刚区的五层界面

        String ELOAN_BANNER = "31"; // Eloan模块
        String INSURANCE_BANNER = "32"; // 保险模块

        String E_COMMERCE_ONE = "33"; // 乡易购模块
        String E_COMMERCE_TWO = "34"; // 社区购模块

        /*
        * 营业厅模块
        * */
        String TAB_SWITCH_LIST = "40"; // 列表 + 标签切换
    }

    /**
     * 子级
     */
    @StringDef({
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
            ChildType.TYPE_24
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildType{
        // TemplateEloanFactory maps TYPE_1 and TYPE_2 to its two adapters and returns null for the
        // rest.
        String TYPE_1 = "01";  //轮播层(banner层)
        String TYPE_2 = "02";  //滚动(xxx项目：滚动条目对应的子层)
        String TYPE_3 = "03";
        String TYPE_4 = "04";
        String TYPE_5 = "05";
        String TYPE_6 = "06";
        String TYPE_7 = "07";  //定期层(6全部，7在售中，8已售罄,9待发售，10认申购中，11募集中，12投资中，13已到期，14已兑付，15认缴中)
        String TYPE_8 = "08";
        String TYPE_9 = "09";
        String TYPE_10 = "10";
        String TYPE_11 = "11";
        String TYPE_12 = "12";
        String TYPE_13 = "13"; // (三层)
        String TYPE_14 = "14"; // (四层)
        String TYPE_15 = "15";
        String TYPE_16 = "16"; // 放大头像
        String TYPE_17 = "17"; // 紧凑
        String TYPE_18 = "18"; // 双排数据
        String TYPE_19 = "19"; // (轮播图下面的)
        String TYPE_20 = "20"; //富文本

        String TYPE_21 = "21"; // new_mine
        String TYPE_22 = "22"; // new_mine(显示文字)
        String TYPE_23 = "23"; //(账务盒子中部区域)
        String TYPE_24 = "24"; // (自定义)

        // These four are not in the @StringDef list above, so lint does not accept them where
        // ChildType is required.
        String TYPE_108 = "108";//条目二级楼层
        String TYPE_104 = "104"; //租阅盒子的模块
        String TYPE_112 = "112"; //自定义搜索项目的综合服务的版块
        String TYPE_116 = "116"; //自定义搜索项目的综合服务的版块
    }
}
