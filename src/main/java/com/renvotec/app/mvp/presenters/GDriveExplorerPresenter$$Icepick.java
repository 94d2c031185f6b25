/*
 * Copies four presenter fields (folder id, MIME type and the two sort flags) into an Android
 * Bundle and back through the shared helper. save writes superclass state before these fields, and
 * restore reads these fields before handing off to super.
 */
package com.renvotec.app.mvp.presenters;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GDriveExplorerPresenter$$Icepick<T extends GDriveExplorerPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.renvotec.app.mvp.presenters.GDriveExplorerPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the target keeps its current field values.
    if (state == null) return;
    target.folderId = H.getString(state, "folderId");
    target.mimeType = H.getString(state, "mimeType");
    target.sortByDate = H.getBoolean(state, "sortByDate");
    target.sortAscending = H.getBoolean(state, "sortAscending");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "folderId", target.folderId);
    H.putString(state, "mimeType", target.mimeType);
    H.putBoolean(state, "sortByDate", target.sortByDate);
    H.putBoolean(state, "sortAscending", target.sortAscending);
  }
}
