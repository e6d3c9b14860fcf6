/*
 * Callback that receives whether the role-switch screen reported a completed switch.
 */
package com.galteno.hyb.userLogin.view.roleswitch;

/**
 * 身份切换界面结果
 */
public interface UiSwitchResult {
    void onSwitch(boolean isSwitch);
}
