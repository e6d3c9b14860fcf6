/*
 * Callback carrying a success flag and an info string.
 */
package com.eldero.android.product.component.zhh;

public interface InfoCallBack {
    void getInfo(boolean iscallSucess,String info);
}
