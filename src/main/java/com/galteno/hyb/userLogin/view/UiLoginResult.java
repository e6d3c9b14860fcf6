package com.galteno.hyb.userLogin.view;

/**
 * 登录界面结果
 */
public interface UiLoginResult {
    /**
     * @param isSuccess 是否登录成功
     * @param isTip     是否已由登录界面提示过结果
     */
    void login(boolean isSuccess, boolean isTip);
}
