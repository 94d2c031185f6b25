/*
 * Dagger factory that wraps DocumentLines in a DocumentLinesRepository. Each get() asks the lines
 * provider for a value and passes it to a new repository, so the repository holds whatever
 * instance that provider hands out at that moment.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.repos.DocumentLinesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DocumentModule_ProvideDocumentLinesRepositoryFactory implements Factory<DocumentLinesRepository> {
  public final DocumentModule module;

  public final Provider<DocumentLines> linesProvider;

  public DocumentModule_ProvideDocumentLinesRepositoryFactory(DocumentModule module,
      Provider<DocumentLines> linesProvider) {
    this.module = module;
    this.linesProvider = linesProvider;
  }

  @Override
  public DocumentLinesRepository get() {
    // Resolved per call, so the factory itself never stores any DocumentLines.
    DocumentLines documentLines = linesProvider.get();
    return new DocumentLinesRepository(documentLines);
  }
}
