package com.galteno.waterbearlib.floor.config;

import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

import java.util.List;

/**
 * 楼层组件的宿主配置
 */
public interface NewWaterBearComponentConfiguration {

    /**
     * 宿主自定义组件的类型创建器（code 与内置组件重复时以宿主为准）
     */
    List<IComponentTypeCreator> customComponentTypeCreators();

    /**
     * 内置组件在没有 ItemEvent 时的点击，经事件总线交给宿主处理跳转
     */
    void onComponentClick(ComponentData data);
}
