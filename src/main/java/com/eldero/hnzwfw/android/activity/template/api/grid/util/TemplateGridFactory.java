/*
 * Maps a template child-type code to the adapter class that renders it: "02" selects
 * TemplateGrid01Adapter, eight other codes share TemplateGrid02Adapter, and any other code yields
 * null.
 */
package com.eldero.hnzwfw.android.activity.template.api.grid.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.grid.adapter.TemplateGrid01Adapter;
import com.eldero.hnzwfw.android.activity.template.api.grid.adapter.TemplateGrid02Adapter;

/**
 * @描述 门户适配器Factory
 */
public class TemplateGridFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        Class adapterClass = null;
        // A null childType makes the string switch throw NullPointerException, which the empty
        // catch swallows, so the method returns null just as it does for an unlisted code.
        try {
            switch (childType) {
                case "02":
                    adapterClass = TemplateGrid01Adapter.class;
                    break;
                case "04":
                case "08":
                case "05":
                case "10":
                case "112":
                case "104":
                case "108":
                case "116":
                    adapterClass = TemplateGrid02Adapter.class;
                    break;
            }
        } catch (Exception e) {

        }
        return adapterClass;
    }

}
