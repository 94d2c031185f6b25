/*
 * Dagger factory that binds Tag to CloudTag. Each get() builds a fresh object, and no dependencies
 * are needed beyond the module reference passed in.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.Tag;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideTagFactory implements Factory<Tag> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideTagFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public Tag get() {
        // A new instance on every call. Callers see only the Tag interface.
        return new CloudTag();
    }
}
