/*
 * Groups click-listener interfaces: a plain click, item clicks with or without the clicked view
 * plus position, and a view click carrying login state.
 */
package com.eldero.android.product.component.zhh;

import android.view.View;

/** View相关类 */
public class MyView {

  public interface OnClickListener {
    void onClick();
  }

  public interface OnItemViewClickListener {
    void onItemClick(Object item, View view, int pos);
  }

  public interface OnItemClickListener {
    void onItemClick(Object item, int pos);
  }

  public interface OnMineItemClickListener {
    void onItemClick(View view, boolean isLogin);
  }
}
