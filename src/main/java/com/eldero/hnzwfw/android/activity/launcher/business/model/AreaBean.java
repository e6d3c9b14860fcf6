/*
 * Mutable holder for one area: its code, its name, an optional parent code, and a selection flag
 * that callers toggle through setSelected.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

public class AreaBean {

    private String areacode;
    private String areaname;
    private String parcode;
    /**
     * There is no no-argument constructor, so every instance is built with an explicit selection
     * state.
     */
    private boolean isSelected;

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    /**
     * Leaves parcode null; the four-argument form below also records the parent code.
     */
    public AreaBean(String areacode, String areaname, boolean isSelected){
        this.areacode = areacode;
        this.areaname= areaname;
        this.isSelected = isSelected;
    }
    public AreaBean(String areacode, String areaname, String parcode, boolean isSelected){
        this.areacode = areacode;
        this.areaname= areaname;
        this.parcode = parcode;
        this.isSelected = isSelected;
    }
    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getParcode() {
        return parcode;
    }

    public void setParcode(String parcode) {
        this.parcode = parcode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
