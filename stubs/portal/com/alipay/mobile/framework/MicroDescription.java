package com.alipay.mobile.framework;

/**
 * Stand-in for the mPaaS bundle meta-info entry: the class a bundle declares and its start options.
 */
public class MicroDescription<T extends MicroDescription<T>> {

    private String className;
    private boolean lazy;
    private int destroyWeight;
    private boolean surviveRegionChange;

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public void setDestroyWeight(int destroyWeight) {
        this.destroyWeight = destroyWeight;
    }

    public void setSurviveRegionChange(boolean surviveRegionChange) {
        this.surviveRegionChange = surviveRegionChange;
    }
}
