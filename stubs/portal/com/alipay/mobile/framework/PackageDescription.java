package com.alipay.mobile.framework;

/**
 * Stand-in for the mPaaS package entry of the meta-info table.
 */
public class PackageDescription extends MicroDescription<PackageDescription> {

    private String[] info;

    public void setInfo(String[] info) {
        this.info = info;
    }
}
