/*
 * Groups four callback interfaces through which views and lists report a click, passing the
 * clicked object, its view, its position or a login flag.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils;

import android.view.View;

/** View相关类 */
public class MyView {

  public interface OnClickListener {
    void onClick();
  }

  public interface OnItemViewClickListener {
    void onItemClick(Object o, View view, int pos);
  }

  public interface OnItemClickListener {
    void onItemClick(Object o, int pos);
  }

  public interface OnMineItemClickListener {
    void onItemClick(View view, boolean isLogin);
  }
}
