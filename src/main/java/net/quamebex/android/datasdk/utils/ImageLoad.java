/*
 * Loads an image from a local file path or a URL into an ImageView with Glide, either cropped to
 * fill the view or scaled to fit inside it. Each public load method forwards to a private loader
 * with DEFAULT_BG as both placeholder and fallback. The loader first asks discodePath whether the
 * path is an existing file. It then asks getLastType whether the suffix is gif, and picks one of
 * four Glide chains from those two answers. pauseImageRequest and resumeImageRequest act on the
 * Glide requests of the given context and work as a pair on the same context.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import net.quamebex.android.datasdk.R;

public class ImageLoad {
    private final static int DEFAULT_BG = R.mipmap.data_icon_empty;//默认背景图

    //判断本地是否存在
    private static boolean discodePath(String path) {
        // A null path counts as not local, so it reaches the string branch of the loaders, where
        // Glide shows the fallback image.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    //获取后缀名
    private static String getLastType(String url) {
        if (url != null && !url.equals("")) {
            int dooerPoint = url.lastIndexOf(".");
            int lenth = url.length();
            if (dooerPoint != -1) {
                return url.substring(dooerPoint + 1, lenth).toLowerCase();
            }
        }
        // Null, empty or dot-free input yields "", which never matches "gif".
        return "";
    }

    /**
     * 画面可充满，会被裁剪，比较美观
     * @param context
     * @param path
     * @param iv
     */
    public static void loadDefaultCrop(Context context, String path, ImageView iv) {
        // DEFAULT_BG serves as both the placeholder while loading and the fallback for a null
        // path.
        loadDefaultCrop(context, path, iv, DEFAULT_BG, DEFAULT_BG);
    }

    /**
     * 画面完整展示，可能会有填充
     * @param context
     * @param path
     * @param iv
     */
    public static void loadDefaultFit(Context context, String path, ImageView iv) {
        loadDefaultFit(context, path, iv, DEFAULT_BG, DEFAULT_BG);
    }

    /**
     * Pauses the Glide requests tied to this context; they wait until resumeImageRequest is called
     * with the same context.
     */
    public static  void  pauseImageRequest(Context context){
        Glide.with(context).pauseRequests();
    }

    public static void  resumeImageRequest(Context context){
        Glide.with(context).resumeRequests();
    }

    //画面可充满，会被裁剪
    private static void loadDefaultCrop(Context context, String path, ImageView iv, int defaultResource
            , int errorResource) {
        // A path naming an existing file is wrapped in a File so Glide reads it from disk;
        // anything else, including URLs and null, is passed on as a string.
        if (discodePath(path)) {
            // asGif is added only when the suffix is exactly gif after lowercasing, so the
            // animation plays; every other suffix takes the plain chain.
            if (getLastType(path).toLowerCase().equals("gif")) {
                Glide.with(context)
                        .load(new File(path))
                        .asGif()
                        .centerCrop()//缩放占满全屏，多余部分截取掉
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(new File(path))
                        .centerCrop()//缩放占满全屏，多余部分截取掉
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            }

        } else {
            if (getLastType(path).toLowerCase().equals("gif")) {
                Glide.with(context)
                        .load(path)
                        .asGif()
                        .centerCrop()//缩放占满全屏，多余部分截取掉
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(path)
                        .centerCrop()//缩放占满全屏，多余部分截取掉
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);

            }

        }
    }

    //画面完整展示，可能会有填充
    private static void loadDefaultFit(Context context, String path, ImageView iv, int defaultResource
            , int errorResource) {
        // Same four-way choice as the crop loader; only fitCenter replaces centerCrop, so the
        // whole image stays visible and the view may show empty margins.
        if (discodePath(path)) {
            if (getLastType(path).toLowerCase().equals("gif")) {
                Glide.with(context)
                        .load(new File(path))
                        .asGif()
                        .fitCenter()//完整展示
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(new File(path))
                        .fitCenter()//完整展示
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            }

        } else {
            if (getLastType(path).toLowerCase().equals("gif")) {
                Glide.with(context)
                        .load(path)
                        .asGif()
                        .fitCenter()//完整展示
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(path)
                        .fitCenter()//完整展示
                        .crossFade()//设置淡入淡出效果
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                        .placeholder(defaultResource)//设置占位图
                        .fallback(errorResource)//设置url为空时显示图片
                        .into(iv);
            }

        }
    }

}
