/*
 * Maps a child type code to its adapter class: "01" gives TemplateMine1Adapter, "02" gives
 * TemplateMine2Adapter, and any other code gives null.
 */
package com.eldero.hnzwfw.android.activity.template.api.mine.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.mine.adapter.TemplateMine1Adapter;
import com.eldero.hnzwfw.android.activity.template.api.mine.adapter.TemplateMine2Adapter;

public class TemplateMineFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String type) {
        // A null type throws NullPointerException here, because a switch on a String dereferences
        // it.
        switch (type) {
            case "01":
                return TemplateMine1Adapter.class;
            case "02":
                return TemplateMine2Adapter.class;
            default:
        }
        return null;
    }
}
