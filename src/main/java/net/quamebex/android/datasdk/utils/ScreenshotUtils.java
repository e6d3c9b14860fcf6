/*
 * Saves bitmaps as JPEG files, either from a view's drawing cache or as a white 800 by 450 image
 * with a line of text drawn on it. Both paths go through drawBgBitmap to put a solid background
 * under the pixels. They then go through savePicture, which creates the directory if needed and
 * writes the file.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description : 截屏工具
 */
public class ScreenshotUtils {


  /**
   * Returns a new bitmap of the same size and config, with the color painted first and the source
   * drawn over it, so transparent pixels take that color; JPEG has no alpha channel.
   */
  private static Bitmap drawBgBitmap(Bitmap bitmap, int color) {
    Paint paint = new Paint();
    paint.setColor(color);
    //生成新的Bitmap
    Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    Canvas canvas = new Canvas(newBitmap);
    //先绘制底色
    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
    //再绘制bitmap
    canvas.drawBitmap(bitmap, 0, 0, paint);
    return newBitmap;

  }


  private static void savePicture(Bitmap bmp, String filePath, String filename) {
    File appDir = new File(filePath);
    // The directory is created only when missing; write failures are swallowed, so the caller is
    // not told whether the file was written.
    if(!appDir.exists()){
      FileUtils.createDir(filePath);
    }
    File file = new File(appDir, filename);

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      // Quality 100 is the highest JPEG setting.
      bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
    } catch (Exception e) {
      e.toString();
    } finally {
      if (fos != null) {
        try {
          // Closing again after the try has already closed the stream is harmless for
          // FileOutputStream.
          fos.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  public static void savePictureByName(Context context, String name, String filePath, String filename){

    Bitmap bitmap = Bitmap.createBitmap(800, 450, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas( bitmap );

    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint(); // 新建个画笔
    paint.setAntiAlias(true); // 然后设置抗锯齿
    paint.setStrokeWidth(2f); // 设置画笔宽度
    paint.setColor(Color.BLACK); // 重新赋值下颜色
    // The x position in drawText below treats each character as one text size wide: 3 characters
    // at 180 px give x = 400 - 1.5 * 180 = 130; the baseline sits a third of the text size below
    // the middle line at 225.
    paint.setTextSize(ScreenUtils.sp2px(context, 60));
    // 将文字居中绘制到bitmap上
    canvas.drawText(name, 400 - name.length() / 2f * paint.getTextSize(), 225 + paint.getTextSize() / 3, paint);

    canvas.save();
    canvas.restore();
    savePicture(drawBgBitmap(bitmap,Color.WHITE), filePath, filename);
  }


  public static void saveScreenshotFromView(View view, String filePath, String filename){
    // The cache must be enabled before getDrawingCache; drawBgBitmap copies it into a new bitmap
    // before the cache is turned off and destroyed, so the saved image does not depend on the
    // cache.
    view.setDrawingCacheEnabled(true);
    savePicture(drawBgBitmap(view.getDrawingCache(),Color.WHITE), filePath, filename);
    view.setDrawingCacheEnabled(false);
    view.destroyDrawingCache();
  }

}
