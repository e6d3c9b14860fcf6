package com.alipay.mobile.framework;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mPaaS meta-info table: the descriptions of each bundle, by package name.
 */
public abstract class MetaInfoCfg {

    public abstract boolean hasDescriptions();

    public abstract Map<String, List<MicroDescription<?>>> getDescriptions();
}
