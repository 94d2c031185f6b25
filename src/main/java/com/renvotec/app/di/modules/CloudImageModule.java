/*
 * Empty Dagger module class, and the CloudImageModule_* factories hold an instance of it.
 */
package com.renvotec.app.di.modules;

@dagger.Module
public class CloudImageModule {}
