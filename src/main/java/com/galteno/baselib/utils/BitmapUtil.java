/*
 * Bitmap helpers that fit images to the screen, crop to a target aspect ratio, decode files and
 * measure the full screen height. createFitBitmap sends a bitmap through private scale and
 * centre-crop helpers, chosen by how its size compares with the screen. zoomBitmap does a similar
 * centre fill in a single matrix pass. Both take width from the display metrics and height from
 * getScreenHeight, so the height can include system bars while the width comes from the metrics.
 */
package com.galteno.baselib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;

public class BitmapUtil {
  /**
   * Produces a bitmap exactly the screen size, filled and centre-cropped. Example on a 1080x1920
   * screen with a 2000x1000 bitmap: the width already covers the screen, so the height is scaled
   * to 1920 (ratio 1.92, width 3840), and the centre crop starts at x=(3840-1080)/2=1380, y=0.
   */
  public static Bitmap createFitBitmap(Context context, Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int screenWidth = 0;
    int screenHeight = 0;
    if (null != windowManager) {
      DisplayMetrics dm = new DisplayMetrics();
      Display mDisplay = windowManager.getDefaultDisplay();
      mDisplay.getMetrics(dm);
      screenHeight = getScreenHeight(context);
      screenWidth = dm.widthPixels;
    }
    Bitmap tempBitmap = null;
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();

    if (bitmapWidth >= screenWidth && bitmapHeight >= screenHeight) {
      tempBitmap = createLargeToSmallBitmap(bitmapWidth, bitmapHeight,
              screenWidth, screenHeight, bitmap);
    } else if (bitmapWidth >= screenWidth && bitmapHeight < screenHeight) {
      Bitmap mTmpBmp = createLargeWidthToEqualHeightBitmap(bitmapWidth,
              bitmapHeight, screenWidth, screenHeight, bitmap);
      tempBitmap = createLargeToSmallBitmap(mTmpBmp.getWidth(),
              mTmpBmp.getHeight(), screenWidth, screenHeight, mTmpBmp);
    } else if (bitmapWidth < screenWidth && bitmapHeight >= screenHeight) {
      Bitmap mTmpBmp = createLargeHeightToEqualWidthBitmap(bitmapWidth,
              bitmapHeight, screenWidth, screenHeight, bitmap);
      tempBitmap = createLargeToSmallBitmap(mTmpBmp.getWidth(),
              mTmpBmp.getHeight(), screenWidth, screenHeight, mTmpBmp);

    } else {
      // Smaller than the screen in both dimensions: scale up until one side meets the screen, then
      // recurse so one of the branches above can crop. A 540x800 bitmap uses min(2.4, 2.0)=2.0 and
      // becomes 1080x1600. The recursive call enlarges that to 1296x1920 and crops at x=108.
      Bitmap mTmpBmp = createSmallToEqualBitmap(bitmapWidth, bitmapHeight,
              screenWidth, screenHeight, bitmap);
      tempBitmap = createFitBitmap(context, mTmpBmp);
    }
    return tempBitmap;
  }

  private static Bitmap createLargeHeightToEqualWidthBitmap(int bitmapWidth,
                                                            int bitmapHeight, int screenWidth, int screenHeight,
                                                            Bitmap bitmap) {
    // Scales so the width equals the screen width, with the height kept in proportion; used when
    // only the height already covers the screen.
    double ratio = screenWidth * 1.0 / bitmapWidth;
    int tmpHeight = (int) (bitmapHeight * ratio);
    return Bitmap.createScaledBitmap(bitmap, screenWidth, tmpHeight, false);
  }

  private static Bitmap createLargeToSmallBitmap(int bitmapWidth,
                                                 int bitmapHeight, int screenWidth, int screenHeight,
                                                 Bitmap bitmap) {
    // Centre crop to the screen size. The bitmap must be at least screen-sized in both dimensions,
    // or createBitmap throws.
    int x = (bitmapWidth - screenWidth) / 2;
    int y = (bitmapHeight - screenHeight) / 2;
    return Bitmap.createBitmap(bitmap, x, y, screenWidth,
            screenHeight);
  }

  private static Bitmap createLargeWidthToEqualHeightBitmap(int bitmapWidth,
                                                            int bitmapHeight, int screenWidth, int screenHeight,
                                                            Bitmap bitmap) {
    // Scales so the height equals the screen height, with the width kept in proportion; used when
    // only the width already covers the screen.
    double ratio = screenHeight * 1.0 / bitmapHeight;
    int tmpWidth = (int) (bitmapWidth * ratio);
    return Bitmap.createScaledBitmap(bitmap, tmpWidth, screenHeight, false);
  }

  private static Bitmap createSmallToEqualBitmap(int bitmapWidth,
                                                 int bitmapHeight, int screenWidth, int screenHeight,
                                                 Bitmap mInitBmp) {
    double ratioHeight = screenHeight * 1.0 / bitmapHeight;
    double ratioWidth = screenWidth * 1.0 / bitmapWidth;
    // The smaller ratio enlarges the image just until its first side reaches the screen, keeping
    // the aspect ratio.
    double ratio = Math.min(ratioHeight, ratioWidth);
    int tempWidth = (int) (bitmapWidth * ratio);
    int tempHeight = (int) (bitmapHeight * ratio);
    return Bitmap.createScaledBitmap(mInitBmp, tempWidth, tempHeight, false);
  }

  /**
   * Crops the bitmap to the aspect ratio of width/height, anchored by cropAnchor
   */
  public static Bitmap cropWithVerticalOpt(Bitmap data,
                                           int width, int height, String cropAnchor) {
    int dataWidth = data.getWidth();
    int dataHeight = data.getHeight();

    double newWidth = dataWidth;
    double newHeight = dataHeight;

    // Both ratios are width over height. Example: a 1000x1000 source with a 9:16 target gives 1.0
    // > 0.5625, so the width is cut to 562 and centred at x=219. The anchor matters only when the
    // height is cut.
    float widthRatio = (float) width / (float) height;
    float dataWidthRatio = (float) dataWidth / (float) dataHeight;

    int x = 0;
    int y = 0;

    // Ratios that are exactly equal as floats return the same bitmap instance, not a copy.
    if (dataWidthRatio == widthRatio) {
      // 如果宽高比相同则返回全图
      return data;
    } else if (dataWidthRatio > widthRatio) {
      newWidth = (int) (dataHeight * widthRatio);
      x = (int) ((dataWidth - newWidth) / 2);
    } else {
      // A source too tall for the ratio keeps its width and cuts the height. For 1000x2000 at 1:1,
      // newHeight is 1000, and y is 500 for center, 0 for top and 1000 for bottom. Any other
      // anchor, including null, also starts at the top.
      newHeight = (int) (dataWidth / widthRatio);
      if ("center".equals(cropAnchor)) {
        y = (int) ((dataHeight - newHeight) / 2);
      } else if ("top".equals(cropAnchor)) {
        // nothing to do
      } else if ("bottom".equals(cropAnchor)) {
        y = (int) (dataHeight - newHeight);
      }
    }

    return Bitmap.createBitmap(data, x, y, (int) newWidth, (int) newHeight);
  }

  public static int getScreenHeight(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(
            Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    int screenHeight = dm.heightPixels;
    // Starts from the metrics height, which can leave out system decorations. Through reflection
    // it then asks for the full display height: getRawHeight on API 14 to 16, getRealSize on 17
    // and later. Any reflection failure keeps the metrics value.
    int currentApiVersion = Build.VERSION.SDK_INT;
    try {
      if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Method mGetRawH = Display.class.getMethod("getRawHeight");
        screenHeight = (Integer) mGetRawH.invoke(display);
      } else if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Point realSize = new Point();
        Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
        screenHeight = realSize.y;
      }
    } catch (Exception e) {
    }

    return screenHeight;
  }

  public static Bitmap openImage(String filename) {

    // Returns null if the file is missing or unreadable, or if BitmapFactory cannot decode the
    // data. The stream is closed in finally even when decoding throws.
    Bitmap bm = null;

    try {
      BufferedInputStream image = new BufferedInputStream(new FileInputStream(
              filename));

      try {
        bm = BitmapFactory.decodeStream(image);
      } finally {
        image.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bm;
  }

  public static Bitmap zoomBitmap(Context context, Bitmap initBm) {
    if (initBm == null) {
      return null;
    }
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    float screenWidth = 0;
    float screenHeight = 0;
    if (null != windowManager) {
      DisplayMetrics dm = new DisplayMetrics();
      Display mDisplay = windowManager.getDefaultDisplay();
      mDisplay.getMetrics(dm);
      screenWidth = dm.widthPixels;
      screenHeight = getScreenHeight(context);
    }
    float bitmapWidth = initBm.getWidth();
    float bitmapHeight = initBm.getHeight();
    // Picks the side to fit. A bitmap relatively taller than the screen is fitted to the screen
    // width and trimmed equally at top and bottom; a wider one is fitted to the height and trimmed
    // left and right. Example on 1080x1920 with 2000x2000: initScale=0.96 and
    // skewX=(1920-1080)/2/0.96=437.5, so a 1125x2000 region is cut and scaled to 1080x1920.
    float expectRatio = screenWidth / screenHeight;
    float skewX = 0;
    float skewY = 0;
    float scale = 1.0f;
    float screenRatio = bitmapWidth / bitmapHeight;
    Matrix matrix = new Matrix();
    if (screenRatio <= expectRatio) {
      float initScale = screenWidth / bitmapWidth;
      // The overflow is divided back by initScale, so skewX and skewY are offsets in source
      // pixels, as createBitmap expects.
      skewY = (initBm.getHeight() * initScale - screenHeight) / 2 / initScale;
      scale = initScale / scale;
    } else {
      float initScale = screenHeight / bitmapHeight;
      skewX = (initBm.getWidth() * initScale - screenWidth) / 2 / initScale;
      scale = initScale / scale;
    }
    matrix.postScale(scale, scale);
    float partBtimapWidth = bitmapWidth - 2 * skewX;
    float partBitmapHeight = bitmapHeight - 2 * skewY;
    Bitmap mCaptureBmp = null;

    // A non-positive region gives null. A createBitmap failure is logged and the original bitmap
    // is returned unchanged.
    if (partBtimapWidth > 0 && partBitmapHeight > 0 && initBm != null) {
      try {

        mCaptureBmp = Bitmap.createBitmap(initBm, (int) Math.abs(skewX), (int) Math.abs(skewY),
                (int) Math.abs((partBtimapWidth)),
                (int) Math.abs((partBitmapHeight)), matrix, false);
      } catch (Exception e) {
        e.printStackTrace();
        return initBm;
      }
    }

    return mCaptureBmp;
  }

  /**
   * Same computation as getScreenHeight(Context), using the context from
   * ContextHolder.getContext().
   */
  public static int getScreenHeight() {
    WindowManager windowManager = (WindowManager) ContextHolder.getContext().getSystemService(
            Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    int screenHeight = dm.heightPixels;
    int currentApiVersion = Build.VERSION.SDK_INT;
    try {
      if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Method mGetRawH = Display.class.getMethod("getRawHeight");
        screenHeight = (Integer) mGetRawH.invoke(display);
      } else if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Point realSize = new Point();
        Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
        screenHeight = realSize.y;
      }
    } catch (Exception e) {
    }

    return screenHeight;
  }
}
