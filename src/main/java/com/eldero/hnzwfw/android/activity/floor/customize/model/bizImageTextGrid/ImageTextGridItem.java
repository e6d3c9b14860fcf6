package com.eldero.hnzwfw.android.activity.floor.customize.model.bizImageTextGrid;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

/**
 * 图文宫格的一格（bizType 决定角标数字的来源）
 */
public class ImageTextGridItem extends BaseItem {
}
