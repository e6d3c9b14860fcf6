package com.galteno.baselib.utils;

/**
 * 描述：多语言类型
 */
public class LanguageType {

    /**
     * 英语
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;//0:跟随系统,1:英语，2:中文,3:泰语
}
