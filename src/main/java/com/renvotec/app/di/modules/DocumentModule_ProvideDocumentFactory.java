/*
 * Dagger factory that produces a Document: it takes DocumentLines from its provider, builds an
 * empty Document through the builder, and then fills the lines and contragent fields directly.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;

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
public final class DocumentModule_ProvideDocumentFactory implements Factory<Document> {
  public final DocumentModule module;

  public final Provider<DocumentLines> linesProvider;

  public DocumentModule_ProvideDocumentFactory(DocumentModule module,
      dagger.internal.Provider<DocumentLines> linesProvider) {
    this.module = module;
    this.linesProvider = linesProvider;
  }

  @Override
  public Document get() {
    DocumentLines lines = linesProvider.get();
    Document document = Document.newBuilder().build();
    // These fields are assigned after build(), so the values set here replace whatever the builder
    // left in lines and contragent.
    document.lines = lines;
    // Each returned Document gets its own new CloudContragent.
    document.contragent = new CloudContragent();
    return document;
  }
}
