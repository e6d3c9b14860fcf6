/*
 * Holds one column's share of an infolist.do response: the response-wide flag and infonum strings
 * plus its InfoBean items. InfoListParser fills one of these for each resource entry.
 */
package com.eldero.android.product.component.infolist;

import java.util.List;

/**
 * 信息列表接口（interfaces/infolist.do）的返回。
 */
public class InfoListEntity {

    private String flag;
    private String infonum;
    /**
     * Null until setInfo is called.
     */
    private List<InfoBean> info;

    public InfoListEntity() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

}
