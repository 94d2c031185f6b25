/*
 * Dagger factory for TovarCustomColumnRepository. get constructs the repository, whose constructor
 * injects its own fields through the application component.
 */
package com.renvotec.app.data.repos.customcolumns;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TovarCustomColumnRepository_Factory implements Factory<TovarCustomColumnRepository> {

    @Override
    public final TovarCustomColumnRepository get() {
        new TovarCustomColumnRepository();
        throw null;
    }
}
