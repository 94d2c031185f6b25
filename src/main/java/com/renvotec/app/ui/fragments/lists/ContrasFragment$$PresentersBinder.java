/*
 * Lists the two presenter fields of ContrasFragment for the Moxy presenter framework, so that Moxy
 * can create and attach both presenters. Each PresenterField entry does two jobs: providePresenter
 * builds a new presenter with no arguments, and bind writes that presenter into the matching
 * fragment field.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.mvp.presenters.ContrasListPresenter;
import com.renvotec.app.mvp.presenters.CoroutineContrasListPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class ContrasFragment$$PresentersBinder extends PresenterBinder<ContrasFragment> {
    @Override
    public List<PresenterField<? super ContrasFragment>> getPresenterFields() {
        // The capacity of two matches the two entries added below. Each tag string is the name of
        // a field in ContrasFragment, so a renamed field needs the same change here.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new PresenterField("contrasListPresenter", null, ContrasListPresenter.class) {
            @Override
            public ContrasListPresenter providePresenter(Object delegateLocal) {
                ContrasFragment contrasFragment = (ContrasFragment) delegateLocal;
                return new ContrasListPresenter();
            }

            @Override
            public void bind(Object obj, MvpPresenter mvpPresenter) {
                ((ContrasFragment) obj).contrasListPresenter = (ContrasListPresenter) mvpPresenter;
            }
        });
        arrayList.add(new PresenterField("coroutineContrasListPresenter", null, CoroutineContrasListPresenter.class) {
            @Override
            public CoroutineContrasListPresenter providePresenter(Object delegateLocal) {
                ContrasFragment contrasFragment = (ContrasFragment) delegateLocal;
                return new CoroutineContrasListPresenter();
            }

            @Override
            public void bind(Object obj, MvpPresenter mvpPresenter) {
                ((ContrasFragment) obj).coroutineContrasListPresenter = (CoroutineContrasListPresenter) mvpPresenter;
            }
        });
        return arrayList;
    }
}
