/*
 * Maps child type "01" to TemplateInsuranceAdapter; any other code yields null, and a null
 * childType throws NullPointerException because switch on a null String does.
 */
package com.eldero.hnzwfw.android.activity.template.api.insurance.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.insurance.adapter.TemplateInsuranceAdapter;

/**
 * 描述：保险栏目卡片
 *
 */
public class TemplateInsuranceFactory extends TemplateBaseFactory {
    @Override
    protected Class getClassByChildType(String childType) {
        Class clazz = null;
        switch (childType) {
            case "01":
                clazz = TemplateInsuranceAdapter.class;
                break;
        }
        return clazz;
    }
}
