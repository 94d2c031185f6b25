/*
 * Dagger factory that supplies TovarTag by constructing a new CloudTovarTag on each get() call,
 * with no dependencies beyond the held module.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.TovarTag;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DirectoriesModule_ProvideTovarTagFactory implements Factory<TovarTag> {
  public final DirectoriesModule module;

  public DirectoriesModule_ProvideTovarTagFactory(DirectoriesModule module) {
    this.module = module;
  }

  @Override
  public TovarTag get() {
    // No arguments are needed, so every caller gets its own default-constructed tag.
    return new CloudTovarTag();
  }
}
