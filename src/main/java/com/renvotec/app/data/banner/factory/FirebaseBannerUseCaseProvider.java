/*
 * Lazily builds a banner use case by implementing Kotlin's Function0, so Kotlin code can call it
 * as a no-argument lambda. The repository and the banner type are fixed at construction, and each
 * invoke() builds a new use case that shares that one repository.
 */
package com.renvotec.app.data.banner.factory;

import com.renvotec.app.data.banner.model.BannerType;
import com.renvotec.app.data.banner.repository.FirebaseBannerRepository;
import com.renvotec.app.data.banner.usecase.FirebaseBannerUseCase;

import kotlin.jvm.functions.Function0;

/**
 * Creates the main banner use case for type 0 and the subscriptions banner use case otherwise.
 */
public final class FirebaseBannerUseCaseProvider implements Function0<FirebaseBannerUseCase> {

    public final int mBannerType;
    public final FirebaseBannerRepository mRepository;

    public FirebaseBannerUseCaseProvider(FirebaseBannerRepository repository, int bannerType) {
        mBannerType = bannerType;
        mRepository = repository;
    }


    @Override
    public FirebaseBannerUseCase invoke() {
        // Example: a type of 0 gives MAIN, while 1 or -1 both reach the default branch and give
        // SUBSCRIPTIONS.
        switch (mBannerType) {
            case 0:
                return new FirebaseBannerUseCase(BannerType.MAIN, mRepository);
            default:
                return new FirebaseBannerUseCase(BannerType.SUBSCRIPTIONS, mRepository);
        }
    }
}
