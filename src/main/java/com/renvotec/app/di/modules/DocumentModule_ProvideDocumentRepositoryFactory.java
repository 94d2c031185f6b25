/*
 * Dagger factory that wraps a Document in a DocumentRepository; every get() pulls a Document from
 * its provider and constructs a new repository around it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.repos.DocumentRepository;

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
public final class DocumentModule_ProvideDocumentRepositoryFactory implements Factory<DocumentRepository> {
  public final DocumentModule module;

  public final Provider<Document> documentProvider;

  // The parameter uses Dagger's internal Provider type but is stored in the javax.inject Provider
  // field, which get() later calls.
  public DocumentModule_ProvideDocumentRepositoryFactory(DocumentModule module,
      dagger.internal.Provider<Document> documentProvider) {
    this.module = module;
    this.documentProvider = documentProvider;
  }

  @Override
  public DocumentRepository get() {
    Document document = documentProvider.get();
    return new DocumentRepository(document);
  }
}
