/*
 * Declares one method per built-in component kind, each returning an IComponentTypeCreator. The
 * package-private implementation answers every method, and the provider calls all twenty once to
 * build its array.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

/**
 * 当前抽象层内使用的组件创建器工厂
 */
interface InnerComponentTypeFactory {
    // 容器
    IComponentTypeCreator column();

    /**
     * tabs() has no comment of its own but belongs under the container heading above column(), and
     * its creator reports type "container" like column's does.
     */
    IComponentTypeCreator tabs();

    // 间距
    IComponentTypeCreator spacer();

    // 分割线
    IComponentTypeCreator divider();

    // 分隔标题
    IComponentTypeCreator dividerTitle();

    // 主副标题
    IComponentTypeCreator mainSubTitle();

    // 轮播图
    IComponentTypeCreator imageSlide();

    // 轮播图
    IComponentTypeCreator imageSwipe();

    // 平铺图
    IComponentTypeCreator imageTilling();

    // 双列平铺图
    IComponentTypeCreator imageDoubleColumnTilling();

    // 图文区
    IComponentTypeCreator imageTextArea();

    // 瀑布流图文区
    IComponentTypeCreator imageTextAreaHorizontalWaterfallFlow();

    // 图文区详情
    IComponentTypeCreator imageTextDetail();

    // 滚动播放图文
    IComponentTypeCreator imageTextMarquee();

    // 宫格图文
    IComponentTypeCreator imageTextGrid();

    // 宫格图文（横向）
    IComponentTypeCreator imageTextGridHorizontal();

    // 纵向图文
    IComponentTypeCreator imageTextVertical();

    // 横向图文
    IComponentTypeCreator imageTextHorizontal();

    // 文字区
    IComponentTypeCreator textArea();

    // 文字列表
    IComponentTypeCreator textList();
}
