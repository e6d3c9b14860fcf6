/*
 * Maps a two-character splicing type code to an adapter class for TemplateBaseFactory. Codes "01",
 * "02" and "03" select the banner grid adapters, "10" the white spacer and "11" the divider. Any
 * other code, null included, yields null.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.custom.adapter.TemplateBannerGrid01Adapter;
import com.eldero.hnzwfw.android.activity.template.api.custom.adapter.TemplateBannerGrid02Adapter;
import com.eldero.hnzwfw.android.activity.template.api.custom.adapter.TemplateBannerGrid03Adapter;
import com.eldero.hnzwfw.android.activity.template.api.custom.adapter.TemplateDividerSpaceAdapter;
import com.eldero.hnzwfw.android.activity.template.api.custom.adapter.TemplateWhiteSpaceAdapter;

/**
 * 首页模板分发为Controller工厂
 */
public class TemplateCustomFactory extends TemplateBaseFactory{

    @Override
    protected Class getClassByChildType(String splicingType) {
        Class c = null;
        // A switch on a null String throws NullPointerException. The catch swallows it, so a null
        // code returns null just like an unknown code.
        try {
            switch (splicingType) {
                case "01":
                    c = TemplateBannerGrid01Adapter.class;
                    break;
                case "02":
                    c = TemplateBannerGrid02Adapter.class;
                    break;
                case "03":
                    c = TemplateBannerGrid03Adapter.class;
                    break;
                case "10":
                    c = TemplateWhiteSpaceAdapter.class;
                    break;
                case "11":
                    c = TemplateDividerSpaceAdapter.class;
                    break;
            }
        } catch (Exception e) {
        }
        return c;
    }
}
