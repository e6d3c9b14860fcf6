/*
 * Configures the status and navigation bars of an Activity through ImmersionBar. It offers one
 * full-screen style, one style chosen by API level, and a teardown call that releases the bar
 * state for the activity.
 */
package net.quamebex.android.datasdk.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import net.quamebex.android.datasdk.R;

/**
 * Description : 主要是用于沉浸式状态栏适配
 */
public class ImmersionUtils {

  /**
   * 初始化沉浸式状态栏
   */
  public static void initImmersion(Activity activity) {
    // Makes the status bar transparent so content draws behind it, and hides the navigation bar.
    ImmersionBar.with(activity)
      .transparentStatusBar()
      .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
      .init();
  }

  /**
   * 初始化沉浸式状态栏-原生模式
   */
  public static void initImmersionForNative(Activity activity) {
    // Below API 23 (M), dark status bar icons are not available, so a gray bar with light text is
    // used; API 23 to 28 get a white bar with dark text; API 29 (Q) and up also make the
    // navigation bar white with dark icons. Every branch pans the window for the soft keyboard and
    // keeps content inside the system bars.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      ImmersionBar.with(activity)
        .statusBarColor(R.color.data_status_color_gray)
        .statusBarDarkFont(false)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        .fitsSystemWindows(true)
        .init();
    } else if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.Q){
      ImmersionBar.with(activity)
        .statusBarColor(R.color.data_status_color_white)
        .statusBarDarkFont(true)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        .fitsSystemWindows(true)
        .init();
    } else {
      ImmersionBar.with(activity)
        .statusBarColor(R.color.data_status_color_white)
        .statusBarDarkFont(true)
        .navigationBarColor(R.color.data_navigation_color_white)
        .navigationBarDarkIcon(true)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        .fitsSystemWindows(true)
        .init();
    }
  }

  /**
   * 销毁沉浸式状态栏
   * @param activity
   */
  public static void destroyImmersion(Activity activity) {
    // Releases the ImmersionBar state kept for this activity by the init methods.
    ImmersionBar.with(activity).destroy();
  }


}
