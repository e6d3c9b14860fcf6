/*
 * Fills a key row holder's text field from the txt_key id and clears it again on unbind.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class SearchKeysAdapter$KeyHolder_ViewBinding implements Unbinder {
  private SearchKeysAdapter.KeyHolder target;

  @UiThread
  public SearchKeysAdapter$KeyHolder_ViewBinding(SearchKeysAdapter.KeyHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_key, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchKeysAdapter.KeyHolder target = this.target;
    // Unbinding a second time throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
