/*
 * Dagger factory that supplies TovarCustomListColumnValue as a new
 * CloudTovarCustomListColumnValue, the type the list-column repository factory requests.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideTovarCustomListColumnValueFactory implements Factory<TovarCustomListColumnValue> {
    public final AppModule module;

    public AppModule_ProvideTovarCustomListColumnValueFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TovarCustomListColumnValue get() {
        // No caching: each get() returns a separate object, so two repositories built in turn
        // never share a value through this factory.
        return new CloudTovarCustomListColumnValue();
    }
}
