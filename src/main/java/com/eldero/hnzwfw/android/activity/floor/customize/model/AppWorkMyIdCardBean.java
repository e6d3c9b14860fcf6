/*
 * appWorkMyIdCard component config: type picks which owner's licences are shown.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

/**
 * appWorkMyIdCard：我的证照，type 为 legal-person 时取法人证照
 */
public class AppWorkMyIdCardBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public String type = "";
    }
}
