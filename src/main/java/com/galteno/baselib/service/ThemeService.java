package com.galteno.baselib.service;

/**
 * 主题服务(置灰)
 */
public interface ThemeService {
    boolean greyTheme();

    void setGreyTheme(boolean isGrey);
}
