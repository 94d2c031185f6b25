/*
 * Moxy uses this binder to learn which presenters CloudStoreFragment needs and how to build and
 * assign them. It lists a field for the cloud store list presenter, then appends every field
 * reported by the StoreFragment binder so that inherited presenters are bound as well.
 */
package com.renvotec.app.ui.fragments.lists

import com.renvotec.app.mvp.presenters.CloudStoreListPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `CloudStoreFragment$$PresentersBinder` : PresenterBinder<CloudStoreFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CloudStoreFragment>> {
        // The initial capacity covers only this class's own field; the list grows when the parent
        // fields are appended.
        val fields = ArrayList<PresenterField<in CloudStoreFragment>>(1)
        fields.add(CloudStoreListPresenterBinder("cloudStoreListPresenter", null, CloudStoreListPresenter::class.java))

        // Without the parent binder's fields, presenters declared in StoreFragment would not be
        // injected into this subclass.
        val presenterFields = `StoreFragment$$PresentersBinder`()
        fields.addAll(presenterFields.presenterFields)

        return fields
    }

    inner class CloudStoreListPresenterBinder(tag: String?, presenterType: String?, presenterClass: Class<out MvpPresenter<*>>) : PresenterField<CloudStoreFragment>(tag, presenterType, presenterClass) {
        override fun bind(target: CloudStoreFragment, presenter: MvpPresenter<*>) {
            // The cast assumes the presenter came from providePresenter below; any other type
            // throws ClassCastException.
            target.cloudStoreListPresenter = (presenter as CloudStoreListPresenter)
        }

        override fun providePresenter(delegateTo: CloudStoreFragment): MvpPresenter<*> {
            // A new presenter is built with no arguments on each call.
            return CloudStoreListPresenter()
        }

    }
}
