/*
 * Maps a title floor's style code to the adapter class that renders it. Codes "02" and "04" both
 * map to TemplateTitle4Adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.title.adapter.TemplateTitle1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.title.adapter.TemplateTitle3Adapter;
import com.eldero.hnzwfw.android.activity.template.api.title.adapter.TemplateTitle4Adapter;

public class TemplateTitleFactory extends TemplateBaseFactory {
    /**
     * 依据styletype获取对应的adapter
     */
    @Override
    protected Class getClassByChildType(String childType) {
        Class cls = null;
        // childType must not be null, since a switch on a null String throws NullPointerException.
        // A code other than "01" to "04" returns null.
        switch (childType) {
            case "01":
                cls = TemplateTitle1Adapter.class;
                break;

            case "02":
                cls = TemplateTitle4Adapter.class;
                break;

            case "03":
                cls = TemplateTitle3Adapter.class;
                break;

            case "04":
                cls = TemplateTitle4Adapter.class;
                break;
        }
        return cls;
    }
}
