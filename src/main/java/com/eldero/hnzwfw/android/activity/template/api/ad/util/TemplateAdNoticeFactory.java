/*
 * Overrides the base factory's child-type lookup to return TemplateAdNoticeAdapter. The childType
 * argument is never read, so any type value, known or not, maps to this one class.
 */
package com.eldero.hnzwfw.android.activity.template.api.ad.util;

import android.support.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.template.api.ad.adapter.TemplateAdNoticeAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.constant.ServerTemplateType;
import com.eldero.hnzwfw.android.activity.template.api.common.util.TemplateBaseFactory;

public class TemplateAdNoticeFactory extends TemplateBaseFactory {

    @Override
    protected Class getClassByChildType(@NonNull @ServerTemplateType.ChildType String childType) {
        // 所有样式都使用同一个广告适配器
        return TemplateAdNoticeAdapter.class;
    }
}
