/*
 * Tells the Moxy library which presenter field TovarGroupActivity has and how to fill it. There is
 * one field, tagged tovarGroupPresenter with no delegate tag, of type TovarGroupPresenter. Moxy
 * calls providePresenter to create an instance when it has none for that tag, then bind to store
 * it in the activity.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.TovarGroupPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class TovarGroupActivity$$PresentersBinder extends PresenterBinder<TovarGroupActivity> {
  @Override
  public List<PresenterField<? super TovarGroupActivity>> getPresenterFields() {
    // Capacity 1 because the activity declares exactly one @InjectPresenter field.
    List<PresenterField<? super TovarGroupActivity>> list = new ArrayList<>(1);
    list.add(new TovarGroupPresenterBinder("tovarGroupPresenter", null, TovarGroupPresenter.class));
    return list;
  }

  public class TovarGroupPresenterBinder extends PresenterField<TovarGroupActivity> {
    public TovarGroupPresenterBinder(String tag, String delegateTag, Class presenterClass) {
      super(tag, delegateTag, presenterClass);
    }

    @Override
    public void bind(TovarGroupActivity target, MvpPresenter presenter) {
      // Direct field access works because the binder sits in the activity's package and the field
      // is package-private.
      target.tovarGroupPresenter = (TovarGroupPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(TovarGroupActivity target) {
      return new TovarGroupPresenter();
    }
  }
}
