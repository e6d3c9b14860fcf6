/*
 * Blocks any URL that starts with a listed prefix, for example "tel:" blocks "tel:123". On the
 * first match it shows a toast and returns true.
 */
package com.galteno.web.plugin;

import android.webkit.WebView;
import android.widget.Toast;

import com.galteno.web.jsbridge.intercept.OverrideUrInterceptHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: 以名单中前缀开头的链接不在网页中打开, 并提示
 */
public class WebBlackListOverrideUrInterceptPlugin implements OverrideUrInterceptHandler {

    private List<String> blackList = new ArrayList<>();

    @Override
    public void setBlackList(List<String> blackList) {
        // The given list is kept by reference, so later changes to it take effect. Null means
        // nothing is blocked.
        this.blackList = blackList == null ? new ArrayList<String>() : blackList;
    }

    @Override
    public boolean intercept(WebView view, String url) {
        for (String prefix : blackList) {
            // Null and empty prefixes are skipped, because an empty prefix would match every URL.
            if (prefix != null && !prefix.isEmpty() && url.startsWith(prefix)) {
                Toast.makeText(view.getContext(), "暂不支持访问该链接", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }
}
