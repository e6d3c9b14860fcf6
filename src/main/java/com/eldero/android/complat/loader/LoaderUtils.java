/*
 * Glide wrapper in which Builder collects the source, the target ImageView and display options,
 * and show() turns them into one Glide request. Options left unset are skipped, so a plain
 * load(...).into(view).show() applies only the default cross-fade. clearDiskCache empties Glide's
 * disk cache for the app.
 */
package com.eldero.android.complat.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）：new LoaderUtils.Builder().load(url).into(imageView)...show()
 */
public final class LoaderUtils {

    private LoaderUtils() {
    }

    /** 清除磁盘缓存，须在子线程调用 */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public static class Builder {

        /**
         * Passed unchanged to Glide's load, so any source type Glide has a loader for can be used,
         * such as a URL string, File, Uri or resource id.
         */
        private Object model;
        private ImageView imageView;
        /**
         * 0 here means "not set", since a valid drawable resource id is never 0.
         */
        private int placeholder;
        private int error;
        private boolean crossFade = true;
        private boolean circle;
        private boolean centerCrop;
        private RequestListener<Drawable> listener;

        public Builder load(Object model) {
            this.model = model;
            return this;
        }

        public Builder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(@DrawableRes int resId) {
            this.placeholder = resId;
            return this;
        }

        public Builder error(@DrawableRes int resId) {
            this.error = resId;
            return this;
        }

        public Builder hasCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder isCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder listener(RequestListener<Drawable> listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // With no target nothing is requested, so show() on a builder without into(...) does
            // nothing.
            if (imageView == null) {
                return;
            }
            RequestOptions options = new RequestOptions();
            if (placeholder != 0) options = options.placeholder(placeholder);
            if (error != 0) options = options.error(error);
            if (centerCrop) options = options.centerCrop();
            if (circle) options = options.circleCrop();
            // Glide.with(imageView) ties the request to the lifecycle of the view's host, so the
            // load stops when that host is destroyed.
            RequestBuilder<Drawable> request = Glide.with(imageView).load(model).apply(options);
            if (crossFade) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            }
            if (listener != null) {
                request = request.listener(listener);
            }
            // into(imageView) also clears any earlier Glide request still pending on the same
            // view, so a reused list row doesn't end up showing an older image.
            request.into(imageView);
        }
    }
}
