/*
 * Declares nothing of its own; every field and method comes from BaseComponentBean.
 */
package com.eldero.hnzwfw.android.activity.floor.customize.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

public class AppHyb4MyServiceFootprintBean extends BaseComponentBean {
}
