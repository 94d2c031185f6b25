/*
 * Saves and restores the activity's mimeType field through a Bundle under the key "mimeType",
 * alongside whatever the superclass injector handles.
 */
package com.renvotec.app.ui.activities;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GoogleDriveExplorerActivity$$Icepick<T extends GoogleDriveExplorerActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.renvotec.app.ui.activities.GoogleDriveExplorerActivity$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no saved state, restore returns early, so the field keeps its current value and the
    // superclass restore is not called.
    if (state == null) {
      return;
    }
    target.mimeType = H.getString(state, "mimeType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mimeType", target.mimeType);
  }
}
