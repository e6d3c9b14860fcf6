package com.alipay.mobile.h5container.api;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the mPaaS H5 event filter: the actions a plug-in takes.
 */
public class H5EventFilter {

    private final Set<String> actions = new LinkedHashSet<>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
