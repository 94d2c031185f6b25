/*
 * Dagger-generated injector for the firestore field of CloudLogWriter. The stored Provider is
 * queried on each injectMembers call, and the result is assigned through the static
 * injectFirestore, which can also be called directly.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import com.google.firebase.firestore.FirebaseFirestore;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CloudLogWriter_MembersInjector implements MembersInjector<CloudLogWriter> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public CloudLogWriter_MembersInjector(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  public static MembersInjector<CloudLogWriter> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new CloudLogWriter_MembersInjector(firestoreProvider);
  }

  @Override
  public void injectMembers(CloudLogWriter instance) {
    injectFirestore(instance, firestoreProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this method assigns.
   */
  @InjectedFieldSignature("com.renvotec.app.data.managers.CloudLogWriter.firestore")
  public static void injectFirestore(CloudLogWriter instance, FirebaseFirestore firestore) {
    instance.firestore = firestore;
  }
}
