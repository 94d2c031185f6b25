/*
 * Declares an empty Dagger module interface whose companion object holds one integer constant.
 */
package com.renvotec.app.di.modules

import dagger.Module

@Module
interface BillingModule {

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
