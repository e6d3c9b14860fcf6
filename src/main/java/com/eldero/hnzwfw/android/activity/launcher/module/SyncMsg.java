package com.eldero.hnzwfw.android.activity.launcher.module;

/**
 * One entry of a sync message's data array; pl is its payload text.
 */
public class SyncMsg {
    public String mk;
    public String pl;
}
