package com.renvotec.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CleanPurchaseItemPurchaseBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView icon;
  public final TextView title;
  public final TextView description;

  /**
   * Arguments are root, icon, title, description. Every field is final and set only here.
   */
  public CleanPurchaseItemPurchaseBinding(ConstraintLayout rootView, ImageView icon,
      TextView title, TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }

}
