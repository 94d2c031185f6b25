/*
 * Stores only the view passed to its constructor and returns that same instance from getRoot.
 */
package com.renvotec.app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoreBinding implements ViewBinding {
  public final View rootView;

  public ActivityStoreBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
