package com.galteno.baselib.fileselect.dialog;

/**
 * 选择器颜色配置(当前无调用方读取的颜色项)
 */
public class DialogColor {
}
