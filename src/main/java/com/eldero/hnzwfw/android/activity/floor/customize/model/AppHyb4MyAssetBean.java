/*
 * The config groups three links, for provident fund, medical insurance and pension insurance, all
 * of the shared linkBean type.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4MyAssetBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean {
        public linkBean providentFund;
        public linkBean medicalInsurance;
        public linkBean pensionInsurance;
    }

    /**
     * Shared by all three config fields, so adding or renaming a field here changes each of them.
     */
    public static class linkBean {
        public String $sourceType;

        public String $sourceName;
        public LinkConfig linkConfig;
    }
}
