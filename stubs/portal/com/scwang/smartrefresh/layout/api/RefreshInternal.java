/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves:
 * only the members the portal calls, pull-to-refresh done by androidx SwipeRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A header or footer: a view shown by the layout. */
public interface RefreshInternal {
    View getView();
}
