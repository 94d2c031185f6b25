/*
 * Dagger members injector for the generic custom column editor activity: its type parameters
 * repeat the activity's bounds, and injectMembers does nothing, so any instance, null included,
 * passes through without effect.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnBaseRepository;
import com.renvotec.app.mvp.presenters.CustomColumnBasePresenter;
import com.renvotec.app.mvp.views.CustomColumnBaseView;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CustomColumnBaseActivity_MembersInjector<ColumnType extends BaseCustomColumn<ColumnType>,
        ViewType extends CustomColumnBaseView<ColumnType>,
        RepositoryType extends CustomColumnBaseRepository<ColumnType>,
        PresenterType extends CustomColumnBasePresenter<ColumnType, ViewType, RepositoryType>>
        implements MembersInjector<CustomColumnBaseActivity<ColumnType, ViewType, RepositoryType, PresenterType>> {
    @Override
    public void injectMembers(CustomColumnBaseActivity<ColumnType, ViewType, RepositoryType, PresenterType> instance) {
    }
}
