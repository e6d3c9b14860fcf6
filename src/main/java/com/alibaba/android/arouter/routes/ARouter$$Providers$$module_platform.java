/*
 * Registers PlatformProvider in a provider table keyed by a fully qualified interface name, so it
 * can be looked up by type instead of by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galteno.platform.PlatformProvider;

import java.util.Map;

public class ARouter$$Providers$$module_platform implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path /platform/util and group platform match the platform group table's entry, so both
    // lookups reach the same target.
    providers.put("com.galteno.common.provider.IPlatformProvider", RouteMeta.build(RouteType.PROVIDER, PlatformProvider.class, "/platform/util", "platform", null, -1, Integer.MIN_VALUE));
  }
}
