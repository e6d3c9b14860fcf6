/*
 * Keeps one shared Loading dialog in a static field. The show methods create and display a dialog
 * unless one is already showing, and hideProgress dismisses it and clears the field.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;

import net.quamebex.android.datasdk.loading.Loading;

public class LoadingUtils {

  private static Loading loading;

  /**
   * 关闭进度条
   */
  public static void hideProgress() {
    if (loading != null) {
      if (loading.isShowing()) {
        loading.dismiss();
      }
      // Clearing the reference lets the next show call build a fresh dialog for whatever context
      // it is given.
      loading = null;
    }

  }

  /**
   * 显示进度条
   *
   * @param context 上下文
   * @param str
   */
  public static void showProgress(Context context, String str) {
    // A second call while a dialog is visible is ignored, so the message shown is not updated.
    if (loading != null && loading.isShowing()) {
      return;
    }
    loading = new Loading(context);
    loading.setMsg(str);
    loading.show();
  }

  /**
   * 显示进度条 不可以返回
   * @param context
   * @param str
   */
  public static void showProgressNoBack(Context context, String str){
    if (loading != null && loading.isShowing()) {
      return;
    }
    loading = new Loading(context);
    // Not cancelable, so the back key cannot dismiss it; only hideProgress closes it.
    loading.setCancelable(false);
    loading.setMsg(str);
    loading.show();
  }
}
