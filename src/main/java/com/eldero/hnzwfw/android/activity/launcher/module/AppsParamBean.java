package com.eldero.hnzwfw.android.activity.launcher.module;

import java.util.HashMap;
import java.util.Map;

/**
 * One pageInfoN config page: page key to its parameters.
 */
public class AppsParamBean {
    public Map<String, String> pageInfo = new HashMap<>();
}
