/*
 * Loads whatever path the banner hands over into the image view through Glide, showing the same
 * default drawable while loading and when loading fails.
 */
package com.eldero.android.product.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.product.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：path 为网址或图片资源 id，用 Glide 加载。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path)
                .apply(new RequestOptions().placeholder(R.drawable.general_default_imagebg2_1).error(R.drawable.general_default_imagebg2_1))
                .into(imageView);
    }
}
