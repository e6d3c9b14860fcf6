/*
 * Four string constants only; nothing here picks between the normal and hotfix pair, so each
 * caller chooses the one it needs.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

/**
 * 楼层模板 RPC 的 operationType（见 RpcClientFloor）：版本号 MC0016、楼层数据 MC0011，hotfix 渠道各有一份
 */
public class Constants {
    public static final String TEMPLATE_MC0011 = "com.ifp.MC0011";
    public static final String TEMPLATE_MC0016 = "com.ifp.MC0016";
    public static final String TEMPLATE_HOTFIX_MC0011 = "com.ifp.hotfix.MC0011";
    public static final String TEMPLATE_HOTFIX_MC0016 = "com.ifp.hotfix.MC0016";
}
