/*
 * Saves and restores the fragment's useSale flag through a Bundle: save writes it after the parent
 * class's values, restore reads it back before deferring to the parent, and a null Bundle leaves
 * the target unchanged.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionsFragment$$Icepick<T extends SubscriptionsFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.renvotec.app.ui.fragments.lists.SubscriptionsFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.useSale = H.getBoolean(state, "useSale");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "useSale", target.useSale);
  }
}
