/*
 * Dagger members injector for TransactionExecutor. injectMembers has an empty body, so injecting
 * an executor this way leaves every field exactly as the constructor set it.
 */
package com.renvotec.app.data.models.transactions;

import com.renvotec.app.data.models.CloudDbObject;
import com.renvotec.app.data.models.firebase.FirebaseObject;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TransactionExecutor_MembersInjector<T extends FirebaseObject, C extends CloudDbObject<T>> implements
        MembersInjector<TransactionExecutor<T, C>> {

  @Override
  public void injectMembers(TransactionExecutor<T, C> instance) {
  }
}
