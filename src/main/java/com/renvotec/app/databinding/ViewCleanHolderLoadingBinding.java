/*
 * Inflates a layout whose root is itself a ProgressBar, so the binding holds just that one view
 * and does no child lookups.
 */
package com.renvotec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renvotec.app.R;

public final class ViewCleanHolderLoadingBinding implements ViewBinding {
  @NonNull
  public final ProgressBar rootView;

  public ViewCleanHolderLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewCleanHolderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.view_clean_holder_loading, parent, false);
    // A null inflate result is reported as a NullPointerException named rootView before the cast
    // is attempted.
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a ProgressBar.
    return new ViewCleanHolderLoadingBinding((ProgressBar) root);
  }

  @NonNull
  public static ViewCleanHolderLoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The binding is built before anything is attached, so a failed cast never leaves a view added
    // to parent.
    ViewCleanHolderLoadingBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }
}
