package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

/**
 * 导航条/标题栏的图标条目
 */
public class NavBarBaseItem extends BaseItem {
}
