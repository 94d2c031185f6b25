/*
 * Declares a Dagger Factory typed for GetSubscriptionSupportInfoUseCase; it has no fields, no
 * constructor inputs and no shared instance, unlike the companion factories that offer create().
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.billing.domain.usecase.GetSubscriptionSupportInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BillingModule_Companion_ProvideGetSubscriptionSupportInfoUseCaseFactory implements Factory<GetSubscriptionSupportInfoUseCase> {
    @Override
    public GetSubscriptionSupportInfoUseCase get() {
        throw null;
    }
}
