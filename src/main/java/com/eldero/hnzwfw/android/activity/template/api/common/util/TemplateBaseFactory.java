/*
 * Picks a factory per template group and, through it, an adapter for each child type. getFactory
 * maps a group-type code to a factory subclass, creates it reflectively once and caches it in a
 * static map keyed by the code. newTemplateAdapter then asks the subclass's getClassByChildType
 * for an adapter class and builds it through a public (Context, String) constructor. A null class
 * or any reflective failure yields a TemplateDefaultAdapter, so a factory never returns a null
 * adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.util;

import android.content.Context;

import com.eldero.hnzwfw.android.activity.template.api.ad.util.TemplateAdCarouselFactory;
import com.eldero.hnzwfw.android.activity.template.api.ad.util.TemplateAdNoticeFactory;
import com.eldero.hnzwfw.android.activity.template.api.ad.util.TemplateAdSheetFactory;
import com.eldero.hnzwfw.android.activity.template.api.ad.util.TemplateAdSingleRowFactory;
import com.eldero.hnzwfw.android.activity.template.api.banner.util.TemplateBannerFactory;
import com.eldero.hnzwfw.android.activity.template.api.banner.util.TemplateEloanFactory;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateDefaultAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.custom.util.TemplateCustomFactory;
import com.eldero.hnzwfw.android.activity.template.api.ecommerce.util.TemplateECommerceFactory;
import com.eldero.hnzwfw.android.activity.template.api.finance.util.TemplateFinanceFactory;
import com.eldero.hnzwfw.android.activity.template.api.grid.util.TemplateGridFactory;
import com.eldero.hnzwfw.android.activity.template.api.image.util.TemplateImageFactory;
import com.eldero.hnzwfw.android.activity.template.api.imgtext.util.TemplateImgTextFactory;
import com.eldero.hnzwfw.android.activity.template.api.installment.util.TemplateInstallmentFactory;
import com.eldero.hnzwfw.android.activity.template.api.insurance.util.TemplateInsuranceFactory;
import com.eldero.hnzwfw.android.activity.template.api.mine.util.TemplateMineFactory;
import com.eldero.hnzwfw.android.activity.template.api.news.util.TemplateNewsFactory;
import com.eldero.hnzwfw.android.activity.template.api.regular.util.TemplateRegularFactory;
import com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.util.TemplateTabSwitchListFactory;
import com.eldero.hnzwfw.android.activity.template.api.title.util.TemplateTitleFactory;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * 不同模板的差异点相关类
 */
public abstract class TemplateBaseFactory {

    /**
     * Holds one factory per group code, created on first request and never removed, and shared by
     * all callers in the process.
     */
    private static HashMap<String, TemplateBaseFactory> mInstance = new HashMap<>();

    /**
     * 获取子工厂
     * @param groupType 模板组编码
     * @return 子工厂
     */
    public static TemplateBaseFactory getFactory(String groupType) {
        // If newInstance fails it returns null, which is stored and read back. getFactory then
        // returns null for that code and tries again on the next call. groupType must be non-null,
        // because the switch in getClassByType throws on null.
        if (null == mInstance.get(groupType)) {
            mInstance.put(groupType, newInstance(getClassByType(groupType)));
        }
        return mInstance.get(groupType);
    }

    /**
     * 获取子工厂类
     * @param groupType 模板组编码
     * @return 子工厂类
     */
    private static Class getClassByType(String groupType) {
        Class clazz;
        // Codes not listed here, such as "13", fall back to TemplateDefaultFactory. "09", "10" and
        // "11" share TemplateCustomFactory, and "33" and "34" share TemplateECommerceFactory,
        // though each code still gets its own cached instance.
        switch (groupType) {
            case "01":
                clazz = TemplateImgTextFactory.class;//图文模板
                break;
            case "02":
                clazz = TemplateImageFactory.class;//图片模板
                break;
            case "03":
                clazz = TemplateGridFactory.class;//金刚区模板
                break;
            case "04":
                clazz = TemplateNewsFactory.class;//公告模板
                break;
            case "05":
                clazz = TemplateInstallmentFactory.class;//信贷模板
                break;
            case "06":
                clazz = TemplateRegularFactory.class;//定期模板
                break;
            case "07":
                clazz = TemplateFinanceFactory.class;//理财模板
                break;
            case "08":
                clazz = TemplateBannerFactory.class;//幻灯片模板
                break;
            case "09":
            case "10":
            case "11":
                clazz = TemplateCustomFactory.class;//定制模板
                break;
            case "12":
                clazz = TemplateTitleFactory.class;//标题模板
                break;
            case "14":
                clazz = TemplateMineFactory.class;//我的模板
                break;
            case "23":
                clazz = TemplateAdNoticeFactory.class; // 列表公告广告
                break;
            case "25":
                clazz = TemplateAdSingleRowFactory.class; // 单列表
                break;
            case "26":
                clazz = TemplateAdCarouselFactory.class; // 轮播
                break;
            case "27":
                clazz = TemplateAdSheetFactory.class; // 表格广告
                break;
            case "31":
                clazz = TemplateEloanFactory.class;  //在线贷款进件模板
                break;
            case "32":
                clazz = TemplateInsuranceFactory.class;//保险险种模板
                break;
            case "33":
                clazz = TemplateECommerceFactory.class;//电商大区
                break;
            case "34":
                clazz = TemplateECommerceFactory.class;//贴片
                break;
           case "40"://tab切换列表模板
                clazz = TemplateTabSwitchListFactory.class;
                break;
            default:
                clazz = TemplateDefaultFactory.class;
                break;
        }
        return clazz;
    }

    /**
     * 获取子facroty对应的adapter
     * @param context 上下文
     * @param childType 子模板编码
     * @return 模板对应adapter
     */
    public TemplateGroupAdapter newTemplateAdapter(Context context, String childType) {
        return newInstance(getClassByChildType(childType), context, childType);
    }

    private TemplateGroupAdapter newInstance(Class clazz, Context context, String childType) {
        TemplateGroupAdapter adapter;
        // A subclass can return null from getClassByChildType to get the default adapter.
        if (clazz == null) {
            //未指定adapter类时使用默认adapter
            adapter = new TemplateDefaultAdapter(context, childType);
        } else {
            try {
                // The class is looked up again by name and its public constructor taking exactly
                // (Context, String) is called. A class without that constructor, one whose
                // constructor throws, or one that is not a TemplateGroupAdapter ends in the catch
                // below.
                Class<?> adapterClass = Class.forName(clazz.getName());
                Class[] parameterTypes = new Class[]{Context.class, String.class};
                Constructor<?> constructor = adapterClass.getConstructor(parameterTypes);
                Object[] parameters = new Object[]{context, childType};
                adapter = (TemplateGroupAdapter) constructor.newInstance(parameters);
            } catch (Exception e) {
                // Any such failure is printed and replaced by TemplateDefaultAdapter.
                adapter = new TemplateDefaultAdapter(context, childType);
                e.printStackTrace();
            }
        }
        return adapter;
    }

    /**
     * Uses the class's no-argument constructor. A null class or any failure, including a class
     * that is not a TemplateBaseFactory, returns null instead of throwing.
     */
    private static TemplateBaseFactory newInstance(Class clazz){
        TemplateBaseFactory factory = null;
        try {
            if (null != clazz) {
                factory = (TemplateBaseFactory) clazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return factory;
    }

    /**
     * 获取adapter Class
     * @param childType 子模板编码
     * @return Class
     */
    protected abstract Class getClassByChildType(String childType);
}
