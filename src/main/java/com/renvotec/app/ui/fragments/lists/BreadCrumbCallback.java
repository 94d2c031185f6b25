/*
 * Holds a fragment and an int position and plays three roles with them: an RxJava Single source, a
 * Consumer of a DbObject, and a completion callback. subscribe emits the DbObject that the
 * fragment returns for position. accept treats position as a group id, extends the breadcrumb
 * trail of a TovarGridFragment and opens that group. onComplete shows a TovarFragment's store
 * chooser only when position is 55.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.DbObject;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

public final class BreadCrumbCallback implements Consumer, SingleOnSubscribe, BaseCallback {
    public final BreadCrumbFragment fragment;
    public final int position;

    public BreadCrumbCallback(BreadCrumbFragment breadCrumbFragment, int i) {
        this.fragment = breadCrumbFragment;
        this.position = i;
    }

    @Override
    public void onComplete() {
        TovarFragment tovarFragment = (TovarFragment) this.fragment;
        int i = this.position;
        if (i != 55) {
            tovarFragment.getClass();
        } else {
            tovarFragment.showStoreChooser();
        }
    }

    @Override
    public final void accept(Object obj) {
        DbObject dbObject = (DbObject) obj;
        TovarGridFragment tovarGridFragment = (TovarGridFragment) this.fragment;
        tovarGridFragment.getClass();
        // A null object does nothing: no crumbs are added and no group is opened.
        if (dbObject != null) {
            String objectName = dbObject.getObjectName();
            int i = tovarGridFragment.parentId;
            int groupId = this.position;
            // Crumbs are added only when moving to a different group, and from the root (parentId
            // -1) a root crumb keyed "-1" goes first. Example: parentId -1 and position 7 give a
            // root crumb "-1", then a crumb with the object's name keyed "7", then group 7 opens.
            if (i != groupId) {
                if (i == -1) {
                    tovarGridFragment.breadCrumbs.addRootCrumb(String.valueOf(i));
                }
                tovarGridFragment.breadCrumbs.addCrumb(objectName, String.valueOf(groupId));
            }
            tovarGridFragment.openParentGroup(groupId);
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        BreadCrumbFragment breadCrumbFragment = this.fragment;
        breadCrumbFragment.getClass();
        // A disposed emitter gets nothing, and getDbObject is not called.
        if (singleEmitter.isDisposed()) {
            return;
        }
        singleEmitter.onSuccess(breadCrumbFragment.getDbObject(this.position));
    }
}
