/*
 * Static helpers for short view animations: a half-turn rotation for an arrow image, and a matched
 * pair of scale-up and scale-down animations for any view.
 */
package com.galteno.baselib.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class AnimUtils {
  /**
   * Shared duration in milliseconds for zoom and disZoom; rotateArrow uses its own 350 ms.
   */
  private static final int DURATION = 450;

  public static void rotateArrow(ImageView imageView, boolean flag) {
    float pivotX = imageView.getWidth() / 2f;
    float pivotY = imageView.getHeight() / 2f;
    float fromDegrees = 180f;
    float toDegrees = 360f;
    // Turns from 180 to 360 degrees about the view's centre, a half turn that ends upright. The
    // pivot is read from the current size, so a view not yet measured has width and height 0 and
    // pivots at its top-left corner.
    RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
    animation.setDuration(350);
    imageView.startAnimation(animation);
  }

  public static void zoom(View view, boolean flag) {
    // A false flag does nothing. The 1.12 scale stays on the view until disZoom runs the reverse,
    // from 1.12 back to 1.
    if (flag) {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.12f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.12f);
      animatorSet.playTogether(scaleX, scaleY);
      animatorSet.setDuration(DURATION);
      animatorSet.start();

    }
  }

  public static void disZoom(View view, boolean flag) {
    if (flag) {
      AnimatorSet animatorSet = new AnimatorSet();
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.12f, 1f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.12f, 1f);
      animatorSet.playTogether(scaleX, scaleY);
      animatorSet.setDuration(DURATION);
      animatorSet.start();

    }
  }

}
