/*
 * Dagger members injector for MenuPresenter. It keeps one provider for each of the four public
 * fields. Each injectMembers call reads each provider once and writes the result into the matching
 * field through a static setter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {
 /**
  * Each of the four providers backs one field of the same name on MenuPresenter. What get returns,
  * new or shared, depends on the binding.
  */
 private final Provider<TovarRepository> tovarRepositoryProvider;

 private final Provider<TovarGroupRepository> tovarGroupRepositoryProvider;

 private final Provider<DocumentRepository> documentRepositoryProvider;

 private final Provider<ReportManager> reportManagerProvider;

 /**
  * Only stores the providers, and nothing is read until injectMembers is called.
  */
 public MenuPresenter_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider,
    Provider<TovarGroupRepository> tovarGroupRepositoryProvider,
    Provider<DocumentRepository> documentRepositoryProvider,
    Provider<ReportManager> reportManagerProvider) {
  this.tovarRepositoryProvider = tovarRepositoryProvider;
  this.tovarGroupRepositoryProvider = tovarGroupRepositoryProvider;
  this.documentRepositoryProvider = documentRepositoryProvider;
  this.reportManagerProvider = reportManagerProvider;
}

/**
 * Static factory with the same argument order as the constructor, which it simply calls.
 */
public static MembersInjector<MenuPresenter> create(Provider<TovarRepository> tovarRepositoryProvider,
    Provider<TovarGroupRepository> tovarGroupRepositoryProvider,
    Provider<DocumentRepository> documentRepositoryProvider,
    Provider<ReportManager> reportManagerProvider) {
  return new MenuPresenter_MembersInjector(tovarRepositoryProvider, tovarGroupRepositoryProvider, documentRepositoryProvider, reportManagerProvider);
}

@Override
public void injectMembers(MenuPresenter instance) {
  // Fields are filled in a fixed order: tovar repository, group repository, document repository,
  // then report manager. A provider that throws leaves the fields after it unset.
  injectTovarRepository(instance, tovarRepositoryProvider.get());
  injectTovarGroupRepository(instance, tovarGroupRepositoryProvider.get());
  injectDocumentRepository(instance, documentRepositoryProvider.get());
  injectReportManager(instance, reportManagerProvider.get());
}

/**
 * Each static setter writes one field and is annotated with that field's full path. It can be
 * called without an injector instance.
 */
@InjectedFieldSignature("com.renvotec.app.mvp.presenters.MenuPresenter.tovarRepository")
public static void injectTovarRepository(MenuPresenter instance, TovarRepository tovarRepository) {
  instance.tovarRepository = tovarRepository;
}

/**
 * Writes the tovar group repository, which MenuGalleryFunction reads for the group query.
 */
@InjectedFieldSignature("com.renvotec.app.mvp.presenters.MenuPresenter.tovarGroupRepository")
public static void injectTovarGroupRepository(MenuPresenter instance, TovarGroupRepository tovarGroupRepository) {
  instance.tovarGroupRepository = tovarGroupRepository;
}

/**
 * Writes the document repository field.
 */
@InjectedFieldSignature("com.renvotec.app.mvp.presenters.MenuPresenter.documentRepository")
public static void injectDocumentRepository(MenuPresenter instance, DocumentRepository documentRepository) {
  instance.documentRepository = documentRepository;
}

/**
 * Writes the report manager field.
 */
@InjectedFieldSignature("com.renvotec.app.mvp.presenters.MenuPresenter.reportManager")
public static void injectReportManager(MenuPresenter instance, ReportManager reportManager) {
  instance.reportManager = reportManager;
}
}
