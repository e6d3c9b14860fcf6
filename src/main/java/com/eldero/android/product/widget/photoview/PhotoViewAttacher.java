package com.eldero.android.product.widget.photoview;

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
        imageView.setOnTouchListener((v, event) -> {
            lastX = event.getX();
            lastY = event.getY();
            return false;
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        imageView.setOnClickListener(v -> {
            float w = Math.max(1, v.getWidth());
            float h = Math.max(1, v.getHeight());
            if (listener != null) {
                listener.onPhotoTap(v, lastX / w, lastY / h);
            }
        });
    }
}
