/*
 * Declares a Dagger Factory typed for CustomColumn with no fields, no constructor inputs and no
 * shared instance, unlike the other CloudAppModule factories, which hold their module.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.customcolumns.CustomColumn;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideCustomColumnFactory implements Factory<CustomColumn> {
    @Override
    public CustomColumn get() {
        throw null;
    }
}
