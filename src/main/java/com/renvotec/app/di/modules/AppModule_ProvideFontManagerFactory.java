/*
 * Creates a FontManager, has the directories component inject its fields, then installs it as
 * FontDownloadManager's listener. That listener field is static, so each get() replaces the
 * previous listener with the newest FontManager.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.FontDownloadManager;
import com.renvotec.app.data.managers.FontManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideFontManagerFactory implements Factory<FontManager> {
  public final AppModule module;

  public AppModule_ProvideFontManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FontManager get() {
    FontManager fontManager = new FontManager();
    // Injection happens before the listener is published, so the download manager never sees a
    // FontManager whose injected fields are still unset.
    StockApp.getInstance().getDirectoriesComponent().injectFontManager(fontManager);
    // Share the instance with the download manager
    FontDownloadManager.listener = fontManager;
    return fontManager;
  }
}
