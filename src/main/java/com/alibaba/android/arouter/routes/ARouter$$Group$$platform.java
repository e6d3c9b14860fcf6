/*
 * Adds the single "platform" group route to the given table, mapping path /platform/util to a
 * descriptor whose target class is PlatformProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galteno.platform.PlatformProvider;

import java.util.Map;

public class ARouter$$Group$$platform implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path argument, so a later put with the same path replaces this entry.
    atlas.put("/platform/util", RouteMeta.build(RouteType.PROVIDER, PlatformProvider.class, "/platform/util", "platform", null, -1, Integer.MIN_VALUE));
  }
}
