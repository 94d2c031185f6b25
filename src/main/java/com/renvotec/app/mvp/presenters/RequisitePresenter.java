/*
 * Loads the saved requisite settings into one Requisite when the presenter is built and sends it
 * to the view state at once, before any view is attached.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.mvp.views.RequisiteView;

import moxy.InjectViewState;

@InjectViewState
public class RequisitePresenter extends BasePresenter<RequisiteView> {

    public final Requisite requisite = new Requisite();

    public RequisitePresenter() {
        requisite.loadSettings();
        getViewState().getDataFinished(requisite);
    }

}
