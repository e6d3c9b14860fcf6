/*
 * Plain holder for one department record: four string fields with getters and setters and no other
 * logic. DeptItemAdapter shows its orgName as the cell text.
 */
package com.eldero.android.product.appproject.hnzwfw.business.entity;

/**
 * 办事部门。
 */
public class BusDeptEntity {

    private String type;
    private String creditCode;
    private String orgName;
    private String orgShortName;

    /**
     * Leaves every field null until a setter is called.
     */
    public BusDeptEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

}
