/*
 * Supplies the overlay shape for AbstractOverlayView as a rectangle inset by a tenth of the width
 * and height on each side, and reports that rectangle as the mask bounds.
 */
package com.galteno.vendors.govidentityface.silentliveness.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SilentLivenessOverlayView extends AbstractOverlayView {

    /**
     * buildPath and getMaskBounds share this rectangle, so getMaskBounds returns an empty rect
     * until buildPath has run.
     */
    private RectF mRectF = new RectF();

    public SilentLivenessOverlayView(Context context) {
        super(context);
    }

    public SilentLivenessOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SilentLivenessOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildPath(@NonNull Path path, int width, int height) {
        // For a 1000x2000 view this gives left 100, top 200, right 900 and bottom 1800.
        mRectF.set(0.1f * width, 0.1f * height, 0.9f * width, 0.9f * height);
        path.addRect(mRectF, Path.Direction.CCW);
    }

    @Override
    public Rect getMaskBounds() {
        Rect result = new Rect();
        // Rounds each float edge to the nearest whole pixel.
        mRectF.round(result);
        return result;
    }
}
