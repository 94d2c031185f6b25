/*
 * Registers a Dagger Factory for the ExpenseCategoriesManager binding. Unlike its sibling
 * factories, it holds no module or provider fields and takes no constructor arguments.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ExpenseCategoriesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideExpenseCategoriesManagerFactory implements Factory<ExpenseCategoriesManager> {
  // Unconditionally throws a NullPointerException.
  @Override
  public ExpenseCategoriesManager get() {
    throw null;
  }
}
