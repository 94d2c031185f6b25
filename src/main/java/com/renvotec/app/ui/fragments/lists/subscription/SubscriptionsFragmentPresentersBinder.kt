/*
 * Tells Moxy which presenter fields SubscriptionsFragment holds and how to fill them.
 * getPresenterFields returns one PresenterField for each @InjectPresenter property, each with its
 * tag and a null presenter id. Moxy calls providePresenter to create an instance and bind to
 * assign it to the fragment's lateinit field, so the tags and assignments must match those
 * properties.
 */
package com.renvotec.app.ui.fragments.lists.subscription

import com.renvotec.app.mvp.presenters.EmailPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SubscriptionsFragment$$PresentersBinder` : PresenterBinder<SubscriptionsFragment>() {

	public override fun getPresenterFields(): List<PresenterField<in SubscriptionsFragment>> {
		val presenters: MutableList<PresenterField<in SubscriptionsFragment>> = ArrayList(2)

		presenters.add(SubscriptionsPresenterBinder("subscriptionsPresenter", null, SubscriptionsPresenter::class.java))
		presenters.add(EmailPresenterBinder("emailPresenter", null, EmailPresenter::class.java))

		return presenters
	}

	inner class SubscriptionsPresenterBinder(tag: String, presenterId: String?, presenterClass: Class<*>) :
		PresenterField<SubscriptionsFragment>(tag, presenterId, presenterClass as Class<out MvpPresenter<*>>) {

		/**
		 * The cast relies on Moxy passing in the instance that was created for this field.
		 */
		public override fun bind(viewObject: SubscriptionsFragment, presenterObject: MvpPresenter<*>) {
			viewObject.subscriptionsPresenter = presenterObject as SubscriptionsPresenter
		}

		/**
		 * Creates the presenter with its no-argument constructor whenever Moxy needs a new one.
		 */
		public override fun providePresenter(delegateObject: SubscriptionsFragment): MvpPresenter<*> {
			return SubscriptionsPresenter()
		}
	}

	inner class EmailPresenterBinder(tag: String, presenterId: String?, presenterClass: Class<*>) :
		PresenterField<SubscriptionsFragment>(tag, presenterId, presenterClass as Class<out MvpPresenter<*>>) {

		public override fun bind(viewObject: SubscriptionsFragment, presenterObject: MvpPresenter<*>) {
			viewObject.emailPresenter = presenterObject as EmailPresenter
		}

		public override fun providePresenter(delegateObject: SubscriptionsFragment): MvpPresenter<*> {
			return EmailPresenter()
		}
	}

}
