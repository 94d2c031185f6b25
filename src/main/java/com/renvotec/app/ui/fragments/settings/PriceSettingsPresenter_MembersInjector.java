/*
 * Dagger members injector for PriceSettingsPresenter whose injectMembers assigns nothing, so the
 * presenter is left unchanged by it.
 */
package com.renvotec.app.ui.fragments.settings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PriceSettingsPresenter_MembersInjector implements MembersInjector<PriceSettingsPresenter> {

    @Override
    public void injectMembers(PriceSettingsPresenter priceSettingsPresenter) {
    }
}
