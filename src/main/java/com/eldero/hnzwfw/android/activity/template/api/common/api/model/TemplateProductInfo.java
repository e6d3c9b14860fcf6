package com.eldero.hnzwfw.android.activity.template.api.common.api.model;

/**
 * 产品信息：包含ProductInfoModel的一些属性
 */
public class TemplateProductInfo {

    /**
     * Amounts, rates, dates and flags are all strings here. Parse them where used, and allow for
     * null or empty values.
     */
    public String menuId;//产品菜单id
    public String menuName;//菜单名字
    public String menuSerno;//菜单序号
    public String menuUrl;//菜单Url
    public String delFlag;//删除标识
    public String createDate;//创建日期
    public String modifyDate;//修改日期
    public String addFlag;//是否添加
    public String type;//图标下面标题显示
    public String count;//角标数量
    public String state;//产品菜单覆盖
    public String content;//富文本
    public String summary;//摘要
    public String desc;//产品菜单描述（描述）
    public String location;//位置
    public String url;//网址
    public String frameFlag;//打开方式(h5)
    public String status;//启用状态(启用/未启用）
    public String financialName;//理财名称
    public String financialId;//理财id
    public String Icon;//闲时图片栏目图标
    public String IconX2;//闲时图片栏目图标2
    public String IconX3;//闲时图片栏目图标3
    public String navflag;//导航栏是否显示
    public String rate;//预期年化收益率
    public String term;//期望投资期限
    public String massgeId;//消息id
    public String massgeType;//消息类型
    public String beginDate;//生效开始日期
    public String endDate;//生效结束日期
    public String isSendId;//是否发送id
    public String canSeach;//是否可查询
    public String menuParentId;//产品菜单父级id
    public String menuVersion;//版本
    public String menuLevel;//层级
    public String jumpType;//栏目标识
    public String loginFlag;//登入标识
    public String channel;//渠道
    public String newFlag;//是否是最新产品
    public String particular;//特色字符串
    public String risklevel;//风险等级
    public String initialamt;//期初发售份额
    /**
     * limitamt is in ten-thousand yuan while totalamt is in yuan. A limitamt of 50 matches a
     * totalamt of 500000.
     */
    public String limitamt;//发售总规模/萬元
    public String totalamt;//发售总规模/元
    public String raiseBegindate;//募集期开始日期
    public String raiseEnddate;//募集期结束日期
    public String rightFlag;//一个按钮类型：1查看详情2查看收益3去计算器(暂时没用)
    public String istrade;//自营、代销标识
    public String ismerchant;//商户号
    public String whiteFlag;//白名单标记
    public String productId;//产品代码
    public String title;//标题
    public String androidVersion;//安卓最低版本
    public String IOSVersion;//IOS最低版本
    public String appVersion;//更新APP版本
    public String frameMSG;//open跳转的字符串
    public String bsnCode;//交易代码
    public String platType;
    public String prdBegindate;//开售日期
    public String prdEnddate;//结束日期
    public String redeemBegindate;//赎回开始时间
    public String redeemEnddate;//赎回结束时间
    public String merchantMSG;//商户号
    public String merchantPWD;//商户密码
}
