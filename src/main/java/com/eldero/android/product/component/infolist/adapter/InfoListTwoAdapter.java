package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;

/**
 * 双栏目信息列表（InfoListFragment 的 commontype 为 "5" 时）：条目样式与 InfoListAdapter 相同。
 */
public class InfoListTwoAdapter extends InfoListAdapter {

    public InfoListTwoAdapter(Activity activity) {
        super(activity);
    }
}
