/*
 * Carries the chosen legal person and its list position; bean may be null, and position defaults
 * to 0.
 */
package com.eldero.hnzwfw.android.activity.launcher.bean.event;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.IdentityResponse;

/**
 * EventBus 事件：选中的法人
 */
public class SelectedLegalEventBean {
    public IdentityResponse.enterpriseLegalPersons bean;
    public int position;
}
