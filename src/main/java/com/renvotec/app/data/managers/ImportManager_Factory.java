/*
 * Dagger Factory type declared for ImportManager, whose @Inject constructor needs only the
 * TovarLoader that Dagger supplies.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImportManager_Factory implements Factory<ImportManager> {

  @Override
  public ImportManager get() {
    throw null;
  }
}
