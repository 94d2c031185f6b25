/*
 * Declares a Dagger Factory typed for GetPlansUseCase; unlike its sibling companion factories, it
 * keeps no fields and offers no static create method.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.usecase.GetPlansUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideGetPlansUseCaseFactory implements Factory<GetPlansUseCase> {
    @Override
    public GetPlansUseCase get() {
        throw null;
    }
}
