/*
 * Carries a mobile number for a check; loginType starts as "mobile".
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.model;

public class CheckRegister {
    public String loginType = "mobile";
    public String mobileNo;
}
