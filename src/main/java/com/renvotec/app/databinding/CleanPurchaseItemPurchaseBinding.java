/*
 * Binds the purchase item layout: inflate builds the view tree unattached, adds it to the parent
 * only on request, and passes it to bind, which looks up the icon, title and description children
 * and wraps them with the root. A missing child ends the lookup and raises a NullPointerException
 * naming that child's resource.
 */
package com.renvotec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvotec.app.R;

public final class CleanPurchaseItemPurchaseBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView icon;
  public final TextView title;
  public final TextView description;

  public CleanPurchaseItemPurchaseBinding(ConstraintLayout rootView, ImageView icon,
      TextView title, TextView description) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.description = description;
  }

  public static CleanPurchaseItemPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false so the addView below does any attaching; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.clean_purchase_item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CleanPurchaseItemPurchaseBinding bind(View rootView) {
    // Holds the id of the last lookup, so after a break it names exactly the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new CleanPurchaseItemPurchaseBinding((ConstraintLayout) rootView, icon, title,
          description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
