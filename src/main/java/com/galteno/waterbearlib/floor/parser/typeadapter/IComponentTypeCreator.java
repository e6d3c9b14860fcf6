package com.galteno.waterbearlib.floor.parser.typeadapter;

/**
 * 组件类型创建器：声明组件的数据类、code 与 type，解析器按 code 选择数据类
 */
public interface IComponentTypeCreator<T> {
    Class<T> componentClass();

    String code();

    String type();
}
