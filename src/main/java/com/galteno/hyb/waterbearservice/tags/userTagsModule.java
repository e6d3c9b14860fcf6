/*
 * Returns the fully qualified names of the UserTagService interface and of userTagsManager, the
 * pair the module system binds together.
 */
package com.galteno.hyb.waterbearservice.tags;

import com.galteno.baselib.module.kit.BaseModule;
import com.galteno.baselib.service.UserTagService;

/**
 * Binds UserTagService to userTagsManager.
 */
public class userTagsModule extends BaseModule {
    @Override
    public String getBindServiceName() {
        return UserTagService.class.getName();
    }

    @Override
    public String getModuleName() {
        return userTagsManager.class.getName();
    }
}
