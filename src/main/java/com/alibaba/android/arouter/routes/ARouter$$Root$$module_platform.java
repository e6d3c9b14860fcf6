/*
 * Maps the group name "platform" to the class that holds that group's routes, so those routes can
 * be loaded through the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_platform implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("platform", ARouter$$Group$$platform.class);
  }
}
