package com.alipay.mobile.framework.pipeline;

import com.alipay.mobile.framework.MicroDescription;

/**
 * Stand-in for the mPaaS valve (start-up task) entry of the meta-info table.
 */
public class ValveDescription extends MicroDescription<ValveDescription> {

    private String pipelineName;
    private String threadName;
    private int weight;

    public void setPipelineName(String pipelineName) {
        this.pipelineName = pipelineName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
