/*
 * Holds the Android Context that AppModule factories read; it must be set before the breadcrumbs
 * factory runs.
 */
package com.renvotec.app.di.modules;

import android.content.Context;

import dagger.Module;

@Module
public class AppModule {

    public Context context;
}
