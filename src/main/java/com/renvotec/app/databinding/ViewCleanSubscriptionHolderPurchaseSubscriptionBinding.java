/*
 * Binds the views of a subscription row. inflate creates the layout unattached, adds it to the
 * parent only if asked, and hands it to bind. bind looks up the seven child views by id in a fixed
 * order. It throws NullPointerException naming the first missing id, and otherwise wraps the root
 * and its children in a new binding.
 */
package com.renvotec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvotec.app.R;

/**
 * Views of a subscription row: title, description, promo text and the monthly and yearly plans.
 */
public final class ViewCleanSubscriptionHolderPurchaseSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView promoView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView monthlyView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView yearlyView;

  public ViewCleanSubscriptionHolderPurchaseSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView descriptionView, @NonNull TextView promoView,
      @NonNull LinearLayout firstLayout, @NonNull TextView monthlyView,
      @NonNull LinearLayout secondLayout, @NonNull TextView yearlyView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.promoView = promoView;
    this.firstLayout = firstLayout;
    this.monthlyView = monthlyView;
    this.secondLayout = secondLayout;
    this.yearlyView = yearlyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCleanSubscriptionHolderPurchaseSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated with attach set to false, inflate returns the row's own root,
    // not the parent, so bind gets the row. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_clean_subscription_holder_purchase_subscription,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCleanSubscriptionHolderPurchaseSubscriptionBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after a break it still names the
    // view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it, and the return
    // inside only runs once all seven views are found.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.promoView;
      TextView promoView = ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.monthlyView;
      TextView monthlyView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyView == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.yearlyView;
      TextView yearlyView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ViewCleanSubscriptionHolderPurchaseSubscriptionBinding((ConstraintLayout) rootView,
          titleView, descriptionView, promoView, firstLayout, monthlyView, secondLayout,
          yearlyView);
    }
    // For example, if promoView is missing, id is R.id.promoView, and the message ends with that
    // id's full resource name, com.renvotec.app:id/promoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
