package com.galteno.baselib.utils;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 资源读取
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return ContextHolder.getContext().getString(resId, formatArgs);
    }

    /**
     * 本地图片资源转为可被图片加载器加载的 uri: android.resource://包名/资源id
     */
    public static String imageTranslateUri(int resId) {
        Context context = ContextHolder.getContext();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }

    /**
     * "R.类型.名称"(如 R.mipmap.icon_back)形式的资源名转为 uri; 找不到资源时为空串
     */
    public static String imageTranslateUri(String resName) {
        Context context = ContextHolder.getContext();
        String[] parts = resName.split("\\.");
        int resId = parts.length == 3 ? context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName()) : 0;
        return resId == 0 ? "" : imageTranslateUri(resId);
    }
}
