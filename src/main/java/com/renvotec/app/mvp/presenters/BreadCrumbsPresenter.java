/*
 * Controls the breadcrumb toolbar by telling the view to attach its breadcrumb on view attach and
 * to detach it on view detach. The toolbar shows only while a parent id is set. The three @State
 * fields can be restored from a Bundle, and restoreState has to run before attachView for the
 * restored flags to reach attachBreadCrumb.
 */
package com.renvotec.app.mvp.presenters;

import android.os.Bundle;
import android.util.Log;

import com.renvotec.app.mvp.views.BreadCrumbsView;
import com.renvotec.app.ui.components.state.State;

import moxy.InjectViewState;

@InjectViewState
public class BreadCrumbsPresenter extends BasePresenter<BreadCrumbsView> {

    /**
     * -1 means no parent and keeps the toolbar hidden.
     */
    @State
    int parentId = -1;

    @State
    boolean clearBreadCrumbs = false;

    @State
    boolean restoreBreadCrumbs = false;

    @Override
    public final void attachView(BreadCrumbsView view) {
        super.attachView(view);
        Log.d("breadcrumb", "attach breadcrumb view");
        getViewState().attachBreadCrumb(clearBreadCrumbs, restoreBreadCrumbs);
        updateVisibility(true);
    }

    @Override
    public final void detachView(BreadCrumbsView view) {
        // The view state is told to detach first, while this view is still attached.
        getViewState().detachBreadCrumb();
        super.detachView(view);
        Log.d("breadcrumb", "detach breadcrumb view");
    }

    public final void restoreState(Bundle savedState) {
        // A null bundle changes nothing, and each key is read only if present, so a missing key
        // keeps the current value.
        if(savedState != null) {
            if (savedState.containsKey("PARENT_ID")) {
                parentId = savedState.getInt("PARENT_ID");
            }
            if (savedState.containsKey("CLEAR_BREADCRUMBS")) {
                clearBreadCrumbs = savedState.getBoolean("CLEAR_BREADCRUMBS");
            }
            if (savedState.containsKey("RESTORE_BREADCRUMBS")) {
                restoreBreadCrumbs = savedState.getBoolean("RESTORE_BREADCRUMBS");
            }
        }
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
        updateVisibility(true);
    }

    public final void updateVisibility(boolean useParentId) {
        // Example: parentId 5 with useParentId true shows the toolbar, while parentId -1 or
        // useParentId false hides it.
        getViewState().showBreadcrumbToolbar(parentId != -1 && useParentId);
    }
}
