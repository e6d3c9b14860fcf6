/*
 * Maps a template child-type code to the image adapter class that renders it, overriding the
 * lookup hook of TemplateBaseFactory; codes with no case yield null, and two codes share one
 * adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImage1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImage2Adapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImage3Adapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImage4Adapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImage5Adapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImageFourAdapter;
import com.eldero.hnzwfw.android.activity.template.api.image.adapter.TemplateImageNAdapter;

public class TemplateImageFactory extends TemplateBaseFactory {


    @Override
    protected Class getClassByChildType(String childType) {
        // Stays null for any code without a case below, such as "08" or "10", so callers receive
        // null for unknown types.
        Class clss = null;

        // A switch on a String calls hashCode on it, so a null childType throws
        // NullPointerException here.
        switch (childType) {
            case "01":
                clss = TemplateImage1Adapter.class;
                break;
            case "02":
                clss = TemplateImage2Adapter.class;
                break;
            case "03":
                clss = TemplateImage3Adapter.class;
                break;
            case "04":
                clss = TemplateImage4Adapter.class;
                break;
            case "05":
                clss = TemplateImage5Adapter.class;
                break;
            // Codes "06" and "07" fall through to the same adapter class.
            case "06":
            case "07":
                clss = TemplateImageNAdapter.class;
                break;
            case "11":
                clss = TemplateImageFourAdapter.class;
                break;
        }

        return clss;
    }


}
