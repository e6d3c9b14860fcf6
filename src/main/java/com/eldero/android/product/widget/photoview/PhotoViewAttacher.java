/*
 * Turns taps on an ImageView into positions relative to the displayed image. The touch listener
 * records the last touch point. The click listener then maps the drawable bounds through the image
 * matrix into view coordinates, and reports either the tap's fractional position inside that
 * rectangle or a tap outside it.
 */
package com.eldero.android.product.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 图集大图：把单击回调（点击位置占图片宽高的比例）挂到 ImageView 上。
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        /**
         * 点在图片以外
         */
        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Returning false leaves the event to the view so clicks still fire; the stored point is
        // the tap's ACTION_UP.
        imageView.setOnTouchListener((v, event) -> {
            lastX = event.getX();
            lastY = event.getY();
            return false;
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        imageView.setOnClickListener(v -> {
            // Without a drawable of known size, the whole view counts as the image.
            RectF rect = new RectF(0, 0, v.getWidth(), v.getHeight());
            Drawable d = imageView.getDrawable();
            if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                imageView.getImageMatrix().mapRect(rect);
                // The image matrix works inside the padding, so the padding offset moves the
                // rectangle into view coordinates.
                rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            }
            // A floor of one pixel keeps the division finite for an empty rectangle.
            float w = Math.max(1, rect.width());
            float h = Math.max(1, rect.height());
            if (listener != null) {
                if (lastX < rect.left || lastX > rect.right || lastY < rect.top || lastY > rect.bottom) {
                    listener.onOutsidePhotoTap();
                } else {
                    // Example: the image spans x 100..1100 and a tap at 350 gives (350−100)/1000 =
                    // 0.25.
                    listener.onPhotoTap(v, (lastX - rect.left) / w, (lastY - rect.top) / h);
                }
            }
        });
    }
}
