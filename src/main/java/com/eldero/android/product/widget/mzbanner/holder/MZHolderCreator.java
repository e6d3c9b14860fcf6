package com.eldero.android.product.widget.mzbanner.holder;

/**
 * 创建存放数据的容器(布局)
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    /**
     * 实现数据布局、控件的实例化
     *
     * @return MZViewHolder
     */
    VH createViewHolder();
}
