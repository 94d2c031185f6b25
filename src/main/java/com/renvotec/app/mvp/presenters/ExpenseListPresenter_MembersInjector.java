/*
 * Dagger members injector for ExpenseListPresenter whose injectMembers does nothing; the
 * constructor performs the injection.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ExpenseListPresenter_MembersInjector
    implements MembersInjector<ExpenseListPresenter> {
    @Override
    public void injectMembers(ExpenseListPresenter instance) {
    }
}
