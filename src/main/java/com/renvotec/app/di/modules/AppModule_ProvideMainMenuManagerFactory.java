/*
 * Creates a CloudMainMenuManager and subscribes it to two event sources before returning it: the
 * permission manager's listener list, and the Firebase auth manager obtained from the cloud app's
 * component. Both registrations happen inside get(), so the manager is already subscribed when the
 * caller receives it.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.auth.CloudFirebaseAuthManager;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.managers.CloudMainMenuManager;
import com.renvotec.app.data.managers.MainMenuManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.ArrayList;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideMainMenuManagerFactory implements Factory<MainMenuManager> {
  public final AppModule module;

  public AppModule_ProvideMainMenuManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MainMenuManager get() {
    CloudMainMenuManager mainMenuManager = new CloudMainMenuManager();
    // The listener list is reached through CloudStockApp's permission manager and is shared, so
    // managers added by earlier get() calls remain in it.
    ArrayList listeners = CloudStockApp.getPermissionManager().listeners;
    if (!listeners.contains(mainMenuManager)) {
      listeners.add(mainMenuManager);
    }
    // Subscribe the menu to authentication changes
    FirebaseAuthManager authManager = (CloudFirebaseAuthManager) CloudStockApp.getCloudInstance().getAppComponent().getFirebaseAuthManager();
    authManager.addAuthListener(mainMenuManager);
    authManager.authListeners.add(mainMenuManager);
    return mainMenuManager;
  }
}
