/*
 * Wraps a single root view, set once in the constructor, and returns it unchanged from getRoot.
 */
package com.renvotec.app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityRequisitesBinding implements ViewBinding {
  public final View rootView;

  public ActivityRequisitesBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
