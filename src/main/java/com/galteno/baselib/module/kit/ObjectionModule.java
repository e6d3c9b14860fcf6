/*
 * Maps a service interface name to its registered BaseModule entries and builds one implementation
 * per interface by reflection. registerModule appends to the list and drops any cached instance,
 * so the next getInstance resolves again. getInstance returns the cached object or walks the list
 * from newest to oldest. Both methods are static synchronized, so registration and creation never
 * interleave.
 */
package com.galteno.baselib.module.kit;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务注册表: 按接口注册模块, 首次查找时反射创建实现并缓存(每个接口一个实例)。
 * 同一接口注册了多个模块时, 后注册且实现类存在的一个生效; 未注册或实现类不存在时返回 null。
 */
public final class ObjectionModule {

    private static final String TAG = "ObjectionModule";

    private static final Map<String, List<BaseModule>> MODULES = new HashMap<>();
    private static final Map<String, Object> INSTANCES = new HashMap<>();

    private ObjectionModule() {
    }

    public static synchronized void registerModule(BaseModule module) {
        if (module == null || module.getBindServiceName() == null) {
            return;
        }
        String service = module.getBindServiceName();
        List<BaseModule> list = MODULES.get(service);
        if (list == null) {
            list = new ArrayList<>();
            MODULES.put(service, list);
        }
        list.add(module);
        // An instance already handed out stays with its callers; only later lookups see the new
        // module.
        INSTANCES.remove(service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> service) {
        if (service == null) {
            return null;
        }
        // The key is the binary class name, so getBindServiceName must use the same form, e.g.
        // "a.b.Outer$Inner" for a nested interface.
        String name = service.getName();
        Object instance = INSTANCES.get(name);
        if (instance != null) {
            return (T) instance;
        }
        List<BaseModule> list = MODULES.get(name);
        if (list == null) {
            return null;
        }
        // E.g. modules A then B registered: B is tried first, and A only if B's class is missing,
        // does not implement the service, or cannot be instantiated.
        for (int i = list.size() - 1; i >= 0; i--) {
            try {
                Class<?> impl = Class.forName(list.get(i).getModuleName());
                if (!service.isAssignableFrom(impl)) {
                    continue;
                }
                // Needs an accessible no-arg constructor; a failure is logged and the loop tries
                // the next older module.
                instance = impl.newInstance();
                INSTANCES.put(name, instance);
                return (T) instance;
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                Log.w(TAG, "module not found: " + list.get(i).getModuleName());
            } catch (InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "module can not be created: " + list.get(i).getModuleName(), e);
            }
        }
        // Nothing is cached on failure, so the next call tries again.
        return null;
    }
}
