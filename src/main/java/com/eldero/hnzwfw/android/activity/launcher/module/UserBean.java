package com.eldero.hnzwfw.android.activity.launcher.module;

/**
 * The logged-in user's answer; the same bean as the common bundle's.
 */
public class UserBean extends com.eldero.hnzwfw.android.activity.common.api.model.UserBean {
}
