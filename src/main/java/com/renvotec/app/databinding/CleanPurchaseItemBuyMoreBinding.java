/*
 * Holds a RelativeLayout root and returns it from getRoot typed as RelativeLayout, so callers need
 * no cast to use it.
 */
package com.renvotec.app.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class CleanPurchaseItemBuyMoreBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public CleanPurchaseItemBuyMoreBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
