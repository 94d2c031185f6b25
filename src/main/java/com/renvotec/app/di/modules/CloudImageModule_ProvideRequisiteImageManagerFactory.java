/*
 * Dagger factory that builds a RequisiteImageManager with its no-argument constructor.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.impl.RequisiteImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudImageModule_ProvideRequisiteImageManagerFactory implements Factory<RequisiteImageManager> {
    public final CloudImageModule module;

    @Override
    public final RequisiteImageManager get() {
        // Every get() returns a separate manager, since the factory keeps no reference to earlier
        // ones. Any sharing has to come from the component's scoping.
        return new RequisiteImageManager();
    }

    public CloudImageModule_ProvideRequisiteImageManagerFactory(CloudImageModule module) {
        this.module = module;
    }
}
