/*
 * Picks the adapter class for banner floors: every child type maps to TemplateBannerAdapter
 * through the lone default branch.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner.util;

import android.support.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.template.api.banner.adapter.TemplateBannerAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.constant.ServerTemplateType;
import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;

/**
 * 轮播模块
 *
 */
public class TemplateBannerFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(@NonNull @ServerTemplateType.ChildType String childType) {
        // A null childType throws NullPointerException here, as Java does for any String switch.
        switch (childType) {
            default:
                return TemplateBannerAdapter.class;
        }
    }
}
