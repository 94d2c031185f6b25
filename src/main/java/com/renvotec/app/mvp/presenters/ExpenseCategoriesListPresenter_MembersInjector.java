/*
 * Dagger members injector for ExpenseCategoriesListPresenter whose injectMembers does nothing; the
 * constructor performs the injection.
 */
package com.renvotec.app.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ExpenseCategoriesListPresenter_MembersInjector
    implements MembersInjector<ExpenseCategoriesListPresenter> {
    @Override
    public void injectMembers(ExpenseCategoriesListPresenter instance) {
    }
}
