/*
 * Dagger members injector for StockControlManager whose injectMembers does nothing, so each field
 * keeps the value its constructor gave.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class StockControlManager_MembersInjector implements MembersInjector<StockControlManager> {
  // StockControlManager has no injected fields.
  @Override
  public void injectMembers(StockControlManager instance) {
  }
}
