/*
 * Maps a child type code to the adapter class used for the installment section: "02" picks
 * TemplateInstallment1Adapter, while "01" and every other code fall back to
 * TemplateInstallment2Adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.installment.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.installment.adapter.TemplateInstallment1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.installment.adapter.TemplateInstallment2Adapter;

/**
 * 描述：金融栏目小分期
 *
 */
public class TemplateInstallmentFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        Class clazz = null;
        // A null childType throws NullPointerException, since switch on a null String does; the
        // default branch means a non-null code never yields null.
        switch (childType) {
            case "01":
                clazz = TemplateInstallment2Adapter.class;
                break;
            case "02":
                clazz = TemplateInstallment1Adapter.class;
                break;
            default:
                clazz = TemplateInstallment2Adapter.class;
                break;
        }
        return clazz;
    }

}
