/*
 * Tells Moxy how to fill HelpContentActivity's two injected presenter fields. It lists one
 * PresenterField per field; each field creates a fresh presenter and assigns it to the matching
 * lateinit property on the activity.
 */
package com.renvotec.app.ui.activities

import com.renvotec.app.mvp.presenters.EmailPresenter
import com.renvotec.app.mvp.presenters.HelpContentPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HelpContentActivity$$PresentersBinder`: moxy.PresenterBinder<HelpContentActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in HelpContentActivity>> {
        val list = mutableListOf<PresenterField<in HelpContentActivity>>()
        // Both fields have a null tag; the names match the activity's property names.
        list.add(EmailPresenterBinder("emailPresenter", null, EmailPresenter::class.java))
        list.add(PresenterBinder("presenter", null, HelpContentPresenter::class.java))
        return list

    }

    inner class EmailPresenterBinder(name: String, tag: String?, presenterClass: Class<out MvpPresenter<*>>): PresenterField<HelpContentActivity>(name, tag, presenterClass) {

        override fun bind(target: HelpContentActivity, presenter: MvpPresenter<*>) {
            target.emailPresenter = presenter as EmailPresenter
        }

        /**
         * Each call returns a new EmailPresenter with no arguments.
         */
        override fun providePresenter(delegateTag: HelpContentActivity): MvpPresenter<*> {
            return EmailPresenter()
        }

    }

    inner class PresenterBinder(name: String, tag: String?, presenterClass: Class<out MvpPresenter<*>>): PresenterField<HelpContentActivity>(name, tag, presenterClass) {

        override fun bind(target: HelpContentActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever creates a
            // HelpContentPresenter.
            target.presenter = presenter as HelpContentPresenter
        }

        override fun providePresenter(delegateTag: HelpContentActivity): MvpPresenter<*> {
            return HelpContentPresenter()
        }

    }
}
