/*
 * Turns a color string into an Android color int, using defaultColor whenever the target is null,
 * empty, not a seven-character string starting with "#", or rejected by Color.parseColor.
 */
package com.eldero.hnzwfw.android.activity.template.api.common.util;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class ColorUtil {

    public static int parseColor(String targetColor, @NonNull String defaultColor) {
        int targetColorInt;
        try {
            if (targetColor != null && !TextUtils.isEmpty(targetColor)) {
                //只支持#号开头且长度为7的色值
                if (targetColor.startsWith("#") && targetColor.length() == 7) {
                    targetColorInt = Color.parseColor(targetColor);
                } else {
                    targetColorInt = Color.parseColor(defaultColor);
                }
            } else {
                targetColorInt = Color.parseColor(defaultColor);
            }
        } catch (Exception e) {
            // The default is parsed again outside any try, so an unparseable defaultColor throws
            // to the caller.
            targetColorInt = Color.parseColor(defaultColor);
        }
        return targetColorInt;
    }

}
