package com.alipay.mobile.h5container.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplication;
import com.alipay.mobile.h5container.H5Activity;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.config.H5PluginConfig;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in H5 service. Plug-ins of scope "page" are made once per page (node), the others once for
 * the service; each is prepared (its actions) and initialised with its node before its first event.
 */
public class H5ServiceImpl implements H5Service {

    private final List<H5PluginConfig> configs = new CopyOnWriteArrayList<>();
    private final Map<H5CoreNode, Map<String, Prepared>> pagePlugins = new WeakHashMap<>();
    private final Map<String, Prepared> servicePlugins = new ConcurrentHashMap<>();

    private static class Prepared {
        final H5SimplePlugin plugin;
        final H5EventFilter filter = new H5EventFilter();

        Prepared(H5SimplePlugin plugin, H5CoreNode node) {
            this.plugin = plugin;
            plugin.onPrepare(filter);
            plugin.onInitialize(node);
        }
    }

    @Override
    public void addH5PluginConfigList(List<H5PluginConfig> list) {
        if (list != null) {
            configs.addAll(list);
        }
    }

    @Override
    public void startPage(MicroApplication app, H5Bundle bundle) {
        Activity top = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        Context context = top != null ? top : LauncherApplicationAgent.getInstance().getApplicationContext();
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtras(bundle.getParams());
        if (app != null) {
            intent.putExtra(H5Activity.EXTRA_APP_ID, app.getAppId());
        }
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public synchronized boolean sendEvent(H5Event event, H5BridgeContext context) {
        for (H5PluginConfig config : configs) {
            if (!config.getEventsList().contains(event.getAction())) {
                continue;
            }
            Prepared prepared = plugin(config, event.getTarget());
            if (prepared != null && prepared.filter.hasAction(event.getAction())
                    && prepared.plugin.handleEvent(event, context)) {
                return true;
            }
        }
        return false;
    }

    private Prepared plugin(H5PluginConfig config, H5CoreNode node) {
        Map<String, Prepared> plugins = servicePlugins;
        if ("page".equals(config.scope) && node != null) {
            plugins = pagePlugins.get(node);
            if (plugins == null) {
                plugins = new ConcurrentHashMap<>();
                pagePlugins.put(node, plugins);
            }
        }
        Prepared prepared = plugins.get(config.className);
        if (prepared == null) {
            try {
                prepared = new Prepared((H5SimplePlugin) Class.forName(config.className).newInstance(), node);
                plugins.put(config.className, prepared);
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().print("H5Service", e);
            }
        }
        return prepared;
    }

    /**
     * Releases the plug-ins of a closed page.
     */
    public synchronized void releasePage(H5CoreNode node) {
        Map<String, Prepared> plugins = pagePlugins.remove(node);
        if (plugins != null) {
            for (Prepared p : plugins.values()) {
                p.plugin.onRelease();
            }
        }
    }
}
