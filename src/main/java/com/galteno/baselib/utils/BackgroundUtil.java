/*
 * Gives a view a bordered rectangle background with one corner radius or separate radii per
 * corner. getDrawable supplies the drawable, and each setBorder overload styles it and installs
 * it.
 */
package com.galteno.baselib.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class BackgroundUtil {

  /**
   * Reuses the view's existing GradientDrawable, keeping its fill and ignoring colors. Any other
   * background is replaced by a new bottom-left to top-right gradient.
   */
  private static GradientDrawable getDrawable(View mView, int[] colors) {
    GradientDrawable myGrad = null;
    if (!(mView.getBackground() instanceof GradientDrawable)) {
      myGrad = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
    } else {
      myGrad = (GradientDrawable) mView.getBackground();
    }
    return myGrad;
  }

  public static void setBorder(View mView, int stroke, float corner, int borderColor, int[] colors) {
    GradientDrawable myGrad = getDrawable(mView, colors);
    myGrad.setStroke(stroke, borderColor);
    myGrad.setShape(GradientDrawable.RECTANGLE);
    myGrad.setCornerRadius(corner);
    mView.setBackground(myGrad);
  }

  public static void setBorder(View mView, int stroke, float[] corner,
                               int borderColor, int[] colors) {

    GradientDrawable myGrad = getDrawable(mView, colors);
    myGrad.setStroke(stroke, borderColor);
    myGrad.setShape(GradientDrawable.RECTANGLE);
    // corner needs at least eight values: an x and y radius for each corner, in the order
    // top-left, top-right, bottom-right, bottom-left.
    myGrad.setCornerRadii(corner);
    mView.setBackground(myGrad);
  }
}
