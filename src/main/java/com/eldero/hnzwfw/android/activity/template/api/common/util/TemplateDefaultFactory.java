/*
 * Fallback factory for unknown group codes: every child type maps to TemplateDefaultAdapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.util;

import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateDefaultAdapter;

/**
 * default工厂
 */

public class TemplateDefaultFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        return TemplateDefaultAdapter.class;
    }
}
