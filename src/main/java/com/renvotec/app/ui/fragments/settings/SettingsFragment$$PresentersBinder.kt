/*
 * Tells Moxy which presenter a SettingsFragment holds: a single field with delegate tag
 * "presenter", a null tag and type SettingsPresenter. providePresenter supplies a new
 * SettingsPresenter when Moxy needs one, and bind assigns the presenter to the fragment's
 * presenter property.
 */
package com.renvotec.app.ui.fragments.settings

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SettingsFragment$$PresentersBinder` : moxy.PresenterBinder<SettingsFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in SettingsFragment>> =
        arrayListOf(PresenterBinder(
            "presenter",
            null,
            SettingsPresenter::class.java
        ))

    inner class PresenterBinder : PresenterField<SettingsFragment> {
        constructor(
            delegateTag: String,
            tag: String?,
            presenterClass: Class<out com.renvotec.app.mvp.presenters.BasePresenter<*>>
        ) : super(
            delegateTag,
            tag,
            presenterClass
        )

        override fun bind(
            target: SettingsFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if a presenter of another type is passed here.
            target.presenter = presenter as com.renvotec.app.ui.fragments.settings.SettingsPresenter
        }

        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> = SettingsPresenter()
    }
}
