/*
 * Returns fixed identifiers: app type hyb and platform android.
 */
package com.galteno.hyb.appType;

/**
 * 海易办 Android 应用
 */
public class appTypeManager implements AppTypeService {
    @Override
    public String appType() {
        return "hyb";
    }

    @Override
    public String platform() {
        return "android";
    }
}
