/*
 * Dagger members injector for SelectStoreActivity whose injectMembers body is empty, so calling it
 * leaves every field of the instance as it was.
 */
package com.renvotec.app.ui.activities.treeview;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SelectStoreActivity_MembersInjector implements MembersInjector<SelectStoreActivity> {

  @Override
  public void injectMembers(SelectStoreActivity instance) {
  }
}
