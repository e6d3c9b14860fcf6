/*
 * Gives every item the same four offsets, taken from the map; a missing key counts as 0.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.graphics.Rect;
import android.view.View;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * 列表项四周的间距（像素），键为 top_decoration、bottom_decoration、left_decoration、right_decoration
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Map<String, Integer> spacesInfo;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spacesInfo) {
        // The map is kept by reference, so edits apply on the next layout pass.
        this.spacesInfo = spacesInfo;
    }

    private int get(String key) {
        Integer value = spacesInfo.get(key);
        // Returning 0 for an absent key avoids unboxing null.
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets are applied to every item, so the gap between two rows is bottom plus top; for
        // example, 10 and 10 give 20 px.
        outRect.top = get("top_decoration");
        outRect.bottom = get("bottom_decoration");
        outRect.left = get("left_decoration");
        outRect.right = get("right_decoration");
    }
}
