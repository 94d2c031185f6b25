/*
 * Dagger factory for ExpenseCategoriesManager; get() yields no instance, because throw null raises
 * a NullPointerException.
 */
package com.renvotec.app.data.managers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExpenseCategoriesManager_Factory implements Factory<ExpenseCategoriesManager> {
  @Override
  public final ExpenseCategoriesManager get() {
    throw null;
  }
}
