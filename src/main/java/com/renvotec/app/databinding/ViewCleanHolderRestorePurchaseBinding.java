/*
 * Inflates a layout whose root is a single Button and wraps it; the two-argument inflate builds
 * the binding, and the three-argument one also adds its root to parent when asked.
 */
package com.renvotec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renvotec.app.R;

public final class ViewCleanHolderRestorePurchaseBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

  public ViewCleanHolderRestorePurchaseBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewCleanHolderRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.view_clean_holder_restore_purchase, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout root is not a Button; no child views are
    // looked up.
    return new ViewCleanHolderRestorePurchaseBinding((Button) root);
  }

  @NonNull
  public static ViewCleanHolderRestorePurchaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ViewCleanHolderRestorePurchaseBinding binding = inflate(inflater, parent);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @Override
  public Button getRoot() {
    return rootView;
  }
}
