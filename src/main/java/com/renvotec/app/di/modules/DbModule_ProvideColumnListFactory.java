/*
 * get() delegates to the static provideColumnList, which builds a ColumnList with the no-argument
 * constructor and checks it with checkNotNullFromProvides. The stored DbModule is passed in but
 * not read there.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.database.ColumnList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no ColumnList. Each get() builds a new one.
 */
public final class DbModule_ProvideColumnListFactory implements Factory<ColumnList> {
  private final DbModule module;

  public DbModule_ProvideColumnListFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public ColumnList get() {
    return provideColumnList(module);
  }

  public static DbModule_ProvideColumnListFactory create(DbModule module) {
    return new DbModule_ProvideColumnListFactory(module);
  }

  public static ColumnList provideColumnList(DbModule instance) {
    return Preconditions.checkNotNullFromProvides(new ColumnList());
  }
}
