/*
 * Dagger members injector for SelectGroupActivity whose injectMembers body is empty, so calling it
 * leaves every field of the instance as it was.
 */
package com.renvotec.app.ui.activities.treeview;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SelectGroupActivity_MembersInjector implements MembersInjector<SelectGroupActivity> {

  @Override
  public void injectMembers(SelectGroupActivity instance) {
  }
}
