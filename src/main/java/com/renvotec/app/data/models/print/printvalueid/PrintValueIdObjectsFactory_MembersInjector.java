/*
 * Dagger-generated injector for PrintValueIdObjectsFactory. The factory has no injected members,
 * so injectMembers does nothing and the tovarCustomColumnRepository field is not set here.
 */
package com.renvotec.app.data.models.print.printvalueid;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrintValueIdObjectsFactory_MembersInjector implements
    MembersInjector<PrintValueIdObjectsFactory> {
  public PrintValueIdObjectsFactory_MembersInjector() {
  }

  @Override
  public void injectMembers(PrintValueIdObjectsFactory instance) {
  }
}
