/*
 * Maps a child type code to an adapter class: "01" gives the grouped list TemplateRegular2Adapter,
 * "02" and "03" give TemplateRegular1Adapter, and any other code gives null. A null childType
 * makes the String switch throw NullPointerException.
 */
package com.eldero.hnzwfw.android.activity.template.api.regular.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.regular.adapter.TemplateRegular1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.regular.adapter.TemplateRegular2Adapter;

public class TemplateRegularFactory extends TemplateBaseFactory{

    @Override
    protected Class getClassByChildType(String childType) {
        Class c;
        //用于分类子项
        switch (childType){
            case "01":
                c = TemplateRegular2Adapter.class;
                break;

            case "02"://旧信息显示样式
            case "03":
                c = TemplateRegular1Adapter.class;
                break;

            default:
                c = null;
                break;
        }
        return c;
    }
}
