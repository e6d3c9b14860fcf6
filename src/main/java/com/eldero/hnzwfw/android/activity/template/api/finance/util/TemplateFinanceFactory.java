/*
 * Chooses the finance-floor adapter class for a child-type code, overriding the base factory's
 * hook. Each of the seven codes "01" through "07" maps to exactly one adapter class, and any other
 * code gives null.
 */
package com.eldero.hnzwfw.android.activity.template.api.finance.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance2Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance3Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance4Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance5Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance6Adapter;
import com.eldero.hnzwfw.android.activity.template.api.finance.adapter.TemplateFinance7Adapter;

/**
 * @功能: 银行专区楼层工厂类
 */
public class TemplateFinanceFactory extends TemplateBaseFactory {
    /**
     * The code numbers do not follow the adapter numbers: "01" selects TemplateFinance2Adapter and
     * "03" selects TemplateFinance1Adapter, so read the table rather than assume an offset.
     */
    @Override
    protected Class getClassByChildType(String strChildType) {
        Class classType = null;
        // A switch on a String calls hashCode on it, so a null code throws NullPointerException
        // here instead of returning null.
        switch (strChildType) {
            case "01":
                classType = TemplateFinance2Adapter.class;
                break;
            case "02":
                classType = TemplateFinance5Adapter.class;
                break;
            case "03":
                classType = TemplateFinance1Adapter.class;
                break;
            case "04":
                classType = TemplateFinance4Adapter.class;
                break;
            case "05":
                classType = TemplateFinance3Adapter.class;
                break;
            case "06":
                classType = TemplateFinance6Adapter.class;
                break;
            case "07":
                classType = TemplateFinance7Adapter.class;
                break;
        }
        // Null for unknown codes such as "08" or "1". Matching is exact, so the leading zero
        // matters.
        return classType;
    }
}
