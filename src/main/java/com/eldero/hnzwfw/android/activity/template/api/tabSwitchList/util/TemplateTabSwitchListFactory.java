/*
 * Maps a child template type code to the adapter class that renders it: codes "02" through "05"
 * all give TemplateTabSwitchList3Adapter, and any other code gives null.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter.TemplateTabSwitchList3Adapter;

public class TemplateTabSwitchListFactory extends TemplateBaseFactory{

    /**
     * 返回子模板类型的规则
     *
     * @param childType string
     * @return Adapter.class
     */
    @Override
    protected Class getClassByChildType(String childType) {
        // Stays null for unmatched codes; a null childType makes the string switch throw
        // NullPointerException.
        Class cls = null;
        switch (childType) {
            case "02":
            case "03":
            case "04":
            case "05":
                cls = TemplateTabSwitchList3Adapter.class;
                break;

            default:
                break;
        }

        return cls;
    }
}
