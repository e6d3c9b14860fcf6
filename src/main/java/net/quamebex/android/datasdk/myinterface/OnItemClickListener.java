/*
 * Item click callback carrying the clicked position and its view.
 */
package net.quamebex.android.datasdk.myinterface;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
