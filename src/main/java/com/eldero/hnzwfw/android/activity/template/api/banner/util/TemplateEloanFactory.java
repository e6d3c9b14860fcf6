/*
 * Picks the adapter class for Eloan floors from the child type:
 * ServerTemplateType.ChildType.TYPE_1 ("01") gives TemplateEloan1Adapter and TYPE_2 ("02") gives
 * TemplateEloan2Adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner.util;

import android.support.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.template.api.banner.adapter.TemplateEloan1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.banner.adapter.TemplateEloan2Adapter;
import com.eldero.hnzwfw.android.activity.template.api.common.constant.ServerTemplateType;
import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;

/**
 * eloan模块
 *
 */
public class TemplateEloanFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(@NonNull @ServerTemplateType.ChildType String childType) {
        Class clazz;
        // Matching is on exact string values, so "1" does not match "01"; a null childType throws
        // NullPointerException here.
        switch (childType) {
            case ServerTemplateType.ChildType.TYPE_1:
                clazz = TemplateEloan1Adapter.class;
                break;
            case ServerTemplateType.ChildType.TYPE_2:
                clazz = TemplateEloan2Adapter.class;
                break;
            // Any other child type, such as "03", yields null rather than a class.
            default:
                clazz = null;
        }
        return clazz;
    }
}
