/*
 * Maps a child style code to the adapter class the base factory should use for an image-and-text
 * template. The code is matched as an exact string, so "1" and "01" differ, and several codes can
 * share one adapter class.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText16Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText17Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText18Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText5Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText6Adapter;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter.TemplateImgText7Adapter;

public class TemplateImgTextFactory extends TemplateBaseFactory {
    @Override
    protected Class getClassByChildType(String styleType) {
        // Stays null for any code not listed below, such as "10" through "15" or "19", and that
        // null is what the caller receives.
        Class targetCls = null;
        // A Java switch on a String throws NullPointerException when styleType is null, so callers
        // must pass a non-null code.
        switch (styleType) {
            case "01":
                targetCls = TemplateImgText1Adapter.class;
                break;
            case "02":
                targetCls = TemplateImgText5Adapter.class;
                break;
            case "03":
            // Codes "03" through "08" all fall through to the same adapter.
            case "04":
            case "05":
            case "06":
            case "07":
            case "08":
                targetCls = TemplateImgText6Adapter.class;
                break;
            case "09":
                targetCls = TemplateImgText7Adapter.class;
                break;
            case "16":
                targetCls = TemplateImgText16Adapter.class;
                break;
            case "17":
                targetCls = TemplateImgText17Adapter.class;
                break;
            case "18":
                targetCls = TemplateImgText18Adapter.class;
                break;
        }
        return targetCls;
    }
}
