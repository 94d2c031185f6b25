/*
 * Gives Moxy the activity's one presenter field. getPresenterFields lists a field tagged
 * docLinePresenter for DocLinePresenter. Each providePresenter call returns a new
 * DocLinePresenter, and bind casts the presenter it receives and writes it into
 * DocLinesActivity.docLinePresenter. That field is therefore package-visible, so bind can assign
 * it directly.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.DocLinePresenter;

@SuppressWarnings({"unchecked", "RedundantIfStatement", "UnnecessaryLocalVariable", "unused"})
public class DocLinesActivity$$PresentersBinder extends moxy.PresenterBinder<DocLinesActivity> {
  public class DocLinePresenterBinder extends moxy.presenter.PresenterField<DocLinesActivity> {
    public DocLinePresenterBinder(String tag, String presenterId, Class presenterClass) {
      super(tag, presenterId, presenterClass);
    }

    @Override
    public void bind(DocLinesActivity target, moxy.MvpPresenter presenter) {
      target.docLinePresenter = (DocLinePresenter) presenter;
    }

    @Override
    public moxy.MvpPresenter providePresenter(DocLinesActivity delegated) {
      return new DocLinePresenter();
    }
  }

  @Override
  public java.util.List<moxy.presenter.PresenterField<? super DocLinesActivity>> getPresenterFields() {
    // The capacity of 1 matches the single field added below.
    java.util.List<moxy.presenter.PresenterField<? super DocLinesActivity>> result = new java.util.ArrayList<moxy.presenter.PresenterField<? super DocLinesActivity>>(1);
    result.add(new DocLinePresenterBinder("docLinePresenter", null, DocLinePresenter.class));
    return result;
  }
}
