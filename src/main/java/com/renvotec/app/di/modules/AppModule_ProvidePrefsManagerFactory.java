/*
 * Builds a CloudPrefsManager, runs its initSettings, and then attaches two typed settings, each
 * wrapping a preference from the prefs-wrapper library: a string setting for the print font and a
 * boolean setting for tovar group visibility. Finally it registers the manager with the default
 * EventBus. Because the settings are assigned inside get(), callers always receive a manager with
 * both fields set and already subscribed.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.BooleanSettingAdapter;
import com.renvotec.app.data.managers.CloudPrefsManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.StringSettingAdapter;
import com.renvotec.app.data.models.settings.BooleanSetting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.greenrobot.eventbus.EventBus;
import com.renvotec.app.utils.outlines.ShowTovarGroupKeyListener;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvidePrefsManagerFactory implements Factory<PrefsManager> {
  public final AppModule module;

  public AppModule_ProvidePrefsManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrefsManager get() {
    CloudPrefsManager prefsManager = new CloudPrefsManager();
    // initSettings runs before the two fields below are assigned, so any value it sets for
    // printFontSetting or showTovarGroupSetting is replaced by the objects built here.
    prefsManager.initSettings();

    // Print font setting
    StringPreference.Builder printFontBuilder = StringPreference.c("preference_print_font");
    printFontBuilder.b("assets/fonts/dejavu.ttf");
    StringPreference printFontPreference = printFontBuilder.a();
    // All three adapters wrap the same StringPreference object, so StringSetting's three
    // collaborators share one underlying preference rather than three separate ones.
    StringSettingAdapter printFontAdapter1 = new StringSettingAdapter(printFontPreference);
    StringSettingAdapter printFontAdapter2 = new StringSettingAdapter(printFontPreference);
    StringSettingAdapter printFontAdapter3 = new StringSettingAdapter(printFontPreference);
    prefsManager.printFontSetting = new StringSetting(printFontAdapter1, printFontAdapter2, printFontAdapter3);

    // Tovar group visibility setting
    BooleanPreference.Builder showGroupBuilder = BooleanPreference.c("preferences_show_tovar_group");
    showGroupBuilder.b(true);
    BooleanPreference showGroupPreference = showGroupBuilder.a();
    // Both adapters wrap one BooleanPreference. Unlike the string setting, the third
    // BooleanSetting argument is a ShowTovarGroupKeyListener rather than a third adapter.
    BooleanSettingAdapter showGroupAdapter1 = new BooleanSettingAdapter(showGroupPreference);
    BooleanSettingAdapter showGroupAdapter2 = new BooleanSettingAdapter(showGroupPreference);
    ShowTovarGroupKeyListener showGroupCallback = new ShowTovarGroupKeyListener();
    prefsManager.showTovarGroupSetting = new BooleanSetting(showGroupAdapter1, showGroupAdapter2, showGroupCallback);

    // Registration comes last, after both settings are assigned. Each call registers another
    // manager with EventBus.
    EventBus.getDefault().register(prefsManager);
    return prefsManager;
  }
}
