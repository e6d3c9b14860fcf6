/*
 * Data holder with two public string-to-string maps, appList and brigdeList.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

import java.util.Map;

public class AppListBean {
	public Map<String, String> appList;
	public Map<String, String> brigdeList;
}
