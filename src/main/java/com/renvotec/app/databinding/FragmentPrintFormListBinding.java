package com.renvotec.app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Declares only the root view field, so this binding holds no reference to any child view.
 */
public final class FragmentPrintFormListBinding implements ViewBinding {
  public final View rootView;

  public FragmentPrintFormListBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
