/*
 * Maps a news template child type code ("01" to "04") to the adapter class that renders it, by
 * overriding the lookup hook of TemplateBaseFactory.
 */
package com.eldero.hnzwfw.android.activity.template.api.news.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.news.adapter.TemplateNews01Adapter;
import com.eldero.hnzwfw.android.activity.template.api.news.adapter.TemplateNews02Adapter;
import com.eldero.hnzwfw.android.activity.template.api.news.adapter.TemplateNews03Adapter;
import com.eldero.hnzwfw.android.activity.template.api.news.adapter.TemplateNews04Adapter;

/**
 * 根据新闻模板的子Type得到对应Adapter的Class对象
 */

public class TemplateNewsFactory extends TemplateBaseFactory {


    @Override
    protected Class getClassByChildType(String childType) {
        // Stays null for any code not listed, e.g. "05", so the caller gets null back and has to
        // handle it.
        Class childClass = null;
        // A String switch throws NullPointerException when childType is null, so callers must pass
        // a non-null code.
        switch (childType) {
            case "01":
                childClass = TemplateNews01Adapter.class;
                break;
            case "02":
                childClass = TemplateNews02Adapter.class;
                break;
            case "03":
                childClass = TemplateNews03Adapter.class;
                break;
            case "04":
                childClass = TemplateNews04Adapter.class;
                break;

            default:
                break;
        }
        return childClass;
    }


}
