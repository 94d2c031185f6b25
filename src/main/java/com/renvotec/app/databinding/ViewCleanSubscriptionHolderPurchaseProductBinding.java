/*
 * Holds the views of a one-time purchase row: a ConstraintLayout root, a LinearLayout, and the
 * title, description and price texts. getRoot returns that root as the binding's root view.
 */
package com.renvotec.app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of a one-time product row; PurchasableProductViewHolder looks them up and builds it.
 */
public final class ViewCleanSubscriptionHolderPurchaseProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  /**
   * This class has no inflate or bind method, so every view, and the root too, must already exist
   * and be passed in non-null.
   */
  public ViewCleanSubscriptionHolderPurchaseProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView descriptionText, @NonNull TextView titleText,
      @NonNull TextView priceText) {
    this.rootView = rootView;
    this.layout = layout;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
