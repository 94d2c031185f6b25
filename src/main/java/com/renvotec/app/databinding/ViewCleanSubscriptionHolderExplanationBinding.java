/*
 * Holds a title and a description TextView, and getRoot returns titleText, so any caller that adds
 * or measures the root handles only the title, never the description.
 */
package com.renvotec.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCleanSubscriptionHolderExplanationBinding implements ViewBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  public ViewCleanSubscriptionHolderExplanationBinding(@NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  public TextView getRoot() {
    return titleText;
  }
}
