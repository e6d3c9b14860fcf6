/*
 * Recursive tree node: each Sites can hold child Sites in its sites list, and as a BaseParams it
 * can be used wherever BaseParams is accepted.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site;

import com.galteno.baselib.myokhttp.model.BaseParams;

import java.util.List;

public class Sites extends BaseParams {


    public String shortName;
    public int id;
    public List<Sites> sites;
    public int level;
    public String serialNo;
    public boolean disable;
    public String name;
    public String areaCode;
    public boolean isDefault;
    public String pid;
    public String departmentId;
    public boolean hasChildren;

}
