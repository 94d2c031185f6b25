/*
 * Holds a TextView root and returns it from getRoot typed as TextView, so callers need no cast.
 */
package com.renvotec.app.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class CleanPurchaseItemNeedSupportBinding implements ViewBinding {
  public final TextView rootView;

  public CleanPurchaseItemNeedSupportBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
