/*
 * One group: its title and the child entries under it.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model.affairs;

import java.util.List;

/**
 * 锚点列表的一组
 */
public class affairsBaseItem {
    public String title;
    public List<affairsChildrenList> children;
}
