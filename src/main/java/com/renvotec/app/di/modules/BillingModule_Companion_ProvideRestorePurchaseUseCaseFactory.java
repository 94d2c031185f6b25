/*
 * Declares a Dagger Factory typed for RestorePurchaseUseCase with no fields, no constructor inputs
 * and no static create method, unlike the companion factories that share one instance.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.usecase.RestorePurchaseUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideRestorePurchaseUseCaseFactory implements Factory<RestorePurchaseUseCase> {
    @Override
    public RestorePurchaseUseCase get() {
        throw null;
    }
}
