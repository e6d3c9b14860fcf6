/*
 * Holds one parsed column response: the flag that versions the list, and its column beans.
 * ColumnParser sets resource before parsing, so it is never null there.
 */
package com.eldero.android.product.component.column;

import java.util.List;

/**
 * 栏目接口（interfaces/cates.do）的返回。
 */
public class ColumnEntity {

    private String flag;
    private List<ResourceBean> resource;

    public ColumnEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

}
