package com.galteno.baselib.fileselect.dialog;

/**
 * 圆角
 */
public @interface CornerRound {
    /**
     * Codes 0 to 2, picked by where the dialog sits on screen.
     */
    int No = 0;     // 没有圆角
    int Top = 1;    // 顶部圆角（适合底部弹窗）
    int All = 2;    // 整体圆角（适合中间弹窗）
}
