/*
 * Loads images into ImageViews through Glide and adds a few bitmap helpers. The loadImage
 * overloads differ in how the URL is built: a host prefix, a resource reference starting with
 * "R.", or a plain URL. Several of them funnel through loadImageWithOption into loadImageInner,
 * which uses the static defaultPlaceholderId set by setDefaultPlaceholderId. Each loader clears
 * the view first and stops on an empty URL. loadImageInner and the defPic overload also rewrite a
 * fixed storage URL prefix and skip destroyed Activities before building the Glide request.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import java.lang.ref.WeakReference;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * Placeholder used only by loadImageInner and shared by all its callers; it stays 0 until
     * setDefaultPlaceholderId is called.
     */
    private static int defaultPlaceholderId;

    /**
     * 描述 将base64字符串转bitmap
     *
     * @param base64String
     * @return
     */
    public static Bitmap base64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            // Bad input or non-image bytes give null.
            byte[] imageBytes = android.util.Base64.decode(base64String, android.util.Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void loadImage(ImageView iv, int icon, String host, String imgUrl) {
        if (iv == null) return;

        WeakReference<ImageView> viewReference = new WeakReference<>(iv);
        ImageView referencedView = viewReference.get();
        if (referencedView == null) return;
        // Clearing first means a reused view does not keep showing an old image while this load
        // runs or when the URL is missing.
        iv.setImageDrawable(null);

        // Both host and path must be non-empty; the final URL is host plus path with no separator
        // added.
        if (imgUrl == null || "".equals(imgUrl) || host == null || "".equals(host)) {
            return;
        } else {
            imgUrl = host + imgUrl;
        }

        // 1. 调用Glide下载图片
        Glide.with(iv.getContext())
                .load(imgUrl)
                .placeholder(icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .into(referencedView);
    }

    /**
     * Recycles the bitmap behind the view's BitmapDrawable. The view still holds that drawable, so
     * set a new image before it is drawn again, since drawing a recycled bitmap throws.
     */
    public static void releaseImageViewResouce(ImageView imageView){
        if(imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if(drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static void setDefaultPlaceholderId(int defaultPlaceholderId){
        ImageUtil.defaultPlaceholderId = defaultPlaceholderId;
    }

    private static void loadImageInner(ImageView iv, String host, String imgUrl, RequestListener listener, Transformation<Bitmap>[] transformations) {
        if (iv == null) return;

        WeakReference<ImageView> viewReference = new WeakReference<>(iv);
        ImageView referencedView = viewReference.get();
        if (referencedView == null) return;
        iv.setImageDrawable(null);

        if (imgUrl == null || "".equals(imgUrl)) {
            return;
        }
        else {
            // The host is joined by plain concatenation; loadImageWithOption passes an empty host,
            // so its URL is used as given.
            imgUrl = host + imgUrl;
        }

        // Only URLs starting with this exact prefix are rewritten, but replace swaps every
        // occurrence of it, not just the leading one, for the endpoint from AppUtil.getOssPoint.
        if (imgUrl.startsWith("http://image-bucket.oss.example/")) {
            imgUrl = imgUrl.replace("http://image-bucket.oss.example/", AppUtil.getOssPoint(iv.getContext()));
        }

        if (iv.getContext() == null) {
            return;
        }

        // Glide refuses to start a load for a destroyed Activity, so such views are skipped;
        // isDestroyed needs API 17, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && iv.getContext() instanceof Activity){
            if (((Activity) iv.getContext()).isDestroyed()){
                return;
            }
            if(iv.getContext() instanceof FragmentActivity){
                if (((FragmentActivity) iv.getContext()).isDestroyed()){
                    return;
                }
            }
        }
        // Caches the source data on disk (DATA). The other loaders cache the transformed result
        // (RESOURCE).
        RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext())
                .load(imgUrl)
                .placeholder(defaultPlaceholderId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false)
                .dontAnimate();

        if(requestBuilder == null) return;

        // The cast is unchecked, so the listener must be written for Drawable resources or its
        // callbacks fail at run time.
        if(listener != null) {
            requestBuilder.listener((RequestListener<Drawable>) listener);
        }

        if(transformations != null){
            requestBuilder.transform(transformations);
        }

        // 调用Glide下载图片
        requestBuilder.into(referencedView);
    }

    private static void loadImageWithOption(ImageView iv, String imgUrl, Transformation<Bitmap>[] transformations) {
        // Strings starting with "R." are treated as resource references and turned into a loadable
        // URI by ResourceUtil before loading.
        if(imgUrl != null && imgUrl.startsWith("R.")) {
            String url = ResourceUtil.imageTranslateUri(imgUrl);
            loadImageInner(iv, "", url, null, transformations);
        } else {
            loadImageInner(iv, "", imgUrl, null, transformations);
        }
    }

    public static void loadImage(ImageView iv, String imgUrl, int defPic) {
        if (iv == null) return;

        WeakReference<ImageView> viewReference = new WeakReference<>(iv);
        ImageView referencedView = viewReference.get();
        if (referencedView == null) return;
        iv.setImageDrawable(null);

        if (imgUrl == null || "".equals(imgUrl)) {
            return;
        }
        // Same prefix rewrite and destroyed-Activity check as loadImageInner, but with a per-call
        // placeholder and no host.
        if (imgUrl.startsWith("http://image-bucket.oss.example/")) {
            imgUrl = imgUrl.replace("http://image-bucket.oss.example/", AppUtil.getOssPoint(iv.getContext()));
        }

        if (iv.getContext() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && iv.getContext() instanceof Activity) {
            if (((Activity) iv.getContext()).isDestroyed()) {
                return;
            }
            if (iv.getContext() instanceof FragmentActivity) {
                if (((FragmentActivity) iv.getContext()).isDestroyed()) {
                    return;
                }
            }
        }

        // 1. 调用Glide下载图片
        RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext())
                .load(imgUrl)
                .placeholder(defPic)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
        if (requestBuilder == null) return;
        requestBuilder.into(referencedView);
    }

    public static void loadImage(ImageView iv, String imgUrl, Transformation<Bitmap>[] transformations){
        loadImageWithOption(iv, imgUrl, transformations);
    }

    public static void loadImage(ImageView iv, String imgUrl) {
        // Null or empty URLs return at once here and leave the view's current image untouched,
        // unlike the transformation overload, which clears the view first.
        if(imgUrl != null && !("".equals(imgUrl) )){
            loadImageWithOption(iv, imgUrl, null);
        }
    }


	/**
	 * Adds a Glide listener; host and placeholder follow the loadImageInner rules.
	 */
	public static void loadImage(ImageView iv, String host, String imgUrl, RequestListener requestListener) {
        loadImageInner(iv, host, imgUrl, requestListener, null);
    }

    public static void loadImage(ImageView iv, String host, String imgUrl) {
        loadImageInner(iv, host, imgUrl, null, null);
    }
}
