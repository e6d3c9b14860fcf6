/*
 * Holder type for IconItem, which wraps a BaseItem with the size, spacing and side that
 * MenuOptionIconBinder applies.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

/**
 * 菜单图标：条目及其尺寸、位置（left/right）、间距
 */
public class menuOptionBean {

    public static class IconItem {
        public BaseItem baseItem;
        public int iconWidth;
        public int iconHeight;
        public int iconSpace;
        /**
         * "left" puts iconSpace on the left; any other value puts it on the right.
         */
        public String location;
    }
}
