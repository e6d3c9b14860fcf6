/*
 * One anchor-list entry; adds a subtitle to the shared BaseItem fields.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model.affairs;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

/**
 * 锚点列表组内的一项：图、标题、副标题、跳转
 */
public class affairsChildrenList extends BaseItem {
    public String subTitle;
}
