/*
 * Inflates the error layout, finds its button and error text by id and packs them with the root
 * into one binding; the three-argument inflate reuses the two-argument one and only afterwards, if
 * asked, adds the root to the parent.
 */
package com.renvotec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvotec.app.R;

public final class ViewCleanHolderErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView errorText;

  public ViewCleanHolderErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton button, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.button = button;
    this.errorText = errorText;
  }

  @NonNull
  public static ViewCleanHolderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing false lets the parent's layout params apply to the root without adding it yet;
    // adding is left to the caller or to the three-argument overload.
    View root = inflater.inflate(R.layout.view_clean_holder_error, parent, false);
    int id;
    // A null child breaks out of this block with id still naming the missing view, and its
    // resource name is put into the exception message.
    missingId: {
      id = R.id.button;
      ImageButton button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(root, id);
      if (errorText == null) {
        break missingId;
      }

      return new ViewCleanHolderErrorBinding((ConstraintLayout) root, button, errorText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCleanHolderErrorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ViewCleanHolderErrorBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // parent carries no @NonNull here, but with attachToParent true a null parent makes addView
      // throw NullPointerException.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
