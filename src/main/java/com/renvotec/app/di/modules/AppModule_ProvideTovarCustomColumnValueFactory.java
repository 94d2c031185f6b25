/*
 * Dagger factory that binds the TovarCustomColumnValue type to the CloudTovarCustomColumnValue
 * class.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AppModule_ProvideTovarCustomColumnValueFactory implements Factory<TovarCustomColumnValue> {
    public final AppModule module;

    public AppModule_ProvideTovarCustomColumnValueFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TovarCustomColumnValue get() {
        // The declared return type stays TovarCustomColumnValue, so injection sites depend only on
        // that wider type and changing the implementation means changing just this constructor
        // call; each call builds a new object.
        return new CloudTovarCustomColumnValue();
    }
}
