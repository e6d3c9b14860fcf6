package com.eldero.hnzwfw.android.activity.launcher.module;

/**
 * Payload of the "szhn-ymt" sync message: the authorization to confirm.
 */
public class Auth {
    public String authorizationId;
}
