/*
 * Holds process-wide dialog settings in static fields: a style code and a color configuration,
 * read and replaced through static accessors.
 */
package com.galteno.baselib.fileselect.dialog;

public final class DialogConfig {

    /**
     * Stays 0, which equals DialogStyle.Default, until setDialogStyle is called.
     */
    private static int dialogStyle;
    private static DialogColor dialogColor = new DialogColor();

    private DialogConfig() {
    }

    public static DialogColor getDialogColor() {
        // setDialogColor can store null, so the getter lazily rebuilds a default DialogColor
        // rather than return null.
        if (dialogColor == null) {
            dialogColor = new DialogColor();
        }
        return dialogColor;
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }

    /**
     * 设置选择器颜色配置类
     *
     * @param dialogColor 选择器颜色配置类
     */
    public static void setDialogColor(DialogColor dialogColor) {
        DialogConfig.dialogColor = dialogColor;
    }

    /**
     * 设置选择器样式
     *
     * @param style 对话框样式
     */
    public static void setDialogStyle(@DialogStyle int style) {
        DialogConfig.dialogStyle = style;
    }

}
