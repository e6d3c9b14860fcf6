/*
 * Binds the six views of an InfoListNewAdapter.VoiceHolder from its item view and sets them all to
 * null in unbind. These are the title and time text, an image, a duration text, an audio container
 * and an audio icon. Construction must come before unbind, which works only once.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of InfoListNewAdapter.VoiceHolder: finds the views of its @BindView fields.
 */
public class InfoListNewAdapter$VoiceHolder_ViewBinding implements Unbinder {
  private InfoListNewAdapter.VoiceHolder target;

  @UiThread
  public InfoListNewAdapter$VoiceHolder_ViewBinding(InfoListNewAdapter.VoiceHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'timeTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.infolist_item_image, "field 'mImageView'", ImageView.class);
    target.longtime = Utils.findRequiredViewAsType(source, R.id.audio_longtime, "field 'longtime'", TextView.class);
    // rl_iv_audio is the only lookup here typed as RelativeLayout, so a layout that changes that
    // container to another class fails this cast at construction.
    target.rl_iv_audio = Utils.findRequiredViewAsType(source, R.id.rl_iv_audio, "field 'rl_iv_audio'", RelativeLayout.class);
    target.iv_audio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'iv_audio'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNewAdapter.VoiceHolder target = this.target;
    // Calling unbind twice throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.mImageView = null;
    target.longtime = null;
    target.rl_iv_audio = null;
    target.iv_audio = null;
  }
}
