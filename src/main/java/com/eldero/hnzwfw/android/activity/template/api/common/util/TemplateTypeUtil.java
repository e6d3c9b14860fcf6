package com.eldero.hnzwfw.android.activity.template.api.common.util;

/**
 *
 * 首页布局接口  -   作用:  将 新规范 数据  处理 为 老规范
 * 目的：复用老项目的首页布局逻辑和业务流程代码
 */

public class TemplateTypeUtil {

    /**
     * 转化 group type
     * @param server 新type
     * @return 本地type
     */
    public static String server2LocalByGroup(String server) {
        return "06".equals(server) ?
                //定期模板
                "01" : "05".equals(server) ?
                //信贷模板
                "02" : "02".equals(server) ?
                //金刚区模板
                "03" : "03".equals(server) ?
                //公告模板
                "04" : "10".equals(server) ?
                //理财模板
                "05" : "09".equals(server) ?
                //定制服务模板
                "06" : "08".equals(server) ?
                //幻灯片模板
                "07" : "01".equals(server) ?
                //图文模板
                "08" : "12".equals(server) ?
                //标题模板
                "09" : "07".equals(server) ?
                //文字模板
                "10" : "11".equals(server) ?
                //更多模块（底部推荐）
                "11" : "04".equals(server) ?
                //图片(宣传)
                "12" : "14".equals(server) ?
                //我的模板
                "14" : "31".equals(server) ?
                //在线贷款
                "31" : "32".equals(server) ?
                //保险
                "32" : "33".equals(server) ?//电商大区
                "33" : "34".equals(server) ?
                //贴片模板
                "34" : "40".equals(server) ?//自定义tab切换布局
                "40" : "";
    }

    /**
     * 转化 child type
     * @param server 新type
     * @return 本地type
     */
    public static String server2LocalByChild(String server) {
        return "01".equals(server) ?
                //理财
                "01" : "02".equals(server) ?
                //滚动公告
                "02" : "03".equals(server) ?
                //左文右图
                "03" : "04".equals(server) ?
                //详情页捕获
                "04" : "05".equals(server) ?
                //热点公告
                "05" : "06".equals(server) ?
                //金刚区
                "06" : "07".equals(server) ?
                //高级滚动公共
                "07" : "08".equals(server) ?
                //上文下图
                "08" : "09".equals(server) ?
                //详情页捕获
                "09" : "10".equals(server) ?
                //左图右文
                "10" : "11".equals(server) ?
                //常见服务
                "11" : "12".equals(server) ?
                //图片
                "12" : "13".equals(server) ?
                //公积金
                "13" : "14".equals(server) ?
                //标题
                "14" : "15".equals(server) ?
                //上图下文
                "15" : "16".equals(server) ?
                //两图
                "16" : "17".equals(server) ?
                //三图
                "17" : "18".equals(server) ?
                //业务大厅推荐模块 - 更多服务中的推荐
                "18" : "19".equals(server) ?
                //业务大厅Tab - 更多服务最下面的tab
                "19" : "20".equals(server) ?
                //业务大厅精品推荐
                "20" : "21".equals(server) ?
                //业务大厅广告
                "21" : "22".equals(server) ?
                //自定义布局
                "22" : "23".equals(server) ?
                //滚动公告 - 更多页面
                "23" : "24".equals(server) ? "24"
                //专属页面 - 未登录页面
                : "112".equals(server) ?
                //主页电商双列
                "112" : "104".equals(server) ?
                //主页电商单列
                "104" : "108".equals(server) ?
                //电商贴片模板
                "108" : "116".equals(server) ?
                //贴片底部广告
                "116" : "";
    }

}
