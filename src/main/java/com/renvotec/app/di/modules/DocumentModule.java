/*
 * Empty Dagger module; the DocumentModule factories hold an instance of it.
 */
package com.renvotec.app.di.modules;

import dagger.Module;

@Module
public class DocumentModule {
}
