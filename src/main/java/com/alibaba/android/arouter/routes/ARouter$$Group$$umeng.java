/*
 * Adds the single "umeng" group route to the given table, mapping path /umeng/util to a descriptor
 * whose target class is UMProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galteno.umeng.UMProvider;

import java.util.Map;

public class ARouter$$Group$$umeng implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The descriptor has no parameter types, a priority of -1 and an extra of Integer.MIN_VALUE.
    atlas.put("/umeng/util", RouteMeta.build(RouteType.PROVIDER, UMProvider.class, "/umeng/util", "umeng", null, -1, Integer.MIN_VALUE));
  }
}
