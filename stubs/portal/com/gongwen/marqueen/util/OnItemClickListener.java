// Stand-in for the marquee library (com.gongwen.marqueen, not served by any registry): item click callback.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E mData, int mPosition);
}
