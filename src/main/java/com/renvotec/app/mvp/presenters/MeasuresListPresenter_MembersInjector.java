/*
 * Dagger members injector for MeasuresListPresenter. Each injectMembers call takes one
 * MeasureRepository from the provider and writes it into the presenter's public field.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.MeasureRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MeasuresListPresenter_MembersInjector implements MembersInjector<MeasuresListPresenter> {
 /**
  * Supplies a repository on each injection. Whether it is new or shared depends on the binding
  * behind the provider.
  */
 private final Provider<MeasureRepository> measureRepositoryProvider;

 public MeasuresListPresenter_MembersInjector(Provider<MeasureRepository> measureRepositoryProvider) {
  this.measureRepositoryProvider = measureRepositoryProvider;
}

public static MembersInjector<MeasuresListPresenter> create(Provider<MeasureRepository> measureRepositoryProvider) {
  return new MeasuresListPresenter_MembersInjector(measureRepositoryProvider);
}

@Override
public void injectMembers(MeasuresListPresenter instance) {
  // The provider is read once per injected presenter.
  injectMeasureRepository(instance, measureRepositoryProvider.get());
}

/**
 * A static setter, so the field can be filled without an injector instance. The annotation names
 * the target field by its full path.
 */
@InjectedFieldSignature("com.renvotec.app.mvp.presenters.MeasuresListPresenter.measureRepository")
public static void injectMeasureRepository(MeasuresListPresenter instance, MeasureRepository measureRepository) {
  instance.measureRepository = measureRepository;
}
}
