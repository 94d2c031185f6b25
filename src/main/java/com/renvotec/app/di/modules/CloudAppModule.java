/*
 * Empty Dagger module class; its instance is passed to each CloudAppModule factory.
 */
package com.renvotec.app.di.modules;

import dagger.Module;

@Module
public class CloudAppModule {
}
