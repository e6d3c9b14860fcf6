/*
 * Host hook that the parser finds through ObjectionModule and calls for each component with its
 * computed width.
 */
package com.galteno.waterbearlib.floor.parser;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

/**
 * 解析时由宿主调整组件宽度的服务（width 为组件可用宽度，设计稿尺寸）
 */
public interface waterBearTmp {
    void setWidth(BaseComponentBean componentBean, int width);
}
