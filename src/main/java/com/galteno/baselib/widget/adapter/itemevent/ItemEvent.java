/*
 * Callback that binders receive to report an item click with a type, a position and the item's
 * data.
 */
package com.galteno.baselib.widget.adapter.itemevent;

/**
 * 列表项事件回调
 */
public interface ItemEvent {
    void onItemClick(int type, int position, Object data);
}
