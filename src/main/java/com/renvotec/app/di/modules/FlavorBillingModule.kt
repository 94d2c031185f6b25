/*
 * Declares an empty Dagger module interface with no bindings or members.
 */
package com.renvotec.app.di.modules

import dagger.Module

@Module
interface FlavorBillingModule
