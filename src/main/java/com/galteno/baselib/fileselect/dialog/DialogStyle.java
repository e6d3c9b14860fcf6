/*
 * Allowed dialog style codes 0 to 3, used as the accepted values for DialogConfig.setDialogStyle.
 */
package com.galteno.baselib.fileselect.dialog;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        DialogStyle.Default,
        DialogStyle.One,
        DialogStyle.Two,
        DialogStyle.Three
})
@Retention(RetentionPolicy.SOURCE)
public @interface DialogStyle {

    /**
     * 默认系统风格
     */
    int Default = 0;

    /**
     * 样式一：白色圆角 HEADER 样式
     */
    int One = 1;

    /**
     * 样式二：黑暗帝君 WHEEL 样式
     */
    int Two = 2;

    /**
     * 样式三：紫罗暗黑 WHEEL 样式
     */
    int Three = 3;
}
