/*
 * Adapts an Android Bitmap for ZXing. The public constructor copies every pixel into an int array
 * and builds ZXing's own RGBLuminanceSource from it, and getRow and getMatrix are forwarded to
 * that object. Width and height are taken from the wrapped source.
 */
package com.galteno.dpaas.qrcode.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 从 Bitmap 取亮度数据供 ZXing 解码(相册图片识别)
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final com.google.zxing.RGBLuminanceSource source;

    public RGBLuminanceSource(Bitmap bitmap) {
        this(toSource(bitmap));
    }

    private RGBLuminanceSource(com.google.zxing.RGBLuminanceSource source) {
        super(source.getWidth(), source.getHeight());
        this.source = source;
    }

    private static com.google.zxing.RGBLuminanceSource toSource(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000 by 1000 bitmap needs 1,000,000 ints, about 4 MB. A null
        // bitmap fails earlier, at getWidth.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
