/*
 * Carries two public string ids, both null until assigned.
 */
package net.quamebex.android.datasdk.bean;

public class AuthResult {
    //授权事件id
    public String authorizationEventId;
    //授权申请事件id
    public String authorizationApplyId;
}
