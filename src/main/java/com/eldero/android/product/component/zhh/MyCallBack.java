/*
 * Receives whether an auth code was obtained; ZUtils passes an empty code on failure.
 */
package com.eldero.android.product.component.zhh;

/** 第三方回调 */
public interface MyCallBack {
  void canGetAuthCode(boolean canGet, String authCode);
}
