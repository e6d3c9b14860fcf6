/*
 * Picks the goods adapter class that renders an e-commerce template child from its two-digit child
 * type code, by overriding the lookup hook of TemplateBaseFactory.
 */
package com.eldero.hnzwfw.android.activity.template.api.ecommerce.util;

import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter.TemplateFourGoods2Adapter;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter.TemplateFourGoodsAdapter;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter.TemplateScrollGoodsAdapter;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter.TemplateThreeGoodsAdapter;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter.TemplateTwoGoodsAdapter;

public class TemplateECommerceFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(String childType) {
        Class c;
        switch (childType) {
            case "01":
                c = TemplateScrollGoodsAdapter.class;
                break;
            case "02":
                c = TemplateTwoGoodsAdapter.class;
                break;
            case "03":
                c = TemplateThreeGoodsAdapter.class;
                break;
            case "04":
                c = TemplateFourGoodsAdapter.class;
                break;
            case "05":
                c = TemplateFourGoods2Adapter.class;
                break;
            default:
                c = TemplateThreeGoodsAdapter.class;
                break;
        }
        return c;
    }
}
