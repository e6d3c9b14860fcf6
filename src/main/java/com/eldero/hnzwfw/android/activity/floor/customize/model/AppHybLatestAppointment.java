/*
 * Appointment component config with two links, person and legal, each holding two source strings
 * and a LinkConfig.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHybLatestAppointment extends BaseComponentBean {

    public ConfigBean config;

    /**
     * Link and ConfigBean are both non-static inner classes, so creating either one directly needs
     * an enclosing AppHybLatestAppointment instance.
     */
    public class Link{
        public String $sourceType;
        public String $sourceName;
        public LinkConfig linkConfig;

    }

    public class ConfigBean extends BaseConfig {

        public Link person;
        public Link legal;
    }
}
