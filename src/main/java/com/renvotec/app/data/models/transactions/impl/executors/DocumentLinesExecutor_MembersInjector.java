/*
 * Dagger member injector that fills the transactionRepository field of a DocumentLinesExecutor
 * from a TransactionRepository provider. create wraps the provider, and injectMembers pulls one
 * repository per call. It then delegates to the static injectTransactionRepository, which can also
 * be called directly with a repository already at hand.
 */
package com.renvotec.app.data.models.transactions.impl.executors;

import com.renvotec.app.data.repos.firebase.TransactionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentLinesExecutor_MembersInjector implements MembersInjector<DocumentLinesExecutor> {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public DocumentLinesExecutor_MembersInjector(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  public static MembersInjector<DocumentLinesExecutor> create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new DocumentLinesExecutor_MembersInjector(transactionRepositoryProvider);
  }

  @Override
  public void injectMembers(DocumentLinesExecutor instance) {
    // get is called on every injection, so whether executors share one repository depends on the
    // provider's scope.
    injectTransactionRepository(instance, transactionRepositoryProvider.get());
  }

  public static void injectTransactionRepository(DocumentLinesExecutor instance,
      TransactionRepository transactionRepository) {
    instance.transactionRepository = transactionRepository;
  }
}
