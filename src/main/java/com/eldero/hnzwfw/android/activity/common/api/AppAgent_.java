/*
 * Lazily creates one shared AppAgent for the process. The first getInstance_ call stores the
 * application context, then init_ fills the inherited windowManager and context fields. Later
 * calls return that same object and ignore their argument. The view-change notifier is detached
 * while the instance is built and restored afterwards.
 */
package com.eldero.hnzwfw.android.activity.common.api;

import android.content.Context;
import android.view.WindowManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppAgent_
    extends AppAgent {

  private Context context_;
  private static AppAgent_ instance_;

  private AppAgent_(Context context) {
    context_ = context;
  }

  public static AppAgent_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Storing the application context keeps the singleton from retaining the Activity or other
      // short-lived context passed in.
      instance_ = new AppAgent_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    windowManager = ((WindowManager) context_.getSystemService(Context.WINDOW_SERVICE));
    context = context_;
  }

}
