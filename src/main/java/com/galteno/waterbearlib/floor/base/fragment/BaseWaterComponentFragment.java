package com.galteno.waterbearlib.floor.base.fragment;

import com.galteno.baselib.base.BaseBizFragment;

/**
 * 楼层页面的基础 Fragment：子类提供布局、初始化与事件处理，组件点击由 NewWaterBearComponent 统一交给宿主
 */
public abstract class BaseWaterComponentFragment extends BaseBizFragment {
}
