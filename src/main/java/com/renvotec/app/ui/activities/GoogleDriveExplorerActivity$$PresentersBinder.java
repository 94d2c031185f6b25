/*
 * Tells the presenter framework how to supply the activity's single presenter. getPresenterFields
 * returns one field descriptor. Its providePresenter creates a fresh GDriveExplorerPresenter, and
 * bind stores the presenter it is given into the activity's gDriveExplorerPresenter field.
 */
package com.renvotec.app.ui.activities;

import androidx.annotation.NonNull;

import com.renvotec.app.mvp.presenters.GDriveExplorerPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class GoogleDriveExplorerActivity$$PresentersBinder extends PresenterBinder<GoogleDriveExplorerActivity> {
  @NonNull
  @Override
  public List<PresenterField<? super GoogleDriveExplorerActivity>> getPresenterFields() {
    ArrayList<PresenterField<? super GoogleDriveExplorerActivity>> presenters = new ArrayList<>(1);
    presenters.add(new GoogleDriveExplorerActivity$$PresentersBinder.GDriveExplorerPresenterBinder());
    return presenters;
  }

  public class GDriveExplorerPresenterBinder extends PresenterField<GoogleDriveExplorerActivity> {
    public GDriveExplorerPresenterBinder() {
      // The tag matches the activity's field name, and the class tells the framework which
      // presenter type this field holds.
      super("gDriveExplorerPresenter", null, GDriveExplorerPresenter.class);
    }

    @Override
    public void bind(@NonNull GoogleDriveExplorerActivity target,
        @NonNull MvpPresenter presenter) {
      // The cast assumes the framework passes the presenter built by providePresenter; any other
      // type would throw ClassCastException.
      target.gDriveExplorerPresenter = (GDriveExplorerPresenter) presenter;
    }

    @NonNull
    @Override
    public MvpPresenter<?> providePresenter(GoogleDriveExplorerActivity delegated) {
      return new GDriveExplorerPresenter();
    }
  }
}
