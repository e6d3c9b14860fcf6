/*
 * Stand-in for AgentWeb (com.just.agentweb, served by no registry here): a thin wrapper that puts the given
 * android.webkit.WebView into a parent layout, applies the clients/settings and loads the url.
 */
package com.just.agentweb;

public class WebParentLayout {
    /** EventBus 事件码: 关闭网页 */
    public static final int CLOSEEVENT = 0x1001;
}
