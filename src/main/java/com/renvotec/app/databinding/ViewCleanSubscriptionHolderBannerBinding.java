/*
 * Pairs a ConstraintLayout root with a nested banner binding, so the banner's title, images and
 * subtitle are reached through bannerBinding; callers build and supply both parts to the
 * constructor.
 */
package com.renvotec.app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewCleanSubscriptionHolderBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewBannerBinding bannerBinding;

  public ViewCleanSubscriptionHolderBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBannerBinding bannerBinding) {
    this.rootView = rootView;
    this.bannerBinding = bannerBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
