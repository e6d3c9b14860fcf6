/*
 * Registers UMProvider in a provider table keyed by a fully qualified interface name instead of a
 * route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.galteno.umeng.UMProvider;

import java.util.Map;

public class ARouter$$Providers$$module_umeng implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path /umeng/util and group umeng match the entry that the umeng group table registers.
    providers.put("com.galteno.common.provider.IUMProvider", RouteMeta.build(RouteType.PROVIDER, UMProvider.class, "/umeng/util", "umeng", null, -1, Integer.MIN_VALUE));
  }
}
