/*
 * Assigns the nine injected dependencies of a TovarListPresenter from Dagger providers. The
 * constructor, or create, keeps one Provider per dependency. injectMembers then calls get on each
 * in a fixed order and hands the value to the matching static inject method, which writes the
 * presenter field directly. Each static method can also be used alone to set a single field.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarListPresenter_MembersInjector implements MembersInjector<TovarListPresenter> {
  /**
   * One final provider per injected field, so an injector stays tied to the providers it was built
   * with.
   */
  private final Provider<TovarRepository> tovarRepositoryProvider;

  private final Provider<TovarGroupRepository> tovarGroupRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<TovarLoader> tovarLoaderProvider;

  private final Provider<TovarCache> tovarCacheProvider;

  private final Provider<ExportManager> exportManagerProvider;

  private final Provider<ImportManager> importManagerProvider;

  private final Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider;

  private final Provider<TovarCustomListColumnRepository> tovarCustomListColumnRepositoryProvider;

  /**
   * Every argument has a distinct Provider type, so passing them out of order fails to compile
   * rather than putting a value in the wrong field.
   */
  public TovarListPresenter_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarGroupRepository> tovarGroupRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<TovarLoader> tovarLoaderProvider,
      Provider<TovarCache> tovarCacheProvider,
      Provider<ExportManager> exportManagerProvider,
      Provider<ImportManager> importManagerProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider,
      Provider<TovarCustomListColumnRepository> tovarCustomListColumnRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.tovarGroupRepositoryProvider = tovarGroupRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.tovarLoaderProvider = tovarLoaderProvider;
    this.tovarCacheProvider = tovarCacheProvider;
    this.exportManagerProvider = exportManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.tovarCustomColumnRepositoryProvider = tovarCustomColumnRepositoryProvider;
    this.tovarCustomListColumnRepositoryProvider = tovarCustomListColumnRepositoryProvider;
  }

  /**
   * Builds the same injector as the constructor but returns it as MembersInjector, so callers
   * depend only on the interface.
   */
  public static MembersInjector<TovarListPresenter> create(Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarGroupRepository> tovarGroupRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<TovarLoader> tovarLoaderProvider,
      Provider<TovarCache> tovarCacheProvider,
      Provider<ExportManager> exportManagerProvider,
      Provider<ImportManager> importManagerProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider,
      Provider<TovarCustomListColumnRepository> tovarCustomListColumnRepositoryProvider) {
    return new TovarListPresenter_MembersInjector(tovarRepositoryProvider, tovarGroupRepositoryProvider, tagRepositoryProvider, tovarLoaderProvider, tovarCacheProvider, exportManagerProvider, importManagerProvider, tovarCustomColumnRepositoryProvider, tovarCustomListColumnRepositoryProvider);
  }

  @Override
  public void injectMembers(TovarListPresenter instance) {
    // Order: the three repositories, the loader, the cache, the export and import managers, then
    // the two column repositories. get is called once per field on every injection, so each call
    // can receive new instances if the bindings hand them out.
    injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectTovarGroupRepository(instance, tovarGroupRepositoryProvider.get());
    injectTagRepository(instance, tagRepositoryProvider.get());
    injectTovarLoader(instance, tovarLoaderProvider.get());
    injectTovarCache(instance, tovarCacheProvider.get());
    injectExportManager(instance, exportManagerProvider.get());
    injectImportManager(instance, importManagerProvider.get());
    injectTovarCustomColumnRepository(instance, tovarCustomColumnRepositoryProvider.get());
    injectTovarCustomListColumnRepository(instance, tovarCustomListColumnRepositoryProvider.get());
  }

  /**
   * Each static inject method only assigns the field, with no null check, so a null from a
   * provider is stored as it is.
   */
  public static void injectTovarRepository(TovarListPresenter instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }

  public static void injectTovarGroupRepository(TovarListPresenter instance, TovarGroupRepository tovarGroupRepository) {
    instance.tovarGroupRepository = tovarGroupRepository;
  }

  public static void injectTagRepository(TovarListPresenter instance, TagRepository tagRepository) {
    instance.tagRepository = tagRepository;
  }

  public static void injectTovarLoader(TovarListPresenter instance, TovarLoader tovarLoader) {
    instance.tovarLoader = tovarLoader;
  }

  /**
   * The TovarCache this presenter receives is whatever its provider's get returns at injection
   * time.
   */
  public static void injectTovarCache(TovarListPresenter instance, TovarCache tovarCache) {
    instance.tovarCache = tovarCache;
  }

  public static void injectExportManager(TovarListPresenter instance, ExportManager exportManager) {
    instance.exportManager = exportManager;
  }

  public static void injectImportManager(TovarListPresenter instance, ImportManager importManager) {
    instance.importManager = importManager;
  }

  /**
   * The two column repositories have different types, one from the customcolumns package, and each
   * gets its own inject method.
   */
  public static void injectTovarCustomColumnRepository(TovarListPresenter instance, TovarCustomColumnRepository tovarCustomColumnRepository) {
    instance.tovarCustomColumnRepository = tovarCustomColumnRepository;
  }

  public static void injectTovarCustomListColumnRepository(TovarListPresenter instance, TovarCustomListColumnRepository tovarCustomListColumnRepository) {
    instance.tovarCustomListColumnRepository = tovarCustomListColumnRepository;
  }
}
