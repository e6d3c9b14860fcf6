package com.alipay.mobile.nebula.provider;

import java.util.Set;

/**
 * Stand-in for the mPaaS provider of preset (bundled) H5 apps: the app ids shipped with the app.
 */
public interface H5AppCenterPresetProvider {

    Set<String> getPresetAppIds();
}
