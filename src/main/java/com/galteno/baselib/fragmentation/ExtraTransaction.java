package com.galteno.baselib.fragmentation;

/**
 * 额外的事务选项(当前没有调用方使用的选项)
 */
public abstract class ExtraTransaction {
}
